/*
 * Ties coroutine work to an Android lifecycle. Flow collection goes through repeatOnLifecycle,
 * which cancels and restarts collecting as the owner leaves and re-enters a state. The launchWhen
 * helpers instead run a block once inside whenStateAtLeast, which pauses it. Fragment overloads
 * route everything to the view lifecycle owner.
 */
package com.bratelio.sticker.utils.extensions.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Lifecycle aware Flow collector
 *
 *  ```
 *  viewModel.exampleFlow
 *      .collectWithLifecycle(this, Lifecycle.State.STARTED) { // Any custom lifecycle block
 *          // Action
 *      }
 *
 * ```
 */
fun <T> Flow<T>.collectWithLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) {
    // Uses the view lifecycle so collection ends with the view; viewLifecycleOwner throws if the
    // fragment has no view yet.
    this.collectWithLifecycle(fragment.viewLifecycleOwner, minActiveState, collector)
}

/**
 * Lifecycle aware Flow collector
 *
 * ```
 *  viewModel.exampleFlow
 *      .collectWithLifecycle(this, Lifecycle.State.STARTED) { // Any custom lifecycle block
 *          // Action
 *      }
 *  ```
 */
fun <T> Flow<T>.collectWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: FlowCollector<T>
) {
    lifecycleOwner.lifecycleScope.launch {
        // Each time the state reaches minActiveState a fresh collect starts, and it is cancelled
        // when the state drops below; with STARTED it stops on onStop and restarts on onStart. The
        // launch only ends when lifecycleScope is cancelled on destroy.
        lifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            collect(collector)
        }
    }
}

fun LifecycleOwner.launchWhenCreated(block: suspend () -> Unit): Job = scopeLaunchWhen(Lifecycle.State.CREATED, block)

fun LifecycleOwner.launchWhenResumed(block: suspend () -> Unit): Job = scopeLaunchWhen(Lifecycle.State.RESUMED, block)

fun LifecycleOwner.launchWhenStarted(block: suspend () -> Unit): Job = scopeLaunchWhen(Lifecycle.State.STARTED, block)


fun Fragment.launchWhenCreated(block: suspend () -> Unit): Job = viewLifecycleOwner.scopeLaunchWhen(Lifecycle.State.CREATED, block)

fun Fragment.launchWhenResumed(block: suspend () -> Unit): Job = viewLifecycleOwner.scopeLaunchWhen(Lifecycle.State.RESUMED, block)

fun Fragment.launchWhenStarted(block: suspend () -> Unit): Job = viewLifecycleOwner.scopeLaunchWhen(Lifecycle.State.STARTED, block)

/**
 * The block runs once and is suspended, not restarted, while the lifecycle is below state. The
 * returned Job allows early cancellation.
 */
private fun LifecycleOwner.scopeLaunchWhen(
    state: Lifecycle.State,
    block: suspend () -> Unit
): Job = lifecycleScope.launch {
    lifecycle.whenStateAtLeast(state) {
        block()
    }
}
