/*
 * Enumerates two presentation styles for the mix tool: activity or dialog.
 */
package com.bratelio.sticker.moudle.maker.mix

enum class MixToolDisplayStyle {
    ACTIVITY,
    DIALOG,
}
