/*
 * Holds only a private logging tag string; nothing else is declared here.
 */
package com.bratelio.sticker.widgets

private const val TAG = "NestedCoordinatorLayout"
