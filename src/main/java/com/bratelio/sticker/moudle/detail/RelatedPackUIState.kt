/*
 * Related-pack results: Success and Preview carry online packs, and Local carries WhatsApp packs
 * used as the fallback.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack
import com.bratelio.sticker.pojo.OnlineStickerPack

sealed class RelatedPackUIState {
    class Preview(val packs: List<OnlineStickerPack>) : RelatedPackUIState()

    class Local(val waPacks: List<WAInternalPack>) : RelatedPackUIState()

    class Success(val packs: List<OnlineStickerPack>) : RelatedPackUIState()
}
