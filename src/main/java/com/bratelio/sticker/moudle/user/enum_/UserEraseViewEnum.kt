/*
 * Lists the four states, START through END, of the user erase view.
 */
package com.bratelio.sticker.moudle.user.enum_

enum class UserEraseViewEnum {
    START,
    CONTINUE,
    DELETE,
    END,
}
