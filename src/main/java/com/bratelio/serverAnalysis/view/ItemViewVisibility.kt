/*
 * Tells the view observer whether an observed item's container counts as visible.
 */
package com.bratelio.serverAnalysis.view

interface ItemViewVisibility {
    fun isVisibility(): Boolean
}
