/*
 * Handles a tap on a related pack. Taps that come too often are dropped; otherwise an analytics
 * event is sent and the pack opens with the source "related".
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.calrolin.analysis.AnalysisManager
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

internal class RelatedPackClickListener(
    private val activity: FragmentActivity?,
    private val pack: OnlineStickerPack,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Returning before the event means throttled taps are neither counted nor opened.
        if (v.isClickTooFrequently()) {
            return
        }
        AnalysisManager.sendEvent("PackDetail_Related_Select")
        // With a null activity the event is still sent, but nothing opens.
        activity?.let {
            ContentOpener.openPack(it, pack, "related")
        }
    }
}
