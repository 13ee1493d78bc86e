/*
 * Aligns the element's bottom with the given reference's bottom and centers it horizontally over
 * the reference; it behaves the same as ReferenceBottomConstraint.
 */
package com.bratelio.sticker.moudle.flash

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceBottomAltConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope)->Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(reference.start)
            end.linkTo(reference.end)
            bottom.linkTo(reference.bottom)
        }
    }
}
