/*
 * Forwards each MakeState emitted by the view model's flow to the fragment's bindVisibleState, one
 * call per value.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val packMakeConnectDialogFragment: PackMakeConnectDialogFragment) : FlowCollector<MakeState> {
    override suspend fun emit(value: MakeState) {
        packMakeConnectDialogFragment.bindVisibleState(value)
    }

}
