/*
 * Result callback for the gallery list: dismisses the sheet even after state is saved, then
 * finishes the host activity under process flag 8.
 */
package com.bratelio.sticker.moudle.maker.gallery

class DismissAndFinishAction(private val fragment: GalleryEditorFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismissAllowingStateLoss()
        if (fragment.mProcess.hasFlags(8)) {
            fragment.activity?.finish()
        }
    }
}
