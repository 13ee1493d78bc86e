/*
 * Binds a picture grid item and reflects its multi-select state. A selected entity shows a round
 * badge with its selection order and a white 1.5dp card border. An unselected one hides the badge
 * and gets a grey border of the same width. Both branches set the stroke colour and width, so
 * state left over from a recycled item is overwritten either way.
 */
package com.bratelio.sticker.pack.update.ui.viewholder

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.databinding.PictureItemBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.pack.update.model.SelectedStickerEntity
import com.bratelio.sticker.utils.extensions.dip2px

class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = PictureItemBinding.bind(itemView)

    /**
     * 更新选中状态下标
     */
    fun changeMultiNumState(current: SelectedStickerEntity, selects: List<SelectedStickerEntity>) {
        // 更新编号
        if (selects.contains(current)) {
            // If current appears more than once in selects, indexOf picks the first match. For
            // example, a first occurrence at index 0 shows 1.
            val num = selects.indexOf(current) + 1
            // The badge text is drawn into a round drawable with an 11dp bold font and the accent
            // colour as its fill.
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
                visibility = View.INVISIBLE
            }
            with(binding.backCard) {
                setStrokeColor(Color.parseColor("#CCCCCC"))
                strokeWidth = dip2px(1.5f)
            }
        }
    }
}
