/*
 * Opens the pack connect dialog over the edit page with each item's data, the flag and the pack
 * name.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class PackMakeDialogLauncher(
    private val stickers: List<PackEditStickerItemData>,
    private val fragment: PackEditPageFragment
) {
    
    fun launchDialog(flag: Boolean, packName: String) {
        val stickerData = stickers.map { it.data }
        PackMakeConnectDialogFragment.newInstance(
            ArrayList(stickerData),
            flag,
            packName
        ).show(fragment.childFragmentManager, "pack_make")
    }
}
