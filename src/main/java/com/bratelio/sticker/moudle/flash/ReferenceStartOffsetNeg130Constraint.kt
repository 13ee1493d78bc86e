/*
 * Places the element's top 70dp below the reference's top and links its end to the reference's
 * start; the -130dp margin moves that end 130dp past the start, into the reference.
 */
package com.bratelio.sticker.moudle.flash

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceStartOffsetNeg130Constraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope)->Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(reference.top, margin = 70.dp)
            end.linkTo(reference.start, margin = (-130).dp)
        }
    }
}
