/*
 * Places the element so its top edge meets the parent's bottom edge, centered horizontally between
 * the parent's start and end; instance is a shared ready-made copy.
 */
package com.bratelio.sticker.moudle.flash

import androidx.constraintlayout.compose.ConstrainScope

class BottomToParentEdgesConstraint : (ConstrainScope)->Unit {
    companion object { val instance = BottomToParentEdgesConstraint() }
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
