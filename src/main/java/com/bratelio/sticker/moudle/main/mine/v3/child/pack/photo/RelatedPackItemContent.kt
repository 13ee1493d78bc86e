/*
 * Draws one related-pack item by hosting the inflated ItemPackRelatedA view layout in Compose.
 * Each call casts the list item at the given index to OnlineStickerPack and passes it, along with
 * that index, to RelatedPackBinder.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.dratetia.textsticker.databinding.ItemPackRelatedABinding
import androidx.fragment.app.FragmentActivity
import com.bratelio.sticker.pojo.OnlineStickerPack

class RelatedPackItemContent(
    private val items: List<Any>,
    private val activity: FragmentActivity?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at this index is not an OnlineStickerPack, so the list must
        // hold packs at every index this content is used for.
        val pack = items[index] as OnlineStickerPack
        AndroidViewBinding(
            factory = ItemPackRelatedABinding::inflate,
            modifier = Modifier.fillMaxWidth(),
            onReset = RelatedPackEmptyBinder::bind,
            update = RelatedPackBinder(
                pack = pack,
                index = index,
                activity = activity,
            ),
        )
    }
}
