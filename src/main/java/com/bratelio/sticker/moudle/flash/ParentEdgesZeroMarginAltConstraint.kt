/*
 * Pins the element's top to the parent's top and centers it horizontally between the parent's
 * start and end, all with explicit zero margins; it behaves the same as
 * ParentEdgesZeroMarginConstraint.
 */
package com.bratelio.sticker.moudle.flash

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ParentEdgesZeroMarginAltConstraint : (ConstrainScope)->Unit {
    companion object { val instance = ParentEdgesZeroMarginAltConstraint() }
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = 0.dp)
            start.linkTo(parent.start, margin = 0.dp)
            end.linkTo(parent.end, margin = 0.dp)
        }
    }
}
