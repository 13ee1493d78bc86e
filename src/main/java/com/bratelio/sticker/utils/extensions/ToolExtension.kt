/*
 * Reports, on the IO dispatcher, whether a URI holds an animated WebP or a GIF; the GIF check runs
 * only if the WebP check fails.
 */
package com.bratelio.sticker.utils.extensions

import android.content.Context
import android.net.Uri
import com.bratelio.sticker.utils.BitmapLoadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun isAnimate(uri: Uri, context: Context): Boolean {
    return withContext(Dispatchers.IO) {
        BitmapLoadUtils.isAnimatedWebP(context, uri) || BitmapLoadUtils.isGif(context, uri)
    }
}
