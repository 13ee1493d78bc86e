/*
 * Supplies the same promotional tile as the only item of a RecyclerView, for lists laid out in a
 * staggered grid. The holder binds the make_choose layout. On bind, the item is stretched across
 * all spans and the maker_choose app is looked up. If that app is not the running app, the icon is
 * loaded and a click opens its store page and logs the event with portal etemplate.
 */
package com.bratelio.sticker.moudle.maker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.calrolin.analysis.AnalysisManager
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.derivative.DerivativeManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.MakeChooseBinding
import com.bratelio.sticker.stats.StickerStats
import com.bratelio.sticker.utils.ImageLoader

class ToolDerivativeViewAdapter : RecyclerView.Adapter<ToolDerivativeViewAdapter.MakeChooseViewHolder>() {
    class MakeChooseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = MakeChooseBinding.bind(itemView)
    }

    override fun onBindViewHolder(holder: MakeChooseViewHolder, position: Int) {
        // All binding work is skipped when the item has no layout params; inflating with the
        // parent in onCreateViewHolder normally supplies them.
        if (holder.itemView.layoutParams != null) {
            val layoutParams = holder.itemView.layoutParams
            // Full span makes the single tile take the whole row in a staggered grid instead of
            // one column.
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
            val app = DerivativeManager.getDerivativeApp("maker_choose")
            if (holder.itemView.context.packageName != app.androidId) {
                ImageLoader.loadImageByGlide(
                    holder.binding.makeChoosePaintIma, R.drawable.edit_draw_black
                )
                // This second lookup shadows the outer app and uses the same slot key.
                val app = DerivativeManager.getDerivativeApp("maker_choose")
                holder.itemView.setOnClickListener {
                    DerivativeGPUrl.openGPByUrl(
                        DerivativeGPUrl.obtainBuilder()
                            .setId(app.androidId)
                            .setUtmMedium("maker_choose")
                            .setUtmTerm(holder.itemView.context.getString(com.yalantis.ucrop.R.string.app_key))
                            .setUtmCampaign("maker_extend")
                            .build()
                    )
                    val params = StickerStats.newParams()
                        .with("portal", "etemplate")
                        .build()
                    AnalysisManager.sendEvent("StickerChoose_Extend_Click", params)
                }
            } else {
                // INVISIBLE rather than GONE, so the tile still occupies its space in the list.
                holder.itemView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MakeChooseViewHolder {
        val view = MakeChooseViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.make_choose, parent, false)
        )
        return view
    }

    /**
     * Exactly one tile, which is why onBindViewHolder never reads position.
     */
    override fun getItemCount() = 1
}
