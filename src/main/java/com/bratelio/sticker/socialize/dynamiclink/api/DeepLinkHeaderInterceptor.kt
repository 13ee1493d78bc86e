/*
 * Adds authorization, platform, locale and app-identity headers to every request of the deep-link
 * client, taking each value from NetworkProxy at request time.
 */
package com.bratelio.sticker.socialize.dynamiclink.api

import com.bratelio.sticker.http.HttpApiSession
import com.bratelio.sticker.network.NetworkProxy
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.UUIDUtils
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class DeepLinkHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // A new session with a random UUID is made for each request, so each call fetches its
        // authorization separately.
        val session = HttpApiSession(UUIDUtils.randomUUID())
        val auth = ProtocolManager.get(NetworkProxy::class.java)
            .UserCenter_getApiAuthorization(session)
        val abTestParams = ProtocolManager.get(NetworkProxy::class.java).Constants_X_ABTEST()
        // header() replaces an existing value of the same name; country and lang follow the
        // current default Locale, e.g. "US" and "en".
        var builder = chain.request().newBuilder()
            .header("Authorization", "Bearer $auth")
            .header("OS", "android")
            .header("country", Locale.getDefault().country)
            .header("lang", Locale.getDefault().language)
            .header("x-sticker-app", ProtocolManager.get(NetworkProxy::class.java)
                .Constants_X_STICKER_APP())
            .header("x-app-pid", ProtocolManager.get(NetworkProxy::class.java)
                .Constants_X_APP_ID())
        if (!abTestParams.isNullOrEmpty()) {
            builder = builder.header("x-abtest", abTestParams)
        }
        return chain.proceed(builder.build())
    }
}
