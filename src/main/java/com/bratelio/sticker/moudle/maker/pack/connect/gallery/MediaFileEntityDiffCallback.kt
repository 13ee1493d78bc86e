package com.bratelio.sticker.moudle.maker.pack.connect.gallery

import androidx.recyclerview.widget.DiffUtil

/**
 * Same item: same MediaStore id; same contents: file and animated flag equal.
 */
class MediaFileEntityDiffCallback : DiffUtil.ItemCallback<MediaFileEntity>() {
    override fun areItemsTheSame(oldItem: MediaFileEntity, newItem: MediaFileEntity): Boolean =
        oldItem.mediaFile.id == newItem.mediaFile.id

    override fun areContentsTheSame(oldItem: MediaFileEntity, newItem: MediaFileEntity): Boolean = oldItem == newItem
}
