/*
 * Collects a Boolean flow and restyles the fragment's done card. False paints it grey and makes
 * taps show a tip toast; true paints it in the accent color and makes taps finish the selection.
 * Each emitted value replaces the earlier click listener, so the latest value decides what a tap
 * does.
 */
package com.bratelio.sticker.pack.update.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.databinding.FragmentStickerSellectBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DoneButtonUpdater(
    private val binding: FragmentStickerSellectBinding,
    private val fragment: StickerSelectFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateDoneButton(value)
    }

    private suspend fun updateDoneButton(num: Boolean) {
        if (!num) {
            binding.done.setCardBackgroundColor(Color.parseColor("#FFCCCCCC"))
            binding.done.setOnClickListener(::showDoneDisabledTip)
        } else {
            binding.done.setCardBackgroundColor(fragment.resources.getColor(R.color.colorAccent))
            binding.done.setOnClickListener { v -> onDoneClick(fragment, v) }
        }
    }

    private fun showDoneDisabledTip(v: View) {
        val ctx: Context = ObjectStore.getContext()
        ToastUtils.shortShow(ctx, R.string.style_detail_tips)
    }

    private fun onDoneClick(fragment: StickerSelectFragment, v: View) {
        AnalysisManager.sendEvent("MakePack_Dlg_Done_Click")
        // In UPDATE mode the pack update runs to completion before the callback and dismissal.
        // Otherwise the selected stickers are read on the IO dispatcher.
        if (fragment.startType == StickerSelectFragment.Companion.StartType.UPDATE) {
            fragment.lifecycleScope.launch {
                fragment.viewModel.updatePack(fragment.requireActivity())
                // If targetStickerPack is null, the callback is skipped but the dialog still
                // closes.
                fragment.viewModel.targetStickerPack?.let {
                    fragment.updateCallBack?.invoke(it)
                }
                fragment.dismissAllowingStateLoss()
            }
        } else {
            fragment.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    val result = fragment.viewModel.getSelectedStickers()
                    // The callback and dismissal go back to Main because they touch the UI.
                    // withContext waits for this child launch before it returns.
                    launch(Dispatchers.Main) {
                        fragment.createDoneCallBack?.invoke(result, fragment.viewModel.selectIsAnim)
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
}
