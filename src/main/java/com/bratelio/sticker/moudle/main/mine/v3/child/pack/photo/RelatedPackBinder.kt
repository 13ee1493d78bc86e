/*
 * Fills one inflated related-pack item view from an OnlineStickerPack: name, author, sticker count
 * and tray icon, plus a click listener that opens the pack. Because it is a function of the
 * binding, it serves as AndroidViewBinding's update block.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import android.net.Uri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.dratetia.textsticker.databinding.ItemPackRelatedABinding
import com.bratelio.sticker.pojo.OnlineStickerPack

internal class RelatedPackBinder(
    private val pack: OnlineStickerPack,
    private val index: Int,
    private val activity: FragmentActivity?,
) : (ItemPackRelatedABinding) -> Unit {
    override fun invoke(binding: ItemPackRelatedABinding) {
        binding.title.text = pack.name
        binding.author.text = pack.authorInfo.name
        // The fire flag shows only for positions 0, 1 and 2; index 3 hides it.
        binding.fireFlag.isVisible = index in 0..2
        binding.stickerCount.text = "${pack.stickers.size} stickers"
        binding.trayIcon.setImageURI(Uri.parse(pack.trayImageFile))
        // A new listener is set on each update, replacing the one from the previous binding.
        binding.root.setOnClickListener(
            RelatedPackClickListener(
                activity = activity,
                pack = pack,
            ),
        )
    }
}
