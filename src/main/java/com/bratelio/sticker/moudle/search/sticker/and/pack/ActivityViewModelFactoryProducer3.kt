/*
 * Lazily yields the host activity's default view model factory; requireActivity throws if the
 * fragment is not attached when invoked.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer3(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
