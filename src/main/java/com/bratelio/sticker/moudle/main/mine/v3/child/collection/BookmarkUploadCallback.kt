/*
 * Sends an analytics event when a pack upload started from the bookmark detail screen succeeds.
 * Upload failures and progress updates are received but ignored.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.calrolin.analysis.AnalysisManager
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.pojo.OnlineStickerPack

class BookmarkUploadCallback : UGCPackHelper.UploadCallback {
    override fun onSuccess(result: OnlineStickerPack?) {
        AnalysisManager.sendEvent(
            "Pack_Upload_Succ", hashMapOf("portal" to "BookmarkDetail")
        )
    }

    override fun onFailed(code: Int) {
    }

    override fun onProgress(p: Long, total: Long) {
    }
}
