/*
 * Provides two Compose footers that open the link from DerivativeGPUrl.obtainGPLink() and send
 * analytics events tagged with the caller's portal. FooterCompose hosts the View-based
 * CommonFooterView through AndroidViewBinding and wires its callback. FooterComposeNew draws a
 * footer with Compose elements instead, and shows its content only when the derivative app
 * registered as "GP-Link" has a different package name from the running app. Both open the link
 * through DerivativeGPUrl.startBrowserNoChoice and send the same Footer_GP_Click event, which
 * differs only in its portal value. PreFooterCompose renders the second footer for the preview
 * tool.
 */
package com.bratelio.sticker.utils

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.derivative.DerivativeManager
import com.dratetia.textsticker.R
import com.bratelio.sticker.feed.CommonFooterView

private const val TAG = "FooterUtils"

@Composable
internal fun FooterCompose(portal: String, modifier: Modifier = Modifier) {
    // AndroidViewBinding inflates through the shared inflater and calls update after inflation and
    // on recomposition. Each call sets the footer to its no-more state again and installs a new
    // callback object that captures the current portal.
    return AndroidViewBinding(
        FooterBindingInflater.instance,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 15.dp),
        update = { val footerBinding = this
            footerBinding.root.enableGpMore(true)
            footerBinding.root.noMore()
            footerBinding.root.setCallback(object : CommonFooterView.FooterCallback {
                // Impression hook; records Footer_GP_Show with the portal so that shows and clicks
                // can be compared per portal.
                override fun gpShow() {
                    AnalysisManager.sendEvent(
                        "Footer_GP_Show", hashMapOf(
                            "portal" to portal
                        )
                    )
                }

                // The event is sent before the browser launch, so the click is logged even if
                // opening the link fails or throws.
                override fun goGp() {
                    AnalysisManager.sendEvent(
                        "Footer_GP_Click", hashMapOf(
                            "portal" to portal
                        )
                    )
                    // Uses the context of the inflated footer view; the third argument is true,
                    // the same as in FooterComposeNew.
                    DerivativeGPUrl.startBrowserNoChoice(
                        footerBinding.root.context,
                        DerivativeGPUrl.obtainGPLink(),
                        true
                    )
                }

                // No-op: update has already put the footer into its noMore() state, so this
                // callback has no paging work to do.
                override fun loadMore() {}
            })
        }
    )
}

/**
 * Both branches take up a full-width 64dp area, so the surrounding layout keeps the same height
 * whether or not the footer content is shown.
 */
@Composable
internal fun FooterComposeNew(portal: String, modifier: Modifier = Modifier) {
    // Only show the Google Play footer when this app is not the linked app itself
    if (!TextUtils.equals(
            DerivativeManager.getDerivativeApp("GP-Link").androidId,
            ObjectStore.getContext().packageName
        )
    ) {
        // The whole 64dp area is the tap target. It logs the click and opens the link with the
        // context held by ObjectStore rather than a view's context.
        Box(
            Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clickable {
                    AnalysisManager.sendEvent(
                        "Footer_GP_Click", hashMapOf(
                            "portal" to portal
                        )
                    )
                    DerivativeGPUrl.startBrowserNoChoice(
                        ObjectStore.getContext(),
                        DerivativeGPUrl.obtainGPLink(),
                        true
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            // This Box stacks its children in order: background, icon-and-text row, then badge.
            // Each later child draws over the earlier ones.
            Box(
                modifier = Modifier.align(Alignment.Center),
            ) {
                // The background has a fixed size of 223x32dp and does not limit the row's width.
                Image(
                    modifier = Modifier
                        .width(223.dp)
                        .height(32.dp)
                        .align(Alignment.Center),
                    painter = painterResource(id = R.drawable.footer_new_style_text_background),
                    contentDescription = null
                )

                // The row is centered on its own. Text wider than 223dp therefore runs past the
                // background image and widens this Box.
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_google_play),
                        contentDescription = null,
                    )
                    Spacer(
                        modifier = Modifier.width(8.dp)
                    )
                    // The string comes from the com.yalantis.ucrop R class and the font from
                    // com.calrolin.uikit, so both resources must stay reachable through those R
                    // classes.
                    Text(
                        text = stringResource(id = com.yalantis.ucrop.R.string.find_more_on_google_play),
                        style = TextStyle(
                            color = Color(0xFF5DA8FF),
                            fontSize = 12.sp,
                            fontFamily = FontFamily(
                                Font(com.calrolin.uikit.R.font.opensans_semibold)
                            ),
                            fontWeight = FontWeight(600),
                        ),
                    )
                }

                // The badge aligns to the top end of the widest child, 3dp in from the end edge.
                Image(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(end = 3.dp),
                    painter = painterResource(id = R.drawable.main_sticker_detail_ad),
                    contentDescription = null
                )
            }

        }
    } else {
        // An empty box of the same size keeps the layout stable when the footer is suppressed.
        Box(
            Modifier
                .fillMaxWidth()
                .height(64.dp)
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreFooterCompose() {
    // A fixed portal of "Preview" tags any event sent from the preview.
    FooterComposeNew(portal = "Preview")
}
