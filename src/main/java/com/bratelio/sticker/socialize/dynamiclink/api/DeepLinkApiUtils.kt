/*
 * Talks to the deep-link backend in two directions. getDeepLinkFromDynamicLink turns the last path
 * segment of an incoming link into a lookup of the stored target URL. genLink adds tracking query
 * parameters to a target link and asks the server for a short link. Both calls run asynchronously
 * through a lazily built Retrofit service. Their parsers report success only for a JSON body whose
 * "code" reads "200", and each outcome sends an analytics event before the caller's callback runs.
 */
package com.bratelio.sticker.socialize.dynamiclink.api

import android.net.Uri
import android.util.Pair
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils
import com.bratelio.sticker.utils.TextUtilsEx
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

object DeepLinkApiUtils {
    private const val TAG = "DeepLinkApi"

    private const val URL_NL = "/nl/"

    /**
     * These lazy properties form a chain: the first use of apiService builds retrofitInstance
     * through RetrofitProvider, which reads baseUrl and okHttpClient, so the client, cache and
     * base URL are created once, on the first request.
     */
    internal val baseUrl: String by lazy(BaseUrlProvider)

    internal val okHttpClient: OkHttpClient by lazy(OkHttpClientProvider)

    internal val retrofitInstance: Retrofit by lazy(RetrofitProvider)

    private val apiService: DeepLinkApiService by lazy(ApiServiceProvider)

    /**
     * A null link, a last segment of "launch" or an empty path fails through onFail with no
     * network call; otherwise a link ending in /share/abc123 sends GET /api/code/abc123. A parsed
     * response always goes to onResponse, even as (false, null), so callers must check the first
     * value.
     */
    fun getDeepLinkFromDynamicLink(dynamicLink: Uri?, callback: GetUrlCallback) {
        if (dynamicLink == null) {
            callback.onFail(Throwable("dynamicLink null"))
            return
        }
        val segment = dynamicLink.pathSegments
        val code = segment.lastOrNull()
        var result = Pair(false, null as Uri?)

        // The analytics event records the first path segment as the portal, e.g. /home/launch
        // reports "home".
        if ("launch" == code) {
            AnalysisManager.sendEvent("DeepLink_From_Launch", EventParams.buildPortal(segment.firstOrNull()))
            val throwable = IllegalStateException("uri code is launch")
            callback.onFail(throwable)
            Logger.d(TAG, "from launch")
            return
        }

        if (code != null) {
            Logger.d(TAG, "start request get")
            apiService
                .getDeepLinkFromDynamicLink(code)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        result = deepLinkFromDynamicLinkIsSucc(response)
                        // Analytics errors are caught so that they cannot keep the parsed result
                        // from reaching the callback.
                        try {
                            if (result.first == true && result.second != null) {
                                AnalysisManager.sendEvent("DeepLink_Api_Succ", EventParams.buildPortal("getUrl"))
                            } else {
                                AnalysisManager.sendEvent("DeepLink_Api_Fail", EventParams.buildPortal("getUrl"))
                            }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                        callback.onResponse(result)
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        AnalysisManager.sendEvent("DeepLink_Api_Fail", EventParams.buildPortal("getUrl"))
                        callback.onFail(t)
                    }
                })
        } else {
            callback.onFail(Throwable("target null"))
        }
    }


    /**
     * Adds utm_content, utm_campaign, apn (this app's package name), ibi (the default iOS share
     * id), utm_medium and utm_source to targetLink and posts {"dest_url": ...}. toHttpUrl throws
     * on anything but an http or https URL, so that input fails in the caller rather than through
     * the callback; a null targetLink gives onFail with code "Unknown".
     */
    fun genLink(type: DynamicLinkUtils.Type, id: String?, place: String?, targetLink: Uri?, callback: GenLinkCallback) {
        var builder: HttpUrl.Builder? = null
        if (targetLink != null) {
            builder = targetLink.toString().toHttpUrl().newBuilder()
                .addQueryParameter("utm_content", id)
                .addQueryParameter("utm_campaign", type.type)
                .addQueryParameter("apn", ObjectStore.getContext().packageName)
                .addQueryParameter("ibi", ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getDefaultShareIosId())
                .addQueryParameter("utm_medium", "link")
                .addQueryParameter("utm_source", place)
        }

        val destUrl = builder?.toString()
        Logger.d(TAG, "destUrl = $destUrl")
        // result starts as a failure with code "Unknown"; it is replaced after a response or
        // amended on failure, and the same object reaches whichever callback runs.
        var result = DeeplinkResult().apply {
            code = "Unknown"
            state = false
            deeplink = null
        }
        if (destUrl != null) {
            val json = JSONObject(hashMapOf("dest_url" to destUrl)).toString()
            Logger.d(TAG, "jsonstring = $json")
            val body = json.toRequestBody("application/json".toMediaType())
            apiService.createDeepLink(body)
                .enqueue(object : Callback<ResponseBody>{
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        try {
                            result = genLinkIsSucc(response)
                            if (result.state && result.deeplink != null) {
                                AnalysisManager.sendEvent("DeepLink_Api_Succ", EventParams.buildPortal("createUrl"))
                            } else {
                                AnalysisManager.sendEvent("DeepLink_Api_Fail", EventParams.buildPortal("createUrl"))
                            }
                        } catch (t: Throwable) {
                            // errors are ignored; the current result is still delivered
                        }
                        callback.onResponse(result)
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        // The failure code becomes the HTTP status for an HttpException, otherwise
                        // the exception's simple class name such as "SocketTimeoutException"; a
                        // class with no simple name keeps "Unknown".
                        if (t is HttpException) {
                            result.code = t.code().toString()
                        } else {
                            t::class.simpleName?.takeIf { it.isNotEmpty() }?.let {
                                result.code = it
                            }
                        }
                        AnalysisManager.sendEvent("DeepLink_Api_Fail", EventParams.buildPortal("createUrl"))
                        callback.onFail(result)
                    }
                })
        } else {
            callback.onFail(result)
        }
    }

    fun genLinkIsSucc(response: Response<ResponseBody>): DeeplinkResult {
        val result = DeeplinkResult().apply {
            code = response.code().toString()
            state = false
            deeplink = null
        }
        return if (response.isSuccessful) {
            try {
                // string() consumes the body, so it is read once and parsed from this local copy.
                val body = response.body()?.string()
                if (!TextUtilsEx.isEmpty(body)) {
                    val resultJson = JSONObject(body!!)
                    val codeEx = resultJson.optString("code")
                    if ("200" == codeEx) {
                        val subResultJson = resultJson.getJSONObject("result")
                        if (subResultJson != null) {
                            val shortUrl = subResultJson.optString("short_url")
                            if (!TextUtilsEx.isEmpty(shortUrl)) {
                                Logger.d(TAG, "short_url = $shortUrl")
                                result.state = true
                                result.deeplink = shortUrl
                                result
                            } else {
                                result
                            }
                        } else {
                            result
                        }
                    } else {
                        result
                    }
                } else {
                    result
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                result
            }
        } else {
            Logger.d(TAG, "task failed")
            result
        }
    }

    /**
     * Follows the same checks as genLinkIsSucc but reads result.url and returns (true, uri);
     * non-2xx statuses, empty bodies and parse exceptions all give (false, null).
     */
    fun deepLinkFromDynamicLinkIsSucc(response: Response<ResponseBody>): Pair<Boolean, Uri?> {
        return if (response.isSuccessful) {
            try {
                val body = response.body()?.string()
                if (!TextUtilsEx.isEmpty(body)) {
                    val jsonObject = JSONObject(body!!)
                    val codeEx = jsonObject.optString("code")
                    if ("200" == codeEx) {
                        val subResult = jsonObject.getJSONObject("result")
                        if (subResult != null) {
                            val deepLinkString = subResult.optString("url")
                            if (!TextUtilsEx.isEmpty(deepLinkString)) {
                                val deepLink = Uri.parse(deepLinkString)
                                if (deepLink != null) {
                                    Logger.d(TAG, "deeplink = $deepLink")
                                    return Pair(true, deepLink)
                                }
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            Pair(false, null)
        } else {
            Pair(false, null)
        }
    }

    private inline fun <reified T> createRetrofitService(): T {
        return retrofitInstance.create(T::class.java)
    }

    fun isNlLink(url: String?): Boolean {
        return url?.contains(URL_NL) ?: false
    }

}
