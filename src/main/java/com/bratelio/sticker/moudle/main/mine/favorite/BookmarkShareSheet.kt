/*
 * Shows a bottom sheet for sharing a bookmarked sticker collection. BookmarkShareSheet wraps
 * screen content in a modal sheet. The sheet body is a spinner while the UI state is null and the
 * share panel once the state is present. ShareArea lays out the preview, the name and count line,
 * a row of five share targets, and two buttons that copy the short id or the link. Taps report a
 * type string through collectShare, then pass link, shortId or the cached preview file to a
 * helper, the Facebook share dialog or a plain-text send intent, with any Throwable from the share
 * work caught and dropped.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Pair
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.facebook.FacebookSdk
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.google.accompanist.insets.LocalWindowInsets
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.bratelio.sticker.helper.ShareHelper
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.widgets.compose.StickerImage

/**
 * The default state is created and remembered inside this call and is never handed back, so
 * nothing outside can open a sheet built on it. Callers that need to show the sheet pass in a
 * state they hold. When uiState changes from null to a value, the same open sheet switches from
 * the spinner to the share panel without being reopened.
 */
@Composable
fun BookmarkShareSheet(
    state: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    uiState: BookmarkShareUIState?,
    content: @Composable () -> Unit
) {
    // The outer Box keeps the sheet content at least 1dp tall, so the sheet always measures with a
    // non-zero height even if its child is empty.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier
                    .defaultMinSize(minHeight = 1.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // A null state stands for data still loading: a fixed 300dp area holds a centred
                // spinner, so the sheet opens at a usable height before the panel arrives.
                if (uiState == null) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(300.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .align(Alignment.Center)
                        )
                    }
                } else {
                    // Every field of the state is forwarded unchanged; preview may be null, and
                    // the share handlers then find no cached file.
                    ShareArea(
                        name = uiState.name,
                        count = uiState.count,
                        userName = uiState.userName,
                        shortId = uiState.shortId,
                        link = uiState.link,
                        preview = uiState.preview
                    )
                }
            }
        },
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        content = content
    )
}

/**
 * Renders ShareArea with only its defaults: empty strings, a count of 0 and a null preview.
 */
@Preview
@Composable
private fun PreviewShare() {
    ShareArea()
}

/**
 * Every parameter has a default, so the panel can render with no data, as the preview does. No
 * validation is done: empty link or shortId values are shown, shared and copied as they are.
 */
@Composable
private fun ShareArea(
    modifier: Modifier = Modifier,
    name: String = "",
    count: Int = 0,
    userName: String = "",
    shortId: String = "",
    link: String = "",
    preview: String? = null
) {
    // The cast yields null when the composition's context is not an Activity. Three targets
    // (Facebook and both Instagram ones) then return before doing anything; the WhatsApp and
    // "more" targets still log their event but do not share.
    val activity: Activity? = LocalContext.current as? Activity
    // The clipboard is read once per composition and reused by both copy buttons below.
    val clipboard = LocalClipboardManager.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(modifier = Modifier.height(25.dp))
        Card(
            shape = RoundedCornerShape(4.dp),
            backgroundColor = Color.Transparent,
            elevation = 0.dp
        ) {
            // Preview is passed through as given, including null.
            StickerImage(
                preview,
                Modifier.size(90.dp)
            )
        }
        Box(modifier = Modifier.height(3.75.dp))
        Text(
            text = name,
            color = Color(0xFF333333),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Box(modifier = Modifier.height(4.dp))
        // Joins the user name and count with a space, e.g. userName "u" and count 12 give "u 12
        // Stickers"; an empty name leaves a leading space.
        Text(
            text = "$userName $count" + " Stickers",
            color = Color(0xFF333333),
            fontSize = 12.5.sp
        )
        Box(modifier = Modifier.height(20.dp))
        // The five targets each take weight 1f, so they split the row width equally after 35dp of
        // padding on each side and 5dp around each icon.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 35.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 5.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false)
                    ) {
                        // The event is sent before the activity check, so it is logged even when
                        // no Activity is available and nothing is shared.
                        collectShare("wa")
                        activity?.let {
                            try {
                                // The activity only gates this call; the helper receives the
                                // ObjectStore context along with link and a ("sticker", shortId)
                                // pair.
                                WAHelper.sendWhatAppLink(
                                    ObjectStore.getContext(), link, Pair(
                                        "sticker", shortId
                                    )
                                )
                            } catch (e: Throwable) {
                            }
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.main_pack_detail_share_icon_whatsapp),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(
                            Alignment.Center
                        )
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 5.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false)
                    ) {
                        // Unlike the WhatsApp target, the activity check comes before the event,
                        // so no event is logged without an Activity.
                        activity ?: return@clickable
                        collectShare("fb")
                        try {
                            // With no cached file for preview, the handler returns after the event
                            // has already been sent, and no dialog appears.
                            val imgFile = ImageLoader.getCacheInMemOrDisk(preview) ?: return@clickable
                            // The SDK is initialised lazily on the first Facebook share, before
                            // any share model is built.
                            if (!FacebookSdk.isInitialized()) {
                                FacebookSdk.sdkInitialize(ObjectStore.getContext())
                            }
                            // The cached file is decoded into a full bitmap; the caption puts
                            // shortId on its own line after the prompt text.
                            val sharePhoto = SharePhoto.Builder()
                                .setBitmap(BitmapFactory.decodeFile(imgFile.absolutePath))
                                .setCaption(
                                    "Tap to download sticker collections \n$shortId"
                                )
                                .build()
                            val sharePhotoContent = SharePhotoContent.Builder().addPhoto(sharePhoto).build()
                            // ShareDialog needs the Activity, which is why this target returns
                            // early when none is available.
                            ShareDialog.show(activity, sharePhotoContent)
                        } catch (e: Throwable) {
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.main_pack_detail_share_icon_facebook),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(
                            Alignment.Center
                        )
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 5.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false)
                    ) {
                        activity ?: return@clickable
                        try {
                            // Here the event is logged inside the try and after the activity
                            // check, so it is skipped without an Activity.
                            collectShare("insstory")
                            val imgFile = ImageLoader.getCacheInMemOrDisk(preview) ?: return@clickable
                            // The story share receives shortId as well as the image file.
                            ShareHelper.sendInsStory(activity, imgFile, shortId)
                        } catch (e: Throwable) {
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.main_pack_detail_share_icon_ins_story),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(
                            Alignment.Center
                        )
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 5.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false)
                    ) {
                        activity ?: return@clickable
                        try {
                            collectShare("ins")
                            val imgFile = ImageLoader.getCacheInMemOrDisk(preview) ?: return@clickable
                            // The feed share receives only the image file; shortId is not passed,
                            // unlike the story share.
                            ShareHelper.sendIns(activity, imgFile)
                        } catch (e: Throwable) {
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.main_pack_detail_share_icon_ins),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(
                            Alignment.Center
                        )
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 5.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false)
                    ) {
                        try {
                            // This target needs no preview file; it shares only text built from
                            // the app name and link.
                            collectShare("more")
                            // A generic ACTION_SEND intent with type text/plain lets the system
                            // offer any app that accepts shared text.
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            intent.putExtra(
                                Intent.EXTRA_SUBJECT,
                                ObjectStore.getContext().getString(R.string.app_name)
                            )
                            intent.putExtra(
                                Intent.EXTRA_TEXT, "Tap to download sticker collections\n" + link
                            )
                            // With a null activity the event is still logged and the intent built,
                            // but nothing is started. An exception from startActivity, for example
                            // when no app can handle the intent, is caught below.
                            activity?.startActivity(intent)
                        } catch (e: Throwable) {
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.main_pack_detail_share_icon_more),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(
                            Alignment.Center
                        )
                )
            }
        }
        Box(modifier = Modifier.height(10.dp))
        Button(
            onClick = {
                try {
                    // The event is logged before copying, so it is recorded even if setting the
                    // clipboard fails.
                    collectShare("shortId")
                    clipboard.setText(AnnotatedString(shortId))
                    ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)
                } catch (e: Throwable) {
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.5.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF1AD685)
            )
        ) {
            // The label prefixes the raw id with no space, e.g. shortId "AB12" shows "Code:AB12";
            // only the id itself is copied.
            Text(
                text = "Code:$shortId",
                color = Color.White,
                fontSize = 14.sp
            )
        }
        Box(modifier = Modifier.height(6.dp))
        OutlinedButton(
            onClick = {
                try {
                    collectShare("link")
                    // This button copies link, and its label shows link.
                    clipboard.setText(AnnotatedString(link))
                    // The toast uses the ObjectStore context, so it does not depend on the
                    // composition's context being an Activity.
                    ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)
                } catch (e: Throwable) {
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.5.dp),
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, Color(0xFF1AD685)),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = Color(0xFF1AD685)
            )
        ) {
            Text(
                text = link,
                color = Color(0xFF1AD685),
                fontSize = 14.sp
            )
        }
        // The navigation bar inset arrives in pixels and is converted with the current density,
        // e.g. 126px at density 3 gives 42dp, so the final spacer is 72dp tall.
        val navBarHeight = with(LocalDensity.current) {
            LocalWindowInsets.current.navigationBars.bottom.toDp()
        }
        // Adding the inset keeps both copy buttons above the system navigation bar when the sheet
        // is fully expanded.
        Box(modifier = Modifier.height(30.dp + navBarHeight))
    }
}

/**
 * Every share path sends one event name and varies only the "type" value: wa, fb, insstory, ins,
 * more, shortId or link. The call sits outside the try in the WhatsApp handler, so an exception
 * from it there is not caught.
 */
private fun collectShare(source: String) {
    AnalysisManager.sendEvent("Bookmark_Detail_Share", hashMapOf("type" to source))
}
