/*
 * Shows a promotional tile in the sticker maker that opens a store page for another app and logs a
 * click event. On construction it inflates the make_choose layout into itself and looks up the app
 * set for the maker_choose slot. If that app is not the running app, it wires the click handler
 * and loads the paint icon; otherwise it hides itself.
 */
package com.bratelio.sticker.moudle.maker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.derivative.DerivativeApp
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.derivative.DerivativeManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.MakeChooseBinding
import com.bratelio.sticker.stats.StickerStats
import com.bratelio.sticker.utils.ImageLoader

class ToolDerivativeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private var binding = MakeChooseBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.make_choose, this, true
        )
    )

    /**
     * Read once at construction; init, hide and show all compare against this same app.
     */
    private val app: DerivativeApp = DerivativeManager.getDerivativeApp("maker_choose")
    init {
        // When the configured app is this app itself, no listener or icon is set and the view
        // stays gone.
        if (context.packageName != app.androidId) {
            Logger.d("ToolDerivativeView", "Android Id : $app")
            binding.makeChooseContentArea.setOnClickListener {
                // A tag set by the caller names the entry point reported in the click event; with
                // no tag the event reports default.
                val portal = tag ?: "default"
                DerivativeGPUrl.openGPByUrl(
                    DerivativeGPUrl.obtainBuilder()
                        .setId(app.androidId)
                        .setUtmMedium("maker_choose")
                        .setUtmTerm(context.getString(com.yalantis.ucrop.R.string.app_key))
                        .setUtmCampaign("maker_extend")
                        .build()
                )
                // The event is sent after the store page is requested, on every click.
                val params = StickerStats.newParams()
                    .with("portal", portal.toString())
                    .build()
                AnalysisManager.sendEvent("StickerChoose_Extend_Click", params)
            }
            ImageLoader.loadImageByGlide(
                binding.makeChoosePaintIma,
                R.drawable.edit_draw_black
            )
        } else {
            visibility = View.GONE
        }
    }

    /**
     * hide and show do nothing in the self-app case, so show cannot reveal a view that init hid.
     */
    fun hide() {
        if (context.packageName != app.androidId) {
            visibility = GONE
        }
    }

    fun show() {
        if (context.packageName != app.androidId) {
            visibility = VISIBLE
        }
    }
}
