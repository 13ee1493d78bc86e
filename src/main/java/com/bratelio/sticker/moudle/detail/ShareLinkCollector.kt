/*
 * Collects share links from a flow and hands each one, including null, to the activity's ad dialog
 * helper.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

class ShareLinkCollector(private val activity: PackDetail2Activity) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        onShareLink(value)
    }

    suspend fun onShareLink(shareLink: String?) {
        // Nothing happens while the helper is null, so links emitted before it exists are dropped.
        activity.dldAdDialogHelper?.setShareLink(shareLink)
    }
}
