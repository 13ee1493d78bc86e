/*
 * Does nothing when used as AndroidViewBinding's onReset, so a reused view keeps its last bound
 * content.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import com.dratetia.textsticker.databinding.ItemPackRelatedABinding

internal object RelatedPackEmptyBinder {
    fun bind(binding: ItemPackRelatedABinding) = Unit
}
