/*
 * Builds the single OkHttp client used by the deep-link API, with header, signing, timeout,
 * logging and statistics interceptors, a disk cache and a 30-second connect timeout. A new
 * HttpTimeRecorder is attached to each call as its event listener.
 */
package com.bratelio.sticker.socialize.dynamiclink.api

import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.http.CommonHeaderInterceptor
import com.bratelio.sticker.http.HttpStatsInterceptor
import com.bratelio.sticker.http.HttpTimeRecorder
import com.bratelio.sticker.http.SignInterceptor
import com.bratelio.sticker.http.TimeoutInterceptor
import com.bratelio.sticker.http.interceptor.ViewCountHostInterceptor
import com.bratelio.sticker.project.ProjectPackageName
import com.bratelio.sticker.superman.core.SuperMan
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object OkHttpClientProvider : () -> OkHttpClient{
    override fun invoke(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // Bodies are logged only when SuperMan is enabled, and the Authorization header is
            // always masked in the log.
            level = if (SuperMan.superManEnable()) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
            redactHeader("Authorization")
        }

        // Added as a network interceptor, so it sees only requests that reach the network, not
        // cache hits.
        val statsInterceptor =
            HttpStatsInterceptor()

        // Application interceptors run in the order added, so the DeepLinkHeaderInterceptor and
        // CommonHeaderInterceptor headers are already present when SignInterceptor and logging see
        // the request. The cache holds up to 50 * 1024 * 1024 = 52,428,800 bytes under HttpCache
        // in the app cache directory.
        return OkHttpClient.Builder()
            .eventListenerFactory { createEventListener(it) }
            .addInterceptor(DeepLinkHeaderInterceptor())
            .addInterceptor(CommonHeaderInterceptor())
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(SignInterceptor())
            .addInterceptor(loggingInterceptor)
            .apply {
                if (ProjectPackageName.isAnim() || ProjectPackageName.is2023()) {
                    addInterceptor(ViewCountHostInterceptor())
                }
            }
            .addNetworkInterceptor(statsInterceptor)
            .cache(
                Cache(
                    File(ObjectStore.getContext().cacheDir, "HttpCache"), 50 * 1024 * 1024L
                )
            )
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .build()
    }

    private fun createEventListener(call: Call): EventListener {
        return HttpTimeRecorder()
    }

}
