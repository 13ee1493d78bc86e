/*
 * A disposable-effect result whose dispose step does nothing at all.
 */
package com.bratelio.sticker.moudle.main.kit.create

import androidx.compose.runtime.DisposableEffectResult

class DisposeEffectResult : DisposableEffectResult {
    override fun dispose() {}
}
