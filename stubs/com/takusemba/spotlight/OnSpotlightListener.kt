/*
 * Stand-in for com.takusemba.spotlight.OnSpotlightListener (Spotlight library, not served here):
 * told when a Spotlight has started and when it has ended.
 */
package com.takusemba.spotlight

interface OnSpotlightListener {
    fun onStarted()

    fun onEnded()
}
