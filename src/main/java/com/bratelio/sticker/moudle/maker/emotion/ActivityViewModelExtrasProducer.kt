/*
 * Supplies ViewModel creation extras, using the given producer's result and falling back to the
 * host activity's defaults when the producer or its result is null.
 */
package com.bratelio.sticker.moudle.maker.emotion

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
