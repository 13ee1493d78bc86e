/*
 * Shows a dialog that logs a show event, sets its icon from the configured URL and opens that URL
 * in a browser when the add button is tapped. initView inflates the binding and assigns its root
 * to mContentView, so every later binding!! use depends on that first step.
 */
package com.bratelio.sticker.moudle.main.hover

import android.content.Context
import android.view.LayoutInflater
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.uikit.dialog.BaseDialog
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.DialogGpAppRecomBinding
import com.bratelio.sticker.data.config.ConfigLoader

class GPAppRecomDialogFragment(var ctx: Context)
    : BaseDialog(ctx, com.yalantis.ucrop.R.style.Base_DialogTheme) {
    private var binding: DialogGpAppRecomBinding ?= null

    override fun initView() {
        binding = DialogGpAppRecomBinding.inflate(LayoutInflater.from(context), null, false)
        mContentView = binding!!.root

        AnalysisManager.sendEvent("MainHover_GpRecom_Show")
        val gpaUrl = ConfigLoader.getInstance().gpaUrl
        if (gpaUrl.isNotBlank()) {
            // Matching is by substring and follows the map's insertion order, which mapOf keeps,
            // so the first key found inside the URL wins; with no match, or a blank URL, the
            // layout's own icon stays.
            val first = IconPkgMap.entries.firstOrNull {
                gpaUrl.contains(it.key)
            }
            if (first != null) {
                binding!!.icon.setImageResource(first.value)
            }
        }
        binding!!.addBtn.setOnClickListener {
            AnalysisManager.sendEvent("MainHover_GpRecom_Add_Click")
            // gpaUrl is read once when the view is built, so this click uses that value and not
            // any later one.
            DerivativeGPUrl.startBrowserNoChoice(ctx, gpaUrl, true)
        }
        // The <u> and </u> markers are stripped from the string resource before it is shown as
        // plain text.
        binding!!.contentText.text=ObjectStore.getContext().getString(R.string.load_more_stickers).replace("<u>","").replace("</u>","")
        binding!!.closeBtn.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        val IconPkgMap = mapOf(
            "com.stickerstudio.text" to R.drawable.icon_2021,
            "com.style.personal" to R.drawable.icon_animate,
            "com.style.sticker" to R.drawable.icon_hd,
            "com.dratetia.textsticker" to R.drawable.icon_text,
            "com.dratetia.personal" to R.drawable.icon_personal
        )
    }
}
