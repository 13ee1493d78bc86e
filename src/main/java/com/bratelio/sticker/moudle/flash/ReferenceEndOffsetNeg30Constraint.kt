/*
 * Places the element's top 150dp below the reference's top, and uses a -30dp margin to push its
 * end 30dp beyond the reference's end, so it overhangs that side.
 */
package com.bratelio.sticker.moudle.flash

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceEndOffsetNeg30Constraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope)->Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(reference.top, margin = 150.dp)
            end.linkTo(reference.end, margin = (-30).dp)
        }
    }
}
