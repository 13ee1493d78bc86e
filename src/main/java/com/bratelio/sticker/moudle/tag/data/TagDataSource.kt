/*
 * Lists five tag data source kinds as enum constants.
 */
package com.bratelio.sticker.moudle.tag.data

enum class TagDataSource {
    AI_TAG_SEARCH,
    MY_TAG_STICKER,
    TABS_STICKERS,
    MULTI_AI_TAG,
    TAGS_TAB
}
