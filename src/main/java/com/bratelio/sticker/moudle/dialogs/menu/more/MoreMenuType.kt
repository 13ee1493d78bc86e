/*
 * Menu actions the more-menu sheet can offer, each with icon and label.
 */
package com.bratelio.sticker.moudle.dialogs.menu.more

internal enum class MoreMenuType {
    SHARE,
    REPORT,
    BLOCK,
    DELETE,
    TURN_PRIVATE,
    TURN_PUBLIC
}
