/*
 * Three fixed style constants, with ordinals 0 to 2 in declaration order.
 */
package com.bratelio.sticker.moudle.tag.data

enum class NewUserTagSelectStyle {
    STYLE_A,
    STYLE_B,
    STYLE_C
}
