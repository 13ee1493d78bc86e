/*
 * The content type is "AD" for type 1 and "galleryImage" otherwise.
 */
package com.bratelio.sticker.moudle.maker.kit

internal fun ItemTypeMapper(): Function1<BaseItem, String?> = { if (it.type == 1) "AD" else "galleryImage" }
