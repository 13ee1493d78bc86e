/*
 * Implements OnSpotlightListener with empty onStarted and onEnded callbacks, so neither spotlight
 * event triggers anything.
 */
package com.bratelio.sticker.moudle.detail

import com.takusemba.spotlight.OnSpotlightListener

internal class GuideSpotlightListener : OnSpotlightListener {
    override fun onStarted() {
    }

    override fun onEnded() {
    }
}
