package com.bratelio.sticker.fatman

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.littleboy.LittleBoyService

/**
 * Starts the background sticker service (LittleBoyService) right away, for when the user has just
 * granted access to WhatsApp's sticker folder, instead of waiting for its delayed start from the
 * main screen or a system broadcast.
 */
object FatManHelper {

    private const val TAG = "FatManHelper"

    @JvmStatic
    fun start() {
        Logger.d(TAG, "start")
        LittleBoyService.startServiceDelay(ObjectStore.getContext(), 0)
    }
}
