/*
 * Places the element's top 150dp below the reference's top, and uses a -30dp end margin to push
 * its end 30dp past the reference's end; it behaves the same as ReferenceEndOffsetNeg30Constraint.
 */
package com.bratelio.sticker.moudle.flash

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceEndOffsetNeg30AltConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope)->Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(reference.top, margin = 150.dp)
            end.linkTo(reference.end, margin = (-30).dp)
        }
    }
}
