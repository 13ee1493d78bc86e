/*
 * Plain callback that installs one fixed StickerPack through installPack with the held activity
 * and dialog; GenerateAndInstallPack assigns it to the dialog's onAdd.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.fragment.app.FragmentActivity
import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog
import com.bratelio.sticker.pojo.StickerPack

class InstallPackAction(
    private val activity: FragmentActivity,
    private val pack: StickerPack,
    private val dialog: SimulateDownloadDialog
) : () -> Unit {
    override fun invoke() {
        installPack(activity, pack, dialog)
    }
}
