/*
 * Relays each dialog state from a flow to the activity for binding, skipping null states.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.helper.DldAdDialogHelper
import kotlinx.coroutines.flow.FlowCollector

class DldDialogCollector(private val activity: PackDetail2Activity) :
    FlowCollector<DldAdDialogHelper.State?> {
    override suspend fun emit(value: DldAdDialogHelper.State?) {
        onDldDialogState(value)
    }

    suspend fun onDldDialogState(state: DldAdDialogHelper.State?) {
        // The activity is not called for a null state.
        state?.let { activity.bindDldDialog(it) }
    }
}
