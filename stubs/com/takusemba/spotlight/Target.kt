/*
 * Stand-in for com.takusemba.spotlight.Target (Spotlight library, not served here): where the
 * hole goes (anchor), its shape, and an optional overlay view laid over the background.
 */
package com.takusemba.spotlight

import android.graphics.PointF
import android.view.View
import com.takusemba.spotlight.shape.RoundedRectangle
import com.takusemba.spotlight.shape.Shape

class Target private constructor(
    val anchor: PointF,
    val shape: Shape,
    val overlay: View?,
) {

    class Builder {
        private var anchor = PointF(0f, 0f)
        private var shape: Shape = RoundedRectangle(100f, 100f, 0f)
        private var overlay: View? = null

        fun setAnchor(anchor: PointF): Builder = apply { this.anchor = anchor }

        fun setShape(shape: Shape): Builder = apply { this.shape = shape }

        fun setOverlay(overlay: View): Builder = apply { this.overlay = overlay }

        fun build(): Target = Target(anchor, shape, overlay)
    }
}
