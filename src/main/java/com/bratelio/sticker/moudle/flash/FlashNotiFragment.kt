/*
 * Shows a full-screen Compose prompt inside a fragment and turns each of its two taps into a
 * fragment result. onCreateView hands FlashNotiContent two remembered callbacks. FlashNotiContent
 * stacks TitleArea, then an overlapping ConstraintLayout of a phone picture and two cards, then
 * ButtonArea. ButtonArea calls the first callback from the green pill and the second from the text
 * link. Each callback posts a Bundle under REQUEST_KEY carrying Result.ALLOW or Result.LATER under
 * RESULT_KEY. AutoResizeText is a separate shrink-to-fit text, and the two count functions at the
 * end read and bump one LiteCache key that the prompt code here does not call.
 */
package com.bratelio.sticker.moudle.flash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.calrolin.common.appertizers.Logger
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.calrolin.common.litecache.LiteCache
import com.dratetia.textsticker.R as TextStickerR
import com.yalantis.ucrop.R as UCropR

/**
 * Shows the flash notification prompt and reports the user's choice
 * as a fragment result under [REQUEST_KEY].
 */
class FlashNotiFragment : Fragment() {

    /**
     * Keys shared with the receiver: a listener registered for REQUEST_KEY on the same
     * FragmentManager gets a Bundle whose RESULT_KEY entry is a Result, read back with
     * getSerializable and a cast.
     */
    companion object {
        const val REQUEST_KEY = "FlashNotiFragment"
        const val RESULT_KEY = "FlashNotiResult"
    }

    /**
     * The two outcomes; enum constants are Serializable, which is what lets putSerializable store
     * them in the result Bundle.
     */
    enum class Result {
        ALLOW, LATER
    }

    /**
     * Builds the whole UI as a ComposeView, so no layout is inflated and the inflater, container
     * and saved state play no part in the result.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onCreateView only runs while the fragment is attached, so requireContext does not throw
        // here.
        val requireContext = requireContext()
        return ComposeView(requireContext).apply {
            setContent {
                // Both callbacks are wrapped in remember keyed on this fragment, so recomposition
                // reuses the same lambda instances instead of handing ButtonArea's clickable
                // modifiers a new function each time.
                FlashNotiContent(
                    primary = remember(this@FlashNotiFragment) {
                        {
                            Logger.d("FlashNotiFragment", "onAllow: ")
                            // Posting does not close this screen; removing the fragment is left to
                            // whoever listens. If no listener is started yet, the Fragment Result
                            // API keeps only the latest result for the key, so a second tap before
                            // delivery replaces the first.
                            setFragmentResult(
                                REQUEST_KEY,
                                Bundle().apply { putSerializable(RESULT_KEY, Result.ALLOW) }
                            )
                        }
                    },
                    secondary = remember(this@FlashNotiFragment) {
                        {
                            Logger.d("FlashNotiFragment", "onLater: ")
                            // Same key and Bundle layout as the allow path; only the Result value
                            // differs, so the listener has to branch on the value, not on the key.
                            setFragmentResult(
                                REQUEST_KEY,
                                Bundle().apply { putSerializable(RESULT_KEY, Result.LATER) }
                            )
                        }
                    }
                )
            }
        }
    }
}

private const val TAG = "FlashNotiFragment"

/**
 * Root layout of the prompt. The title and a 48dp gap take their natural height, and then a Box
 * weighted to 1f fills whatever height is left. Inside that Box the picture stack sits at the top,
 * and ButtonArea is drawn last at the bottom, so the buttons overlap the lower part of the
 * pictures. Passing null for either callback makes that tap do nothing, which is how the previews
 * run without a fragment.
 */
@Composable
internal fun FlashNotiContent(
    primary: (() -> Unit)? = null,
    secondary: (() -> Unit)? = null,
) {
    // Each color has alpha 0x0F, roughly 6% opacity, so the background is only a faint tint; with
    // default offsets linearGradient runs from the top-left corner toward the bottom-right.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0x0F7825FF),
                        Color(0x0FBB40AC),
                        Color(0x0FFF5A5A)
                    ),
                    tileMode = TileMode.Clamp
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleArea()
        Spacer(modifier = Modifier.size(48.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) is resolved by the enclosing Column, so this Box gets the height left
            // after the title and spacer. For example, an 800dp column with a 252dp title and the
            // 48dp spacer leaves 500dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                ConstraintLayout(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // pic1 is the phone, pic2 and pic3 are the cards, ref1 is the fade strip and
                    // ref2 is the white base. Children paint in declaration order, so later ones
                    // cover earlier ones.
                    val (pic1, pic2, pic3, ref1, ref2) = createRefs()

                    // A 300dp white block anchored to the layout's bottom. It is declared first,
                    // so it is painted beneath every picture and gives the lower part of the stack
                    // a white ground.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(300.dp)
                            .background(Color.White)
                            .constrainAs(ref2) {
                                bottom.linkTo(parent.bottom)
                            },
                    )
                    // The phone is centered horizontally at the top and anchors everything else:
                    // its top places both cards and its bottom places the fade strip.
                    Image(
                        painter = painterResource(id = TextStickerR.drawable.phone),
                        contentDescription = "",
                        modifier = Modifier
                            .wrapContentSize()
                            .constrainAs(pic1) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        contentScale = ContentScale.Crop
                    )
                    // A transparent-to-white strip whose bottom meets the phone's bottom. It is
                    // drawn after the phone, so it fades the phone's lower 208dp into white.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(208.dp)
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(Color.Transparent, Color.White)
                                )
                            )
                            .constrainAs(ref1) {
                                bottom.linkTo(pic1.bottom)
                            },
                    )
                    // The card's top is aligned with the phone's top. In left-to-right layouts the
                    // -145dp start margin puts its start 145dp left of the phone's start, so it
                    // sticks out past the phone's left side.
                    Image(
                        painter = painterResource(id = TextStickerR.drawable.card1),
                        contentDescription = "image description",
                        modifier = Modifier.constrainAs(pic2) {
                            top.linkTo(pic1.top, margin = 0.dp)
                            start.linkTo(pic1.start, margin = (-145).dp)
                        },
                        contentScale = ContentScale.FillBounds
                    )
                    // With end linked to pic1.end, the -30dp margin puts this card's end 30dp past
                    // the phone's end, so in left-to-right layouts it overhangs the phone's right
                    // side.
                    Image(
                        painter = painterResource(id = TextStickerR.drawable.card2),
                        contentDescription = "image description",
                        modifier = Modifier.constrainAs(pic3) {
                            top.linkTo(pic1.top, margin = 0.dp)
                            end.linkTo(pic1.end, margin = (-30).dp)
                        },
                        contentScale = ContentScale.FillBounds
                    )
                }
                // Aligned to the Box's bottom center and declared after the ConstraintLayout, so
                // it overlays the pictures instead of being placed below them.
                ButtonArea(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    primary = primary,
                    secondary = secondary
                )
            }
        }
    }
}

/**
 * A white column holding the primary pill button and the secondary text link, followed by 60dp of
 * bottom space. The caller's modifier is applied first, so the alignment set by FlashNotiContent
 * positions the whole column.
 */
@Composable
private fun ButtonArea(modifier: Modifier, primary: (() -> Unit)? = null, secondary: (() -> Unit)? = null) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding comes before fillMaxWidth, so the 30dp on each side stays outside the pill and
        // outside its touch area. The gradient has two identical stops and paints solid green. The
        // shape only shapes the fill, so the tap area is the full rectangle, including the corners
        // outside the rounding.
        Box(
            modifier = Modifier
                .padding(start = 30.dp, end = 30.dp)
                .fillMaxWidth()
                .height(44.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF1AD685), Color(0xFF1AD685)
                        ),
                        tileMode = TileMode.Clamp
                    ), shape = RoundedCornerShape(56.dp)
                )
                .clickable(
                    interactionSource = remember {
                        // Remembered so the same interaction source survives recomposition; with
                        // indication set to null the tap shows no ripple or pressed state.
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = {
                        primary?.invoke()
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(UCropR.string.allow),
                style = TextStyle(
                    color = Color(0xFFFFFFFF),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = FontFamily(
                        Font(com.calrolin.uikit.R.font.opensans_semibold)
                    )
                )
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The Row only centers the link horizontally; the click is attached to the Text, so the
        // touch area is the text's own bounds, not the full row.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The link text is filled through a brush of two identical greens, which renders as
            // solid green. Its click calls secondary, and like the button it shows no ripple.
            Text(
                text = stringResource(UCropR.string.no_ask_me_later),
                modifier = Modifier.clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = {
                        secondary?.invoke()
                    }
                ),

                style = TextStyle(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF1AD685), Color(0xFF1AD685)
                        ),
                        tileMode = TileMode.Clamp
                    ),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(
                        Font(UCropR.font.opensans_regular)
                    )

                )
            )
        }
        // Adds 60dp of white below the link. This space is part of ButtonArea's own height, so it
        // also covers the pictures behind it.
        Spacer(modifier = Modifier.height(60.dp))
    }
}

/**
 * Preview of ButtonArea alone with no callbacks, so taps in it do nothing.
 */
@Composable
@Preview()
private fun Pre1(
    modifier: Modifier = Modifier,
) {
    ButtonArea(modifier)
}

/**
 * The device spec is 1080 by 3340 pixels at 440 dpi, a density of 440/160 = 2.75, which gives a
 * canvas of about 393 by 1215 dp.
 */
@Composable
@Preview(device = "spec:width=1080px,height=3340px,dpi=440", showBackground = true, showSystemUi = true)
private fun Preview(
    modifier: Modifier = Modifier,
) {
    FlashNotiContent()
}

/**
 * Repeats the phone, fade strip and two cards from FlashNotiContent with the same constraints but
 * without the white base block. Changing the offsets in one copy does not change the other.
 */
@Composable
private fun PicAre(modifier: Modifier = Modifier) {

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),

        ) {
        val (pic1, pic2, pic3, ref1) = createRefs()
        // Create references for the composables to constrain

        Image(
            painter = painterResource(id = TextStickerR.drawable.phone),
            contentDescription = "",
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(pic1) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            contentScale = ContentScale.Crop
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(208.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color.White)
                    )
                )
                .constrainAs(ref1) {
                    bottom.linkTo(pic1.bottom)
                },
        )
        Image(
            painter = painterResource(id = TextStickerR.drawable.card1),
            contentDescription = "image description",
            modifier = Modifier.constrainAs(pic2) {
                top.linkTo(pic1.top, margin = 0.dp)
                start.linkTo(pic1.start, margin = (-145).dp)
            },
            contentScale = ContentScale.FillBounds
        )
        Image(
            painter = painterResource(id = TextStickerR.drawable.card2),
            contentDescription = "image description",
            modifier = Modifier.constrainAs(pic3) {
                top.linkTo(pic1.top, margin = 0.dp)
                end.linkTo(pic1.end, margin = (-30).dp)
            },
            contentScale = ContentScale.FillBounds
        )
    }


}


/**
 * Header block: a 31dp side inset and 66dp top inset, then a small logo row, a 12dp gap, the
 * headline, an 18dp gap and the subtitle.
 */
@Composable
private fun TitleArea() {


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .padding(start = 31.dp, end = 31.dp, top = 66.dp, bottom = 0.dp)
                .wrapContentWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A fixed 25dp row; the 20dp icon and the caption are vertically centered in it, with
            // a 7dp gap between them.
            Row(
                modifier = Modifier
                    .padding(start = 1.dp)
                    .height(25.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = TextStickerR.drawable.icon_flash_logo),
                    contentDescription = "image description",
                    modifier = Modifier.size(20.dp),
                    contentScale = ContentScale.FillBounds,
                )

                Spacer(modifier = Modifier.size(7.dp))
                Text(
                    text = "Text sticker",
                    modifier = Modifier.wrapContentSize(),
                    style = TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(
                            Font(com.calrolin.uikit.R.font.opensans_semibold)
                        ),
                        textAlign = TextAlign.Center,
                        lineHeight = 25.sp,
                    ),
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The headline is drawn with a brush of two identical greens, so it appears solid
            // green. textAlign centers each line within the Text's own width.
            Text(
                text = stringResource(UCropR.string.get_new_trending_stickers_to_whatsapp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 28.sp,
                    fontFamily = FontFamily(Font(UCropR.font.opensans_extrabolditalic)),
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF1AD685), Color(0xFF1AD685)
                        ),
                        tileMode = TileMode.Clamp
                    )
                )
            )
            Spacer(modifier = Modifier.height(18.dp))
            // The Row fills the column's width and centers the subtitle within it.
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(UCropR.string.never_miss_new_stickers_updates),
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(UCropR.font.opensans_regular)),
                    )
                )
            }
        }
    }
}


/**
 * Text that shrinks its font until it fits its height. It first lays out at max with drawing held
 * back. Each layout that overflows the height lowers the size by step, which causes another
 * layout. This repeats until the text fits, or until the next size would be at or below min; min
 * is then used and shown even if the text still overflows. Example with max 20sp, step 2sp and min
 * 14sp: 20 overflows, 18 overflows, 16 fits and is drawn. Only didOverflowHeight triggers
 * shrinking, so the height must be bounded by the modifier or by maxLines.
 */
@Composable
fun AutoResizeText(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    // Holds the current size as a raw float in sp. remember has no keys, so new text or a new
    // fontSizeRange keeps the old size instead of restarting from max.
    val _fontSizeValue = remember {
        mutableStateOf(fontSizeRange.max.value)
    }
    // Stays false until a layout fits or min is reached. While false, the text takes up its space
    // but is not painted, so in-between sizes never show on screen.
    val _readyToDraw = remember {
        mutableStateOf(false)
    }

    // Skipping drawContent hides only the glyphs; measuring and placing still happen at the
    // current size.
    Text(text = text, modifier = modifier.drawWithContent {
        if (_readyToDraw.value) {
            drawContent()
        }
    }, color = color, fontSize = _fontSizeValue.value.sp, fontStyle = fontStyle,
        fontWeight = fontWeight, fontFamily = fontFamily, letterSpacing = letterSpacing,
        textDecoration = textDecoration, textAlign = textAlign, lineHeight = lineHeight,
        overflow = overflow, softWrap = softWrap, maxLines = maxLines, onTextLayout = { result ->
            if (result.didOverflowHeight) {
                // Once ready, later overflows are ignored, so the size never shrinks again after
                // the text is first shown, even if the available height drops.
                if (!_readyToDraw.value) {
                    // Each TextUnit's .value is used as a plain number and rebuilt with .sp, so
                    // min, max and step are expected in sp.
                    val nextFontSizeValue = _fontSizeValue.value - fontSizeRange.step.value
                    // The <= means landing exactly on min also stops: with min 14sp, 16 - 2 = 14
                    // ends here instead of taking another step.
                    if (nextFontSizeValue <= fontSizeRange.min.value) {
                        // Reached minimum, set minimum font size and it's readyToDraw
                        _fontSizeValue.value = fontSizeRange.min.value
                        _readyToDraw.value = true
                    } else {
                        // Text doesn't fit yet, just update the textSize
                        _fontSizeValue.value = nextFontSizeValue
                    }
                }
            } else {
                // There is no height overflow at the current size, so the text is drawn as is; the
                // size never grows back toward max.
                _readyToDraw.value = true
            }
        }, style = style
    )
}

/**
 * Bumps the counter that getFlashPermissionNewStyleRequestCount reads. When the key is missing, it
 * is first stored as 0, so the increment starts from a known value.
 */
fun incFlashPermissionNewStyleRequestCount() {
    if (!LiteCache.getInstance().has("notification_permission_new_style_request_count")) {
        LiteCache.getInstance().set("notification_permission_new_style_request_count", 0)
    }
    LiteCache.getInstance().incr("notification_permission_new_style_request_count")
}

/**
 * Reads the same key that the increment function writes, passing 0 as the fallback value.
 */
fun getFlashPermissionNewStyleRequestCount(): Int {
    return LiteCache.getInstance().getInt("notification_permission_new_style_request_count", 0)
}

/** The font sizes AutoResizeText may use: it starts at [max] and steps down by [step] to [min]. */
data class FontSizeRange(
    val min: TextUnit,
    val max: TextUnit,
    val step: TextUnit = 1.sp,
)
