/*
 * Row holder whose bound layout root is the container that the adapter fills with the banner web
 * view.
 */
package com.bratelio.sticker.moudle.main.packs.telegram.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.databinding.ItemTelegramBannerBinding

class TelegramBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemTelegramBannerBinding.bind(itemView)
}
