/*
 * Shows a picture item's multi-select state. A selected entity gets a round accent-coloured badge
 * with its selection order and a white card border. An unselected one gets a hidden badge and a
 * grey border. The badge number comes from the entity's position in the ordered selection list, so
 * visible items must be rebound through changeMultiNumState whenever that list changes. Otherwise
 * their numbers go stale.
 */
package com.bratelio.sticker.pack.update.ui.viewholder

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.databinding.ItemLocalStickersPicBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.pack.update.model.SelectedStickerEntity
import com.bratelio.sticker.utils.extensions.dip2px

class LocalStickersPicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemLocalStickersPicBinding.bind(itemView)

    /**
     * 更新选中状态下标
     */
    fun changeMultiNumState(current: SelectedStickerEntity, selects: List<SelectedStickerEntity>) {
        // 更新编号
        if (selects.contains(current)) {
            // The position is 1-based and found with equals. For example, selects [a, b, c] with
            // current b gives index 1, so the badge reads 2.
            val num = selects.indexOf(current) + 1
            val drawable = TextDrawable.builder().beginConfig()
                .useFont(
                    ResourcesCompat.getFont(
                        ObjectStore.getContext(),
                        R.font.opensans_b_bold
                    )
                )
                .fontSize(dip2px(11f))
                .endConfig()
                .buildRound(
                    num.toString(),
                    ContextCompat.getColor(itemView.context, R.color.colorAccent)
                )
            with(binding.multiNum) {
                visibility = View.VISIBLE
                setImageDrawable(drawable)
            }

            with(binding.backCard) {
                setStrokeColor(Color.parseColor("#FFFFFF"))
                strokeWidth = dip2px(1.5f)
            }
        } else {
            with(binding.multiNum) {
                // INVISIBLE rather than GONE keeps the badge's space in the layout, so the item
                // does not shift when selection changes.
                visibility = View.INVISIBLE
            }
            with(binding.backCard) {
                setStrokeColor(Color.parseColor("#CCCCCC"))
                strokeWidth = dip2px(1.5f)
            }
        }
    }
}
