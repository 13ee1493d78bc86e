/*
 * Shows a bottom sheet listing menu actions, one row per entry of a map from menu type to
 * callback; tapping a row runs that callback and then closes the sheet. getInstance sends a show
 * event tagged with the caller's portal and stores the map in a plain field, and onCreateView
 * reads that field when it builds the Compose content. Rows appear in the map's insertion order,
 * under a drag handle drawn by Pill and above a 26dp bottom spacer. MenuItem picks the icon and
 * label for each type, and Pre previews every type with empty actions.
 */
package com.bratelio.sticker.moudle.dialogs.menu.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.dratetia.textsticker.R

internal class MoreMenuBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog itself is built, which happens after onCreate, so
        // the sheet takes this theme.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Rebuilt by the system, the sheet has lost its menu (its actions are callbacks), so it
        // closes instead of showing only the handle.
        if (config == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflater and container are unused: the whole view is a ComposeView that is created
        // in code.
        return ComposeView(
            requireContext()
        ).apply {
            setContent {
                // The composition is disposed when the fragment's view lifecycle is destroyed, not
                // when the view leaves its window, so it follows the view's own lifecycle.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Pill()
                    // With no config, only the handle and spacer are drawn. The dialog is passed
                    // in so that a tapped row can close it.
                    config?.let { MenuList(this@MoreMenuBottomSheetDialog, it) }
                    Spacer(Modifier.height(26.dp))
                }
            }
        }
    }

    /**
     * The map lives only in memory and is never written to the saved-state Bundle, so it has to be
     * set before the sheet is shown.
     */
    private var config: LinkedHashMap<MoreMenuType, () -> Unit>? = null

    fun getConfig(): LinkedHashMap<MoreMenuType, () -> Unit>? {
        return config
    }

    fun setConfig(config: LinkedHashMap<MoreMenuType, () -> Unit>?) {
        this.config = config
    }

    companion object {
        /**
         * The analytics event is sent on every call, whether or not the caller goes on to show the
         * returned dialog. The caller still has to show the dialog.
         */
        fun getInstance(
            config: LinkedHashMap<MoreMenuType, () -> Unit>,
            portal: String
        ): MoreMenuBottomSheetDialog {
            AnalysisManager.sendEvent(
                "More_Dlg_Show", hashMapOf(
                    "portal" to portal
                )
            )
            val dialog = MoreMenuBottomSheetDialog()
            dialog.setConfig(config)
            return dialog;
        }
    }
}

/**
 * Draws one 48dp-high row: a 24dp icon, a 16dp gap, then the label, inset 16dp on each side. Both
 * the icon and the label come from exhaustive whens over the type, so a new type needs a branch in
 * each. The icon has an empty content description.
 */
@Composable
internal fun MenuItem(
    modifier: Modifier,
    item: MoreMenuType
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(when (item) {
                MoreMenuType.REPORT -> R.drawable.icon_detail_more_report
                MoreMenuType.BLOCK -> R.drawable.icon_detail_more_block
                MoreMenuType.SHARE -> R.drawable.icon_detail_more_share
                MoreMenuType.DELETE -> R.drawable.action_delete
                MoreMenuType.TURN_PRIVATE-> R.drawable.action_turn_private
                MoreMenuType.TURN_PUBLIC -> R.drawable.action_turn_public
            }), "",
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(when (item) {
                MoreMenuType.REPORT -> R.string.menu_report
                MoreMenuType.BLOCK -> R.string.menu_block
                MoreMenuType.SHARE -> R.string.share
                MoreMenuType.DELETE -> R.string.menu_delete
                MoreMenuType.TURN_PRIVATE-> R.string.menu_turn_private
                MoreMenuType.TURN_PUBLIC -> R.string.menu_turn_public
            }),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                fontWeight = FontWeight(600),
                fontSize = 14.sp,
                letterSpacing = 0.13.sp,
                color = Color(0xFF322F37),
            )
        )
    }
}

/**
 * Iterates the LinkedHashMap in insertion order, so the caller decides the row order. When dialog
 * is null, as in the preview, a tap runs the callback and nothing is dismissed.
 */
@Composable
internal fun MenuList(
    dialog: MoreMenuBottomSheetDialog? = null,
    config: LinkedHashMap<MoreMenuType, () -> Unit>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        config.forEach { (item, listener) ->
            MenuItem(
                Modifier.clickable {
                // The callback runs before the dismiss, so if the callback throws, the sheet stays
                // open.
                listener()
                dialog?.dismissAllowingStateLoss()
            }, item = item)
        }
    }
}

/**
 * Draws the sheet's handle: a centred 60x5dp rounded bar, with 20dp of space above it and 16dp
 * below.
 */
@Composable
internal fun Pill() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 16.dp)
                .width(60.dp)
                .height(5.dp)
                .background(Color(0xFFF2F2F7), RoundedCornerShape(3.dp))
        )
    }
}

/**
 * Preview only. It stacks the handle over a list of all six types, each with an empty action and
 * no dialog to dismiss.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
internal fun Pre() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Pill()
        MenuList(config = linkedMapOf(
            MoreMenuType.TURN_PUBLIC to {},
            MoreMenuType.TURN_PRIVATE to {},
            MoreMenuType.REPORT to {},
            MoreMenuType.BLOCK to {},
            MoreMenuType.DELETE to {},
            MoreMenuType.SHARE to {},
        ))
    }
}
