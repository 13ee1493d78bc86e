/*
 * Builds a DisposableEffect result that removes the given lifecycle observer on dispose, so it
 * stops receiving events after the effect leaves composition.
 */
package com.bratelio.sticker.moudle.maker.kit

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private fun OnDisposeResult(
    lifecycleOwner: LifecycleOwner,
    observer: LifecycleEventObserver,
): DisposableEffectResult = object : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
