/*
 * Marker interface extending StickerSelectItem; it declares no members of its own.
 */
package com.bratelio.sticker.pack.update.model

interface AddItem : StickerSelectItem
