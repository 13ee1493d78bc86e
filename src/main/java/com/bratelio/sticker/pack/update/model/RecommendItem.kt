/*
 * Selection item whose isLoading and isGone flags are mutable vars, so they can change after
 * construction.
 */
package com.bratelio.sticker.pack.update.model

class RecommendItem(var isLoading: Boolean, var isGone: Boolean) : StickerSelectItem
