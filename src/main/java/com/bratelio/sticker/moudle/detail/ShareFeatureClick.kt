/*
 * Handles the Feature click in the share dialog by logging an analytics event and then starting
 * the pack report flow.
 */
package com.bratelio.sticker.moudle.detail

import androidx.lifecycle.lifecycleScope
import com.calrolin.analysis.AnalysisManager
import com.bratelio.sticker.moudle.stickers.StickerListMenuBottomSheetDialog
import com.bratelio.sticker.stats.StickerParams
import kotlinx.coroutines.launch

class ShareFeatureClick(
    private val dialog: StickerListMenuBottomSheetDialog,
    private val activity: PackDetail2Activity
) : () -> Unit {
    override fun invoke() {
        // The event carries the Block portal.
        AnalysisManager.sendEvent("PackDetail_ShareDlg_Feature_Click", StickerParams().withPortal("Block"))
        // Collecting in the dialog's view lifecycle scope cancels the report collection when the
        // dialog's view is destroyed.
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            ReportPackCollector(dialog, activity).collect()
        }
    }
}
