package com.bratelio.sticker.http

import com.calrolin.common.utils.Utils
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Signs each request: "x-timestamp" holds the send time in milliseconds and "x-sign" the MD5 of
 * the method, the encoded path, the query parameters sorted by name, the body and that time.
 * The server rebuilds the same text to check that the request was not changed on the way.
 */
class SignInterceptor : Interceptor {
    companion object {
        const val HEADER_TIMESTAMP = "x-timestamp"
        const val HEADER_SIGN = "x-sign"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timestamp = System.currentTimeMillis().toString()
        val url = request.url
        val query = url.queryParameterNames.sorted().joinToString("&") { name ->
            url.queryParameterValues(name).joinToString("&") { "$name=${it ?: ""}" }
        }
        val body = request.body?.let { requestBody ->
            // Multipart and file bodies are left out: reading them here would load whole files.
            if (requestBody.isOneShot() || requestBody.contentLength() > 64 * 1024) {
                ""
            } else {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                buffer.readUtf8()
            }
        } ?: ""
        val text = "${request.method}\n${url.encodedPath}\n$query\n$body\n$timestamp"
        val sign = Utils.md5(text) ?: ""
        val signed = request.newBuilder()
            .header(HEADER_TIMESTAMP, timestamp)
            .header(HEADER_SIGN, sign)
            .build()
        return chain.proceed(signed)
    }
}
