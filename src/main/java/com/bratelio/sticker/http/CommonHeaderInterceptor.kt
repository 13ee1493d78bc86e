package com.bratelio.sticker.http

import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.network.NetworkProxy
import com.bratelio.sticker.protocol.ProtocolManager
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the headers every API request carries: the app, its version, the content language, the
 * user's active day and id, and the tags kept by RequestTagRecorder. A header the request already
 * has is left as it is.
 */
class CommonHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val proxy = ProtocolManager.get(NetworkProxy::class.java)
        val builder = request.newBuilder()
        builder.addIfAbsent(request, "OS", "android")
        builder.addIfAbsent(request, "x-sticker-app", proxy.Constants_X_STICKER_APP())
        builder.addIfAbsent(request, "x-app-pid", proxy.Constants_X_APP_ID())
        builder.addIfAbsent(request, "country", Locale.getDefault().country)
        builder.addIfAbsent(request, "lang", Locale.getDefault().language)
        builder.addIfAbsent(request, "version-name", proxy.BuildConfig_VERSION_NAME())
        builder.addIfAbsent(request, "client-ver", proxy.ConfigLoader_getVersionCode().toString())
        builder.addIfAbsent(request, "content-lang", proxy.ConfigLoader_getContentLang().toString())
        builder.addIfAbsent(request, "active-day", proxy.GlobalSettings_getActiveDay().toString())
        builder.addIfAbsent(request, "user-id", proxy.UserCenter_getUserId())
        builder.addIfAbsent(request, "api-version", proxy.DebugUtils_getApiVersion())
        builder.addIfAbsent(request, "x-tags", RequestTagRecorder.getTagsHeader(ObjectStore.getContext()))
        return chain.proceed(builder.build())
    }

    private fun Request.Builder.addIfAbsent(request: Request, name: String, value: String?) {
        if (value.isNullOrEmpty() || request.header(name) != null) return
        // OkHttp rejects non-ASCII header values, which tags may hold, so they are escaped.
        header(name, value.toAsciiHeaderValue())
    }

    private fun String.toAsciiHeaderValue(): String {
        val sb = StringBuilder(length)
        for (c in this) {
            if (c in '\u0020'..'\u007e') sb.append(c) else sb.append(String.format("\\u%04x", c.code))
        }
        return sb.toString()
    }
}
