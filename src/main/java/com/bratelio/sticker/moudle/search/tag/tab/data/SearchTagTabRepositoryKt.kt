/*
 * Defines the tag search endpoint path used by SearchTagTabRepository.
 */
@file:JvmName("SearchTagTabRepositoryKt")

package com.bratelio.sticker.moudle.search.tag.tab.data

const val FUN_SEARCH_TAG = "/r/s/stickers/list/tags"
