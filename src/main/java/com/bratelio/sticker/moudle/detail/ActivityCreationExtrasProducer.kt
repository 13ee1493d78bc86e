/*
 * Supplies ViewModel creation extras for a fragment: the given producer's extras when one was
 * passed, otherwise the host activity's defaults.
 */
package com.bratelio.sticker.moudle.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) :
    Function0<CreationExtras> {
    /**
     * requireActivity throws when the fragment is detached, so call this only after attachment.
     */
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
