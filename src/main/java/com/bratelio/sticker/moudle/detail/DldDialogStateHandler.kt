/*
 * Turns one DldAdDialogHelper.State into calls on the activity's download ad dialog helper. Every
 * call is null-safe, so nothing happens while the helper is absent.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.helper.DldAdDialogHelper
import com.bratelio.sticker.helper.WAHelper

class DldDialogStateHandler(
    private val state: DldAdDialogHelper.State,
    private val activity: PackDetail2Activity
) {

    fun handle() {
        when (state) {
            // CONNECT always runs prepare right after connect.
            DldAdDialogHelper.State.CONNECT -> {
                activity.dldAdDialogHelper?.connect()
                activity.dldAdDialogHelper?.prepare()
            }

            DldAdDialogHelper.State.PREPARE -> {
                activity.dldAdDialogHelper?.prepare()
            }

            DldAdDialogHelper.State.SUCCESS -> {
                // When isWA2DownloadEnable(false) is true, success gets true without asking the
                // view model whether the pack is added in WA.
                if (WAHelper.isWA2DownloadEnable(false)) {
                    activity.dldAdDialogHelper?.success(true)
                } else {
                    activity.dldAdDialogHelper?.success(activity.viewModel.isWaAdded(activity))
                }
            }

            DldAdDialogHelper.State.FAIL -> {
                activity.dldAdDialogHelper?.fail()
            }

            DldAdDialogHelper.State.OOPS -> {
                // OOPS shows oops and then cancels the dialog.
                activity.dldAdDialogHelper?.oops()
                activity.dldAdDialogHelper?.cancel()
            }

            DldAdDialogHelper.State.CANCEL -> {
                activity.dldAdDialogHelper?.cancel()
            }

            else -> {}
        }
    }
}
