/*
 * Maps stored entries to the public Collection and Sticker models and back, copying fields in
 * constructor order.
 */
package com.calrolin.collection

/**
 * With no list passed, this calls CollectionManagerImpl.dbGetStickers(name); the result always
 * starts unselected.
 */
internal fun EntryCollection.toCollection(
    stickers: List<Sticker> = CollectionManagerImpl.dbGetStickers(name)
): Collection {
    return Collection(
        id,
        name,
        anim,
        allowSearch,
        updateId,
        sourceType,
        sourceValue,
        stickers,
        false
    )
}

internal fun Sticker.toEntrySticker(): EntrySticker {
    return EntrySticker(
        id,
        anim,
        thumbnail
    )
}

internal fun EntrySticker.toSticker(): Sticker {
    return Sticker(
        id,
        anim,
        thumbnail
    )
}
