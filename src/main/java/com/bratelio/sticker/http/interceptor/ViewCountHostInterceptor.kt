package com.bratelio.sticker.http.interceptor

import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.superman.core.SuperMan
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends the three stats log endpoints to a separate stats host over https. Every other request
 * passes through unchanged, and so does every request while the system property sticker.api.host
 * (ConfigLoader.API_HOST_PROPERTY) points the app at one host (the stand-in server answers the
 * stats paths there too).
 */
class ViewCountHostInterceptor : Interceptor {
    companion object {
        private const val NEW_PORT = 80
        private const val NEW_RELEASE_HOST = "stats.example"
        private const val NEW_DEBUG_HOST = "stats-debug.example"

        const val SERVER_ANALYSIS_VIEW_LOG_URL = "/r/u/users/viewLogs"
        const val SERVER_ANALYSIS_OPEN_LOG_URL = "/r/u/users/openLogs"
        const val SERVER_ANALYSIS_DOWNLOAD_LOG_URL = "/r/u/users/downloadLogs"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originUrl = originalRequest.url
        // This is a substring match on the encoded path, so any path that merely contains one of
        // these segments is also rerouted.
        if (System.getProperty(ConfigLoader.API_HOST_PROPERTY).isNullOrEmpty() &&
            (originUrl.encodedPath.contains(SERVER_ANALYSIS_VIEW_LOG_URL)
            || originUrl.encodedPath.contains(SERVER_ANALYSIS_OPEN_LOG_URL)
            || originUrl.encodedPath.contains(SERVER_ANALYSIS_DOWNLOAD_LOG_URL))
        ) {
            // Only the scheme and host are replaced. Path and query carry over from the original
            // URL.
            val newHttpUrl: HttpUrl = originUrl.newBuilder()
                .scheme("https")
                .host(newHost())
                .build()

            val requestBuilder: Request.Builder = originalRequest.newBuilder()
                .url(newHttpUrl)
            val newRequest: Request = requestBuilder.build()
            return chain.proceed(newRequest)
        } else {
            return chain.proceed(originalRequest)
        }
    }

    private fun newHost() : String {
        // Anything other than an explicit true selects the release host.
        return if (SuperMan.getSuperManBoolean("debug_server_analysis_debug_url") == true) {
            NEW_DEBUG_HOST
        } else {
            NEW_RELEASE_HOST
        }
    }
}
