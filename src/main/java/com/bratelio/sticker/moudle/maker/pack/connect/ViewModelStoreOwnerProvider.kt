/*
 * Adapts an owner-producing function to a function type, calling the producer again on every
 * invoke.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
