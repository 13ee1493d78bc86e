/*
 * Renders the pack editor's horizontally scrollable row of sticker-making tools, built from the
 * entries that config.getHeadersConfig() returns. Each entry's name picks a fixed drawable and a
 * click handler, and an entry whose name matches none of the seven cases draws nothing. The gap
 * between tools is computed once after the first composition from the screen width and kept in
 * saveable state; until then a 25dp fallback is used. Every click handler first sends an analytics
 * event and then opens its tool only if the composition's context is a FragmentActivity.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.search.SearchActivity

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun MakePackToolsBar(
    modifier: Modifier = Modifier,
    flag: Boolean = false,
    config: MakePackToolsConfig = MakePackToolsConfig()
) {

    // The safe cast gives null when the host is not a FragmentActivity; the open functions then
    // only log and open nothing.
    val context = LocalContext.current as? FragmentActivity
    val headersConfig = config.getHeadersConfig()
    // Float.MAX_VALUE marks the gap as not yet computed, which the Row checks before using the
    // value.
    val calculateArrangement = rememberSaveable { mutableStateOf(Float.MAX_VALUE) }
    val configuration = LocalConfiguration.current

    // Spread up to five tools evenly over the screen width; beyond that use a fixed layout
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the bar enters composition, so later size or width
        // changes are not picked up. For example, a 360dp screen with 4 tools gives (360 - 192) /
        // 5 = 33.6dp, and with 7 tools gives (360 - 264) / 6 = 16dp.
        calculateArrangement.value = if (headersConfig.size <= 5) {
            (configuration.screenWidthDp - (headersConfig.size * 48)) / (headersConfig.size + 1f)
        } else {
            (configuration.screenWidthDp - 264f) / 6f
        }
    }

    BoxWithConstraints(
        modifier = modifier.fillMaxWidth()
    ) {
        val scrollState = rememberScrollState()
        // Horizontal scrolling lets the row overflow the screen when the tools and gaps are wider
        // than it.
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.spacedBy(
                space = if (calculateArrangement.value != Float.MAX_VALUE) calculateArrangement.value.dp
                else 25.dp
            ),
            verticalAlignment = Alignment.Top
        ) {
            // These zero-width spacers take part in spacedBy, so the outermost tools also get one
            // gap from each edge. This matches the size + 1 divisor used when computing the gap.
            Spacer(modifier = Modifier.width(0.dp))
            // Only Anitext passes a fourth argument, a bundled asset URL that stands in when the
            // entry has no image URL of its own.
            headersConfig.forEach { item ->
                when (item.name) {
                    "MixSticker" -> MakePackToolsBarItem(item, { openMixSticker(context) }, R.drawable.icon_tool_v2_mix)
                    "NGallery" -> MakePackToolsBarItem(item, { openNGallery(context) }, R.drawable.icon_tool_v2_ngallery)
                    "Mask" -> MakePackToolsBarItem(item, { openMask(context) }, R.drawable.icon_tool_v2_cut)
                    "Meme" -> MakePackToolsBarItem(item, { openMeme(context) }, R.drawable.icon_tool_v2_meme)
                    "Text" -> MakePackToolsBarItem(item, { openText(context) }, R.drawable.icon_tool_v2_text)
                    "Emotion" -> MakePackToolsBarItem(item, { openEmotion(context) }, R.drawable.icon_tool_v2_emotion)
                    "Anitext" -> MakePackToolsBarItem(
                        item,
                        { openAnitext(context) },
                        R.drawable.icon_tool_v2_anitext,
                        "file:///android_asset/anim_text/anitext_v2.webp"
                    )
                }
            }
            Spacer(modifier = Modifier.width(0.dp))
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun MakePackToolsBarItem(
    pack: MakePackTools,
    onClick: (() -> Unit)? = null,
    placeholder: Int,
    url: String? = null
) {
    // The whole column, image and label together, is the click target; with a null onClick a tap
    // does nothing.
    Column (
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .wrapContentSize()
            .clickable { onClick?.invoke() }
    ){
        // Choice order: a non-empty pack.imageUrl is loaded by Glide, with the drawable shown
        // while loading and on failure. Otherwise a non-empty local url is loaded. If neither
        // exists, the static drawable is drawn.
        if (TextUtils.isEmpty(pack.imageUrl)) {
            if (url.isNullOrEmpty().not()) {
                GlideImage(
                    model =  url,
                    contentDescription = "image description",
                    modifier = Modifier.size(48.dp),
                    contentScale = ContentScale.FillBounds
                )
            } else {
                Image(
                    modifier = Modifier.size(48.dp),
                    painter = painterResource(id = placeholder),
                    contentDescription = "text",
                    contentScale = ContentScale.FillBounds,
                )
            }
        }else{
            GlideImage(
                model =  pack.imageUrl,
                contentDescription = "image description",
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.FillBounds,
                failure = placeholder(placeholder),
                loading = placeholder(placeholder)
            )
        }
        // The tool's name, so each tool carries a word under its image.
        Text(text = pack.name)
    }
}

/**
 * 打开 ANITEXT
 */
private fun openAnitext(context: FragmentActivity?) {
    // The event is sent before the null check, so it is logged even when no activity is available
    // to open the tool. "Make" is the source tag, and every opener in this file passes it.
    AnalysisManager.sendEvent("PackEdit_Tool_Btn", hashMapOf("portal" to "Anitext"))
    context?.let {
        ToolsMakerProcess.CREATOR.Build()
            .openAnitext(it, "Make")
    }
}

/**
 * 打开 EMOTION
 */
private fun openEmotion(context: FragmentActivity?) {
    AnalysisManager.sendEvent("PackEdit_Tool_Btn", hashMapOf("portal" to "Emotion"))
    context?.let {
        ToolsMakerProcess.CREATOR.Build()
            .openEmotion(it, "Make")
    }
}

/**
 * 打开 MASK
 */
private fun openMask(context: FragmentActivity?) {
    AnalysisManager.sendEvent("PackEdit_Tool_Btn", hashMapOf("portal" to "Mask"))
    context?.let {
        ToolsMakerProcess.CREATOR.Build()
            .openMask(it, "Make")
    }
}

/**
 * 打开 MEME
 */
private fun openMeme(context: FragmentActivity?) {
    AnalysisManager.sendEvent("PackEdit_Tool_Btn", hashMapOf("portal" to "Meme"))
    context?.let {
        ToolsMakerProcess.CREATOR.Build()
            .openMeme(it, "Make")
    }
}

/**
 * 打开 MIXSTICKER
 */
private fun openMixSticker(context: FragmentActivity?) {
    AnalysisManager.sendEvent("PackEdit_Tool_Btn", hashMapOf("portal" to "MixSticker"))
    context?.let {
        // MixSticker is the only tool that opens through SearchActivity rather than a
        // ToolsMakerProcess builder.
        SearchActivity.start(it, "Make", null)
    }
}

/**
 * 打开 NGALLERY
 */
private fun openNGallery(context: FragmentActivity?) {
    AnalysisManager.sendEvent("PackEdit_Tool_Btn", hashMapOf("portal" to "NGallery"))
    context?.let {
        // NGallery is the only tool that adds extra flags and opens through the activity's
        // supportFragmentManager rather than the activity itself.
        ToolsMakerProcess.CREATOR.Build()
            .addExtraFlags(4)
            .openNGallery(it.supportFragmentManager, "Make")
    }
}

/**
 * 打开 TEXT
 */
private fun openText(context: FragmentActivity?) {
    AnalysisManager.sendEvent("PackEdit_Tool_Btn", hashMapOf("portal" to "Text"))
    context?.let {
        // The null second argument is passed as it stands; the other openers take only the
        // activity and the source tag.
        ToolsMakerProcess.CREATOR.Build()
            .openText(it, null, "Make")
    }
}
