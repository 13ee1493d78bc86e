/*
 * Aligns the element's bottom with the given reference's bottom and centers it horizontally over
 * the reference by linking both start and end to it.
 */
package com.bratelio.sticker.moudle.flash

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceBottomConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope)->Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(reference.start)
            end.linkTo(reference.end)
            bottom.linkTo(reference.bottom)
        }
    }
}
