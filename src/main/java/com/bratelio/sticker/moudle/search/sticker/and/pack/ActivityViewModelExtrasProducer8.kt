/*
 * Supplies view model creation extras scoped to the fragment's host activity.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer8(private val extrasProducer: Function0<CreationExtras?>?, private val fragment: Fragment) : Function0<CreationExtras> {
    /**
     * Activity defaults apply when the producer is absent or returns null.
     */
    override fun invoke(): CreationExtras = (extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras)
}
