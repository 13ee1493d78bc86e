/*
 * Clears the callback held in a shared reference, so that holder no longer refers to it.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.data.api.ApiCallback
import com.bratelio.sticker.pojo.OnlineSticker
import kotlin.jvm.internal.Ref

internal class ClearCallbackLambda(
    private val callbackRef: Ref.ObjectRef<ApiCallback<OnlineSticker>?>
) : () -> Unit {
    override fun invoke() {
        callbackRef.element = null
    }
}
