/*
 * Collects a StateFlow through LifecycleCoroutineScope's launchWhen methods, so collection is
 * paused rather than cancelled while the owner is below the state. Fragment overloads pass the
 * view lifecycle owner to the LifecycleOwner ones.
 */
package com.bratelio.sticker.utils.extensions.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

fun <T> StateFlow<T>.launchWhenCreated(fragment: Fragment, collector: FlowCollector<T>) = launchWhenCreated(
    fragment.viewLifecycleOwner,
    collector
)

fun <T> StateFlow<T>.launchWhenResumed(fragment: Fragment, collector: FlowCollector<T>) = launchWhenResumed(
    fragment.viewLifecycleOwner,
    collector
)

fun <T> StateFlow<T>.launchWhenStarted(fragment: Fragment, collector: FlowCollector<T>) = launchWhenStarted(
    fragment.viewLifecycleOwner,
    collector
)

fun <T> StateFlow<T>.launchWhenCreated(lifecycleOwner: LifecycleOwner, collector: FlowCollector<T>) {
    // A StateFlow never completes, so this collect lasts until lifecycleScope is cancelled on
    // destroy. Values set while paused reach the collector only as the latest one.
    lifecycleOwner.lifecycleScope.launchWhenCreated { collect(collector) }
}

fun <T> StateFlow<T>.launchWhenResumed(lifecycleOwner: LifecycleOwner, collector: FlowCollector<T>) {
    lifecycleOwner.lifecycleScope.launchWhenResumed { collect(collector) }
}

fun <T> StateFlow<T>.launchWhenStarted(lifecycleOwner: LifecycleOwner, collector: FlowCollector<T>) {
    lifecycleOwner.lifecycleScope.launchWhenStarted { collect(collector) }
}
