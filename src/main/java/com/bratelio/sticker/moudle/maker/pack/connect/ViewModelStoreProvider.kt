/*
 * Returns the view model store of a lazily resolved owner; the first invoke resolves that owner.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
