/*
 * Suspend block that collects the model's pack-generation flow to the end and installs the last
 * StickerPack it emitted.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.fragment.app.FragmentActivity
import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.lastOrNull

class GenerateAndInstallPack(
    private val model: AlbumPackDetailViewModel,
    private val dialog: SimulateDownloadDialog,
    private val activity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the flow emits nothing, this is null and nothing is installed.
        val lastOrNull = model.generatePack().lastOrNull()
        if (lastOrNull != null) {
            // Set before installing, so the dialog's add action can install the same pack again.
            dialog.onAdd = InstallPackAction(activity, lastOrNull, dialog)
            installPack(activity, lastOrNull, dialog)
        }
    }
}
