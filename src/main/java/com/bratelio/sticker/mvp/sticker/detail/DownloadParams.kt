/*
 * Pairs an Oprate value from DldAdDialogHelper with the noWaterMaker flag.
 */
package com.bratelio.sticker.mvp.sticker.detail

import com.bratelio.sticker.helper.DldAdDialogHelper

data class DownloadParams(
    val oprate: DldAdDialogHelper.Oprate,
    val noWaterMaker: Boolean
)
