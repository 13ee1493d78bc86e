/*
 * Declares an empty singleton object Merge that has no members.
 */
package com.bratelio.sticker.moudle.maker

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object Merge {
}
