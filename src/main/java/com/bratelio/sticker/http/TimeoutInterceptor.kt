package com.bratelio.sticker.http

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Applies the per-request timeout that HttpApiHelper puts in the "custom_timeout" header (in
 * milliseconds) to the connect, read and write timeouts of that call. The header itself is not
 * sent. Requests without it keep the client's timeouts.
 */
class TimeoutInterceptor : Interceptor {
    companion object {
        const val HEADER_CUSTOM_TIMEOUT = "custom_timeout"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timeout = request.header(HEADER_CUSTOM_TIMEOUT)?.toLongOrNull()
        if (timeout == null || timeout <= 0) {
            return chain.proceed(request)
        }
        val newRequest = request.newBuilder().removeHeader(HEADER_CUSTOM_TIMEOUT).build()
        return chain
            .withConnectTimeout(timeout.toInt(), TimeUnit.MILLISECONDS)
            .withReadTimeout(timeout.toInt(), TimeUnit.MILLISECONDS)
            .withWriteTimeout(timeout.toInt(), TimeUnit.MILLISECONDS)
            .proceed(newRequest)
    }
}
