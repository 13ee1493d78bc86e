/*
 * Callback that reports either a failure cause or a Boolean-and-optional-Uri result.
 */
package com.bratelio.sticker.socialize.dynamiclink.api

import android.net.Uri
import android.util.Pair

interface GetUrlCallback {
    fun onFail(cause: Throwable)
    fun onResponse(data: Pair<Boolean, Uri?>)
}
