/*
 * Lists the three kinds a selected item can be tagged with.
 */
package com.bratelio.sticker.pack.update.model

enum class SelectedType {
    STICKER,
    WASTICKER,
    GALLERY
}
