/*
 * Hands a fragment its host activity's default ViewModel factory, so activity-scoped ViewModels
 * are built by the activity's factory.
 */
package com.bratelio.sticker.moudle.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelProviderFactoryProducer(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {

    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
