/*
 * Builds the Compose header for the sticker-making screen: a horizontally scrolling row of tool
 * tiles and a large card for creating a sticker. ToolsBar turns each entry of the config's header
 * list into a tile through CreateCenterHeaderItems, and each tile's click goes to one of the
 * private open helpers. Each tile keeps a "new" badge flag in Compose state and stores the latest
 * seen config version in LiteCache, so the badge stays hidden on later launches. Every click path
 * sends a "Main_Make_Action_Click" analytics event before it starts a screen, and it starts that
 * screen only when the composition's context is a FragmentActivity.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.search.SearchActivity
import kotlinx.coroutines.launch
import com.bratelio.sticker.moudle.flash.AutoResizeText
import com.bratelio.sticker.moudle.flash.FontSizeRange

/**
 * Draws one tool tile sized from widthDp, with a shadow image, a 30dp icon and a title stacked in
 * the centre, and an optional "new" badge in the top-end corner. The badge flag is computed once
 * per composition because remember has no keys, so a config version that changes while the tile is
 * on screen does not bring the badge back until the tile is recomposed from scratch. The stored
 * value is read and written under the key "header_new_hint_by_" plus the string form of it. A
 * missing stored value counts as 1, and a missing cache instance counts as 0. For example, config
 * version 3 against stored 1 shows the badge, and after a click 3 is stored and the badge stays
 * hidden. Version 1 with nothing stored shows no badge.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun CreateCenterHeaderItems(
    config: KitCenterContentConfig,
    it : KitCenterContent,
    modifier: Modifier = Modifier,
    widthDp: Dp,
    onClick: () -> Unit ,
    title : String,
    defaultImage: Int,
    defaultShadow: Int,
    defaultImageUrl: String? = null,
){
    // shows the "new" badge while the stored version is older than the configured one
    val newText = remember { mutableStateOf(
        KitCenterContentConfig.getConfigVersion(it.name) > (LiteCache.getInstance()
            ?.getInt("header_new_hint_by_${it}", 1) ?: 0)
    ) }
    // The same 18dp shape is used for the border and for the clip, so the ripple and the content
    // are cut to the outlined corners.
    val backgroundShape = RoundedCornerShape(18.dp)
    // Height is width times 1.2777778, so a 72dp-wide tile is about 92dp tall.
    Box(modifier = modifier
        .width(widthDp)
        .height(widthDp * 1.2777778f)
        .border(1.dp, Color(0xFFE2E2E2), backgroundShape)
        .clip(backgroundShape)
        .clickable(
            onClick = {
                newText.value = false
                onClick()
                LiteCache.getInstance()
                    ?.set(
                        "header_new_hint_by_${it}",
                        KitCenterContentConfig.getConfigVersion(it.name)
                    )

            }
        )
    ) {
        // The full-size inner box centres the icon column, and the badge is a later sibling so it
        // draws on top of it.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Clearing newText before onClick (above) hides the badge at once, and the version is
            // written to the cache only after the navigation callback has run.
            Column(modifier = Modifier
                .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The shadow and the icon share this 44dp box and are both centred, so the 30dp
                // icon sits inside the larger shadow image.
                Box (modifier = Modifier.size(44.dp), contentAlignment = Alignment.Center){

                    // A non-empty imageShadowUrl is loaded remotely through Glide, and
                    // defaultShadow is shown while it loads or if it fails. Otherwise the bundled
                    // defaultShadow resource is drawn directly.
                    if(!TextUtils.isEmpty(it.imageShadowUrl)){
                        GlideImage(
                            model = it.imageShadowUrl,
                            contentDescription = "bg shadow",
                            modifier = Modifier
                                .fillMaxSize()
                                .align(Alignment.Center),
                            contentScale = ContentScale.FillBounds,
                            loading = placeholder(defaultShadow),
                            failure = placeholder(defaultShadow),
                        )
                    } else {
                        // This is the local fallback when the config gives no shadow URL.
                        Image(
                            painter = painterResource(id = defaultShadow),
                            contentDescription = "bg shadow",
                            modifier = Modifier
                                .fillMaxSize()
                                .align(Alignment.Center),
                            contentScale = ContentScale.FillBounds
                        )
                    }

                    // The icon source is picked in order: the config's imageUrl, then the caller's
                    // defaultImageUrl, then the defaultImage resource. Both Glide branches use
                    // defaultImage as their loading and failure placeholder.
                    if(!TextUtils.isEmpty(it.imageUrl)){
                        GlideImage(
                            model = it.imageUrl,
                            contentDescription = "image description",
                            modifier = Modifier
                                .size(30.dp),
                            contentScale = ContentScale.FillBounds,
                            loading = placeholder(defaultImage),
                            failure = placeholder(defaultImage),
                        )
                    }else if (!TextUtils.isEmpty(defaultImageUrl)) {
                        // Only reached when imageUrl is empty. In ToolsBar only the Anitext tile
                        // passes a defaultImageUrl (an asset URI), so the other tools fall through
                        // to the resource.
                        GlideImage(
                            model = defaultImageUrl,
                            contentDescription = "image description",
                            modifier = Modifier
                                .size(30.dp),
                            contentScale = ContentScale.FillBounds,
                            loading = placeholder(defaultImage),
                            failure = placeholder(defaultImage),
                        )
                    }
                    else {
                        // The last fallback, used when neither URL is set.
                        Image(
                            painter = painterResource(id = defaultImage),
                            contentDescription = "image description",
                            modifier = Modifier
                                .size(30.dp),
                            contentScale = ContentScale.FillBounds
                        )
                    }

                }
                // The title comes from the caller, not from it.name, which is why the Meme tile
                // can show "MEME".
                Text(
                    text = title,
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(listOf(Font(com.calrolin.uikit.R.font.opensans_semibold)))
                )
                // The 7dp spacer below the title pushes the centred column slightly upward inside
                // the tile.
                Spacer(modifier = Modifier.height(7.dp))

            }
        }
        // The padding places the 27x12dp badge near the upper right of the tile, roughly beside
        // the icon box, rather than flush in the corner.
        CreateCenterHeaderItemsNew(it.name, newText,
            Modifier
                .align(Alignment.TopEnd)
                .padding(top = 21.dp, end = 8.dp))
    }
}
/**
 * Draws the badge image only while newText is true. Because it reads the state's value, it
 * recomposes when the click handler sets the flag to false, and the log line runs on each such
 * composition.
 */
@Composable
private fun CreateCenterHeaderItemsNew(name: String, newText: MutableState<Boolean>, modifier: Modifier) {
    Logger.d("KitCenterHeader", "createCenterHeaderItemsNew -> $name : ${newText.value}")
    if (newText.value) {
        Image(
            painter = painterResource(R.drawable.ic_main_header_new),
            contentDescription = "New Icon",
            modifier = modifier.size(27.dp, 12.dp)
        )
    }
}
/**
 * Draws the tappable "create sticker" card with a top spacer of 10dp and a bottom spacer of 28dp.
 */
@Composable
fun KitCenterHeaderCreate(modifier: Modifier = Modifier, config: KitCenterContentConfig ){
    val context = LocalContext.current
    // A safe cast, so a context that is not a FragmentActivity gives null and the click only sends
    // the analytics event.
    val activity = context as? FragmentActivity
    // The click work is launched in a composition-scoped coroutine, so it is cancelled if the card
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // The card clips its background and ripple to 18dp rounded corners.
    val backgroundShape = RoundedCornerShape(18.dp)
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {

            Spacer(modifier = Modifier.height(10.dp))
            // The height is fixed at 105dp, and the 3.1238096 ratio matches a width of about 328dp
            // for that height. The horizontal padding is applied after the sizing, so it insets
            // the clipped card within the row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(105.dp)
                    .aspectRatio(3.1238096f)
                    .padding(horizontal = 7.dp)
                    .clip(backgroundShape)
                    .clickable(
                        onClick = {
                            coroutineScope.launch {
                                // The event is sent before the gallery opens and is tagged with
                                // the portal "CreateSticker" so it can be told apart from the tool
                                // tiles' events.
                                AnalysisManager.sendEvent(
                                    "Main_Make_Action_Click",
                                    hashMapOf("portal" to "CreateSticker")
                                )
                                // openNGallery takes the activity's supportFragmentManager and
                                // "Make" as its source tag, the same tag the tool helpers pass.
                                activity?.let {
                                    ToolsMakerProcess.CREATOR.Build().openNGallery(it.supportFragmentManager, "Make")

                                }
                            }
                        }
                    )
            ) {

                // The background drawable is stretched with FillBounds to fill the whole card,
                // whatever the card's final aspect ratio.
                Image(
                    painter = painterResource(id = R.drawable.icon_kit_center_card_subtract_sticker_bg_max),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )

                // The empty 20dp box and the bottom padding of the text balance the content
                // vertically around the card's centre.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .height(20.dp),
                    )
                    Image(
                        painter = painterResource(id = R.drawable.icon_kit_center_card_subtract),
                        contentDescription = "plus",
                        modifier = Modifier
                            .size(32.dp)
                    )
                    // The label shrinks between 18sp and 1sp so that the localized string fits on
                    // one line inside 15dp of side padding.
                    AutoResizeText(
                        modifier = Modifier.padding(start = 15.dp, end = 15.dp, top = 8.dp, bottom = 20.dp),
                        text = stringResource(com.yalantis.ucrop.R.string.create_sticker),
                        fontSizeRange = FontSizeRange(
                            min = 1.sp,
                            max = 18.sp,
                        ),
                        color = Color(0xFFFFFFFF),
                        fontFamily = FontFamily(Font(com.yalantis.ucrop.R.font.opensans_b_bold)),
                        maxLines = 1
                    )


                }
                // The row is drawn last, so its image overlays the label. It is centred
                // horizontally, and its 78dp start padding then shifts the image right of centre,
                // 13.42dp down from the top.
                Row(
                    modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_kit_center_card_subtract_sticker_ai_new),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 78.dp, top = 13.42.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(28.dp))

    }
}


/**
 * A design-time preview that stacks the tool bar above the create card, both using a
 * default-constructed config.
 */
@Composable
@Preview
private fun PreviewKitCenterHeader() {
    Column(horizontalAlignment = Alignment.Start) {
        KitCenterHeaderTool(kitCenterContentConfig = KitCenterContentConfig())
        KitCenterHeaderCreate(config = KitCenterContentConfig(), )

    }


}

/**
 * Lays out the config's header list as a horizontally scrolling row, sized so that part of a fifth
 * tile shows at the edge.
 */
@Composable
fun ToolsBar(modifier: Modifier = Modifier, kitCenterContentConfig: KitCenterContentConfig) {
    val context = LocalContext.current
    val activity = context as? FragmentActivity
    // Tiles follow the list's order. Names without a matching branch below are skipped, and a
    // repeated name produces a repeated tile.
    val headers = kitCenterContentConfig.headersConfig

    // Get the available width of the container
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // Calculate the base width for each item
        val itemWidth = (maxWidth - 13.dp * 3) / 4.3f

        // The scroll state is remembered inside BoxWithConstraints, so the row's offset survives
        // recomposition as long as that scope stays in the composition.
        val scrollState = rememberScrollState()
        // spacedBy(8dp) also puts 8dp between the edge spacers and the first and last tiles, so
        // the effective margins are 10dp at the start and 15dp at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Spacer(modifier = Modifier.width(2.dp))
            // Each branch passes the tool's own bundled icons and its click helper, and all tiles
            // share the itemWidth computed above. For example, a 360dp width gives (360 − 39) /
            // 4.3 ≈ 74.7dp per tile, which makes each tile about 95.4dp tall.
            headers.forEach {
                when (it.name) {
                    "Anitext" -> {
                        CreateCenterHeaderItems(
                            config = kitCenterContentConfig,
                            it = it,
                            onClick = { openAnitext(activity) },
                            title = "Anitext",
                            defaultImage = R.drawable.icon_tool_v2_anitext,
                            defaultShadow = R.drawable.icon_tool_v2_anitext_shadow,
                            widthDp = itemWidth,
                            defaultImageUrl = "file:///android_asset/anim_text/anitext_v2.webp"
                        )
                    }
                    "Emotion" -> {
                        CreateCenterHeaderItems(
                            config = kitCenterContentConfig,
                            it = it,
                            onClick = { openEmotion(activity) },
                            title = "Emotion",
                            defaultImage = R.drawable.icon_tool_v2_emotion,
                            defaultShadow = R.drawable.icon_tool_v2_emotion_shadow,
                            widthDp = itemWidth
                        )
                    }
                    "Mask" -> {
                        CreateCenterHeaderItems(
                            config = kitCenterContentConfig,
                            it = it,
                            onClick = { openMask(activity) },
                            title = "Mask",
                            defaultImage = R.drawable.icon_tool_v2_cut,
                            defaultShadow = R.drawable.icon_tool_v2_cut_shadow,
                            widthDp = itemWidth
                        )
                    }
                    "Meme" -> {
                        CreateCenterHeaderItems(
                            config = kitCenterContentConfig,
                            it = it,
                            onClick = { openMeme(activity) },
                            title = "MEME",
                            defaultImage = R.drawable.icon_tool_v2_meme,
                            defaultShadow = R.drawable.icon_tool_v2_meme_shadow,
                            widthDp = itemWidth
                        )
                    }
                    "MixSticker" -> {
                        CreateCenterHeaderItems(
                            config = kitCenterContentConfig, it = it, onClick = {
                                openMixSticker(activity)
                            }, title = "Mix Sticker", widthDp = itemWidth,
                            defaultImage = R.drawable.icon_tool_v2_mix,
                            defaultShadow = R.drawable.icon_tool_v2_mix_shadow,
                        )
                    }
                    "Text" -> {
                        CreateCenterHeaderItems(
                            config = kitCenterContentConfig, it = it, onClick = {
                                openText(activity)
                            }, title = "Text", widthDp = itemWidth,
                            defaultImage = R.drawable.icon_tool_v2_text,
                            defaultShadow = R.drawable.icon_tool_v2_text_shadow
                        )
                    }
                    else -> {}
                }
            }
            Spacer(modifier = Modifier.width(7.dp))
        }
    }
}

/**
 * Sends the event with portal "Anitext" and then opens the Anitext maker. When activity is null,
 * the event is still sent but nothing opens.
 */
private fun openAnitext(activity: FragmentActivity?) {
    AnalysisManager.sendEvent("Main_Make_Action_Click", hashMapOf("portal" to "Anitext"))

    activity?.let {
        ToolsMakerProcess.CREATOR.Build().openAnitext(it, "Make")
    }
}

/**
 * Uses the same event-then-open order as the other helpers, with portal "Emotion", and opens the
 * emotion maker on the activity.
 */
private fun openEmotion(activity: FragmentActivity?) {
    AnalysisManager.sendEvent("Main_Make_Action_Click", hashMapOf("portal" to "Emotion"))

    activity?.let {
        ToolsMakerProcess.CREATOR.Build().openEmotion(it, "Make")
    }
}

/**
 * Logs portal "Mask" and opens the mask tool, which is the entry whose default icons are the cut
 * drawables.
 */
private fun openMask(activity: FragmentActivity?) {
    AnalysisManager.sendEvent("Main_Make_Action_Click", hashMapOf("portal" to "Mask"))

    activity?.let {
        ToolsMakerProcess.CREATOR.Build().openMask(it, "Make")
    }
}

/**
 * Logs portal "Meme", while its tile is titled "MEME". It opens the meme maker with the "Make"
 * source tag.
 */
private fun openMeme(activity: FragmentActivity?) {
    AnalysisManager.sendEvent("Main_Make_Action_Click", hashMapOf("portal" to "Meme"))

    activity?.let {
        ToolsMakerProcess.CREATOR.Build().openMeme(it, "Make")
    }
}

/**
 * Unlike the others, this helper does not go through ToolsMakerProcess. It starts SearchActivity
 * with "Make" as the source and null as the third argument.
 */
private fun openMixSticker(activity: FragmentActivity?) {
    AnalysisManager.sendEvent("Main_Make_Action_Click", hashMapOf("portal" to "MixSticker"))

    activity?.let {
        SearchActivity.start(it, "Make", null)
    }
}

/**
 * Logs portal "Text" and opens the text maker, passing null as its second argument and "Make" as
 * the source.
 */
private fun openText(activity: FragmentActivity?) {
    AnalysisManager.sendEvent("Main_Make_Action_Click", hashMapOf("portal" to "Text"))

    activity?.let {
        ToolsMakerProcess.CREATOR.Build().openText(it, null, "Make")
    }
}

/**
 * Wraps ToolsBar with 18dp above and 10dp below. The caller's modifier applies to the outer column
 * only, and ToolsBar gets its default modifier.
 */
@Composable
fun KitCenterHeaderTool(modifier: Modifier = Modifier, kitCenterContentConfig: KitCenterContentConfig ) {

    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {

        Spacer(modifier = Modifier.height(18.dp))


       ToolsBar(kitCenterContentConfig = kitCenterContentConfig)

       Spacer(modifier = Modifier.height(10.dp))

    }
}
