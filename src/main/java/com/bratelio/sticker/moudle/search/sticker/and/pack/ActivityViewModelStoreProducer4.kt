/*
 * Lazily yields the host activity's view model store, so view models are shared at activity scope.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer4(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
