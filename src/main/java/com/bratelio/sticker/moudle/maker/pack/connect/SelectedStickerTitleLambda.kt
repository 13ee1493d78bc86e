package com.bratelio.sticker.moudle.maker.pack.connect

/**
 * Shows the name of the pack being made (packNameFlow, "Pack 1" until renamed) in the page's title
 * text; the other collectors feed the selected list, its header and the count.
 */
class SelectedStickerTitleLambda(private val fragment: PackEditPageFragment) {
    suspend operator fun invoke() {
        fragment.packEditViewModel.packNameFlow.collect { name ->
            fragment.fragmentPackEditBinding?.titleText?.text = name
        }
    }
}
