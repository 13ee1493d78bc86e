/*
 * Passes each boolean from a flow to the activity, which changes its WA2 download title from it.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

class Wa2DownloadCollector(
    private val activity: PackDetail2Activity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleWa2Download(value)
    }

    suspend fun handleWa2Download(value: Boolean) {
        activity.changeWA2DownloadTitle(value)
    }
}
