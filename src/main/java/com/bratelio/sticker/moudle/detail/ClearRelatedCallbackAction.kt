/*
 * Clears the shared reference to a related-pack API callback, so the holder stops pointing at it
 * once this runs.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.data.api.ApiCallback
import com.bratelio.sticker.pojo.OnlineStickerPack

import kotlin.jvm.internal.Ref

internal class ClearRelatedCallbackAction(private val callback: Ref.ObjectRef<ApiCallback<OnlineStickerPack>?>) :
    Function0<Unit> {
    override fun invoke() {
        callback.element = null
    }
}
