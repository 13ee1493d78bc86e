package com.bratelio.sticker.moudle.maker.gallery

import androidx.recyclerview.widget.DiffUtil

/**
 * Same item: same MediaStore id; same contents: every field equal.
 */
class MediaFileDiffCallback : DiffUtil.ItemCallback<MediaFile>() {
    override fun areItemsTheSame(oldItem: MediaFile, newItem: MediaFile): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: MediaFile, newItem: MediaFile): Boolean = oldItem == newItem
}
