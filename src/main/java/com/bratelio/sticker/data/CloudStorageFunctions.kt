@file:JvmName("CloudStorageFunctions")

package com.bratelio.sticker.data

import java.io.File

/**
 * Top-level forms of the CloudStorageManagerKt helpers, for Kotlin callers that import them as
 * functions of this package.
 */

/**
 * Downloads a sticker (or takes it from the image cache) into a local file; null on failure.
 */
fun okDownloadStickerFile(id: String, url: String?): File? =
    CloudStorageManagerKt.okDownloadStickerFile(id, url)

/**
 * Copies the file into the gallery's share folder (or shareDir) as "name.webp"; null on failure.
 */
fun savePictures(file: File?, name: String?, shareDir: File? = null): File? =
    CloudStorageManagerKt.savePictures(file, name, shareDir)

/**
 * The same as savePictures(this, name, shareDir).
 */
@JvmName("savePicturesOf")
fun File.savePictures(name: String?, shareDir: File? = null): File? =
    CloudStorageManagerKt.savePictures(this, name, shareDir)

/**
 * A copy of a static sticker with the watermark drawn on it, or of an animated one as it is.
 */
fun tryAddWatermark(file: File?, stickerId: String): File? =
    CloudStorageManagerKt.tryAddWatermark(file, stickerId)
