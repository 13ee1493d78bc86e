package com.bratelio.sticker.http

import java.io.File
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The media type is left null because the extension's default is used.
 */
fun asRequestBody(file: File): RequestBody = file.asRequestBody()
