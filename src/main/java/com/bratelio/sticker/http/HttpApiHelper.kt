/*
 * Sends the app's REST calls through one shared OkHttp client and reports each call to analytics.
 * The public get, post, put and delete entry points come in callback and suspend forms; they turn
 * parameter maps into JSON, build the URL with genUrl and then getUrl, and hand an HttpTask to the
 * HTTP engine pool or to StickerDispatchers.API. The task adds the bearer token and fixed headers,
 * retries on an empty token or a 401 while its retry budget lasts, and maps the outcome to a
 * Result code. Cached GET bodies are also written as files under cacheDir/AppApi, keyed by the MD5
 * of the final URL, and loadCacheData and putCacheData read and write those files directly.
 */
package com.bratelio.sticker.http

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.TextUtils

import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.fs.FileUtils
import com.calrolin.common.fs.SFile
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.bratelio.sticker.http.interceptor.ViewCountHostInterceptor
import com.bratelio.sticker.network.NetworkProxy
import com.bratelio.sticker.project.ProjectPackageName
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.superman.core.SuperMan
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.UUIDUtils

import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.withContext

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Streams the file as a request body with no media type; the result fits the RequestBody parameter
 * of postBody, put, request and the body suspend methods.
 */
fun asRequestBody(file: File): RequestBody = file.asRequestBody()

/**
 * Singleton shared by all callers, so the client, the file cache directory and the running-call
 * counter below are process-wide.
 */
object HttpApiHelper {
    private const val TAG = "Cloud.HttpApiHelper"

    const val OS_TYPE = "android"
    // These are internal method codes, not HTTP verbs; the request builders map them to GET, POST,
    // PUT and DELETE, and any other value is sent as a GET with an "Unknown:" portal name.
    const val METHOD_GET = 100
    const val METHOD_POST = 101
    const val METHOD_PUT = 102
    const val METHOD_DELETE = 103

    // Starting retry budget, shared by the empty-token and 401 retries; each retry passes one
    // less, so a task makes at most three attempts and the Retry header reads 2, then 1, then 0.
    private const val AUTH_EXPIRE_RETRY = 2

    // Every request built in this object uses this priority, so HttpTask.compareTo returns 0 for
    // all of them.
    private const val DEFAULT_PRIORITY = 3

    // Connect timeout in milliseconds; getCacheSize and deleteClientCache pass twice this (20 s),
    // which takes effect if they are the ones that build the client.
    const val OKHTTP_DEFAULT_TIMEOUT = 10 * 1000L

    // Volatile so that the lock-free read at the start of obtainClient sees a client published
    // inside the lock; it is null until the first obtainClient and again after each resetClient.
    @Volatile
    private var sOkHttpClient: OkHttpClient? = null

    // One cache for every client, so a rebuilt client keeps using the open cache of HttpCache.
    private val sHttpCache by lazy { Cache(File(ObjectStore.getContext().cacheDir, "HttpCache"), 50 * 1024 * 1024L) }

    // Counts calls executing on the requestByTest path: raised just before execute, lowered in a
    // finally block. Each session records the value it saw, itself included.
    private val mRequestCount = AtomicLong(0)

    // One API call: run() is used on the pool when a listener is given, and the suspend path calls
    // runWithResult() directly. All retries of one task share its fields and one HttpApiSession.
    class HttpTask(private val mFunction: String,
                   private val mUrl: String,
                   private val mMethod: Int,
                   private val mTimeout: Long,
                   private var mPriority: Int,
                   private val mParams: JSONObject,
                   private val mBody: JSONObject? = null,
                   private val mRequestBody: RequestBody? = null,
                   withCache: Boolean,
                   private val mCacheExpireTime: Long,
                   private val mListener: ResultListener<Result>? = null) : Runnable, Comparable<HttpTask> {

        // Caching applies to GET only; for any other method the flag is false, which adds no-cache
        // to the request and skips putCache.
        private var mWithCache: Boolean = withCache && mMethod == METHOD_GET

        // Success is decided by Result.isSuccess, so the listener gets onFailed for both HTTP
        // errors and caught exceptions; with no listener the result is dropped.
        override fun run() {
            val result = runWithResult()
            if (result.isSuccess) {
                mListener?.onSuccess(result) }
            else { mListener?.onFailed(result) }
        }

        // Exceptions are caught and turned into a failed Result rather than thrown, and the start
        // and result analytics events are sent either way.
        fun runWithResult() : Result {
            val startTime = System.currentTimeMillis()
            sendStartEvent()
            // One session per task, with a random id; it collects timing across every recursive
            // retry and is read once by sendResultEvent.
            val session = HttpApiSession(UUIDUtils.randomUUID())
            var result = Result()
            // Set before the request so that a result completed in a catch branch still names the
            // URL and params.
            result.setInfo("${mUrl} > ${mParams}")
            Logger.i(TAG, "%s() Request body = %s", mUrl, mParams.toString())
            try {
                // The query parameters are appended to the URL for every method, including POST,
                // PUT and DELETE.
                result = request(session, getUrl(mUrl, mParams), result, AUTH_EXPIRE_RETRY)
                Logger.d(TAG, result.toString())
            } catch (e: IOException) {
                Logger.e(TAG, e)
                // -1008 marks an IO failure, such as a timeout or a broken connection, and -1006
                // marks any other exception; both differ from the negated HTTP status codes.
                result.code = -1008
                result.msg = e.message
                result.error = e.javaClass.name
                Logger.i(TAG, "http *%s* error : params *IO* error; url : %s ; detail : %s",
                    mUrl, mParams.toString(), e.message)
                // Drops the shared client after an IO failure, so the next obtainClient builds a
                // fresh one with new connections.
                resetClient()
            } catch (e: Exception) {
                result.code = -1006
                result.msg = e.message
                result.error = e.javaClass.name
                Logger.i(TAG, "http *%s* error : invoke *unknow* error; url : %s ; detail : %s",
                    mUrl, mParams.toString(), e.message)
            }
            sendResultEvent(session, result, startTime)
            return result
        }

        // Smaller priority numbers compare lower; for example, 1 against 3 gives -2.
        override fun compareTo(other: HttpTask): Int {
            return mPriority - other.mPriority
        }

        private fun checkSendEvent(): Boolean {
            return true
        }

        // checkSendEvent always returns true, so the start event is sent for every task, tagged
        // with the method-and-function portal.
        private fun sendStartEvent() {
            if (!checkSendEvent()) { return }
            Logger.d(TAG, "RecordTime Start -> $mFunction")
            AnalysisManager.sendEvent("HttpApi_Request_Start", hashMapOf("portal" to getRequestApiPortal()))
        }

        private fun sendResultEvent(session : HttpApiSession, result: Result, startTime: Long) {
            if (!checkSendEvent()) { return }
            val use = thinTimeGroup(System.currentTimeMillis() - startTime)
            // Each session value is a millisecond duration: -1 when that phase was never recorded,
            // -2 when it started but never ended. "time" is the bucket from thinTimeGroup.
            val prefix = EventParams.buildPortal(getRequestApiPortal())
                .addParams("time", use)
                .addParams("dns_time", session.getDNSTime().toString())
                .addParams("connect_time", session.getConnectTime().toString())
                .addParams("login_time", session.getWaitLoginTime().toString())
                .addParams("login_count", session.getWaitLoginCount().toString())
                .addParams("token_time", session.getWaitTokenTime().toString())
                .addParams("token_count", session.getWaitTokenCount().toString())
                .addParams("concurrent_count", session.getConcurrentCount().toString())

                .addParams("request_h_time", session.getRequestHeadersTime().toString())
                .addParams("request_b_time", session.getRequestBodyTime().toString())
                .addParams("response_h_time", session.getResponseHeadersTime().toString())
                .addParams("response_b_time", session.getResponseBodyTime().toString())
                .addParams("server_time", session.getServerTime().toString())

            if (result.isSuccess) {
                Logger.d(TAG, "RecordTime Success -> $mFunction : $use")
                AnalysisManager.sendEvent("HttpApi_Request_Success", prefix)
            } else {
                Logger.d(TAG, "RecordTime Failed  -> $mFunction : $use")
                // Failures also carry the error class name, the Result code and the current
                // network type from getNetworkType.
                prefix.addParams("error", result.error ?: "")
                prefix.addParams("code", result.code.toString())
                prefix.addParams("n_status", getNetworkType(ObjectStore.getContext()))
                AnalysisManager.sendEvent("HttpApi_Request_Fail", prefix)
            }
        }

        // Returns a one-letter code: N when there is no active network or it has no capabilities,
        // otherwise W, M, E or U by the first matching transport in that order.
        private fun getNetworkType(context: Context): String {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork ?: return "N"
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return "N"
            return when {
                // 判断是否为WiFi
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "W"
                // 判断是否为移动数据
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "M"
                // 判断是否为以太网
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "E"
                // 未知网络类型
                else -> "U"
            }
        }

        // Builds the portal string used as the analytics key; for example, METHOD_POST with
        // function "/user" gives "Post:/user".
        private fun getRequestApiPortal(): String {
            return when (mMethod) {
                METHOD_GET -> "Get:$mFunction"
                METHOD_POST -> "Post:$mFunction"
                METHOD_PUT -> "Put:$mFunction"
                METHOD_DELETE -> "Delete:$mFunction"
                else -> "Unknown:$mFunction"
            }
        }

        private fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        // Buckets a duration as whole seconds plus one: 3500 ms gives 4 and "=4s", anything under
        // 1 s gives "=1s", 19000 ms gives 20 and "<25s", and 60000 ms gives 61 and ">>50s".
        private fun thinTimeGroup(time: Long): String {
            val diff = (time / 1000).toInt() + 1
            return when {
                diff < 20 -> "=${diff}s"
                diff < 25 -> "<25s"
                diff < 35 -> "<35s"
                diff < 50 -> "<50s"
                else -> ">>50s"
            }
        }

        // Picks the path by project flags: the listed projects use requestByTest, which passes the
        // session to the token lookup and records concurrency and call timing; all other projects
        // use requestByDefault.
        private fun request(session: HttpApiSession, url: String, result: Result, retry: Int): Result {
            val isQReady = ProjectPackageName.isAnim() || ProjectPackageName.isPersonal() || ProjectPackageName.is2023() || ProjectPackageName.isHD2023() || ProjectPackageName.isText()
            return if (isQReady) {
                requestByTest(session, url, result, retry)
            } else {
                requestByDefault(session,  url, result, retry)
            }
        }

        // Builds and runs one attempt and calls itself through request() for retries; it returns
        // either the incoming Result with an error code set or a new success Result.
        private fun requestByDefault(session: HttpApiSession, url: String, result: Result, retry: Int): Result {
            var result = result
            val requestBuilder = Request.Builder()
            when (mMethod) {
                METHOD_GET -> requestBuilder.url(url)
                METHOD_POST -> {
                    val type: MediaType = "application/json; charset=utf-8".toMediaType()
                    // An explicit RequestBody wins; otherwise the JSON body is sent as UTF-8 JSON
                    // text.
                    val bodyData: RequestBody = mRequestBody ?: mBody.toString().toRequestBody(type)
                    requestBuilder.url(url).post(bodyData)
                }
                METHOD_PUT -> {
                    val type: MediaType = "application/json; charset=utf-8".toMediaType()
                    val bodyData: RequestBody = mRequestBody ?: mBody.toString().toRequestBody(type)
                    requestBuilder.url(url).put(bodyData)
                }
                METHOD_DELETE -> {
                    val type: MediaType = "application/json; charset=utf-8".toMediaType()
                    val bodyData: RequestBody = mRequestBody ?: mBody.toString().toRequestBody(type)
                    requestBuilder.url(url).delete(bodyData)
                }
                else -> requestBuilder.url(url)
            }

            // An earlier step may have asked for a forced token refresh; the flag is consumed
            // here, so later attempts do not force again unless it is set anew.
            var force = result.isForceRefreshAuth
            val token = ProtocolManager.get(NetworkProxy::class.java)
                .UserCenter_getApiAuthorization(force)
            if (force) result.isForceRefreshAuth = false
            // With no token, no request is sent: the task retries while budget remains, otherwise
            // it fails with -401 "auth empty".
            if (TextUtilsEx.isEmpty(token)) {
                if (retry <= 0) {
                    result.code = -401
                    result.msg = "auth empty"
                } else {
                    // Blocks the task's thread for 10 s before each retry, so starting from
                    // AUTH_EXPIRE_RETRY the token is asked for three times over about 20 s before
                    // -401 is returned.
                    Thread.sleep(10000)
                    result = request(session, url, result, retry - 1)
                }
                return result
            }

            // Headers are set per attempt, so a token refreshed between retries is picked up; the
            // locale headers use the JVM default country and language, such as "US" and "en".
            requestBuilder.header("Authorization", "Bearer $token")
            requestBuilder.header("OS", OS_TYPE)
            // Tells the server how many retries remain; it is 2 on the first attempt.
            requestBuilder.header("Retry", "$retry")
            var xStickerApp = ProtocolManager.get(NetworkProxy::class.java).Constants_X_STICKER_APP()
            requestBuilder.header("x-sticker-app", xStickerApp)
            val country = Locale.getDefault().country
            requestBuilder.header("country", country)
            val lang = Locale.getDefault().language
            requestBuilder.header("lang", lang)

            val xABTest = ProtocolManager.get(NetworkProxy::class.java).Constants_X_ABTEST()
            if (!TextUtils.isEmpty(xABTest)) {
                requestBuilder.header("x-abtest", xABTest!!)
            }

            // Sent only for a positive timeout; the map-based entry points pass 0, so only
            // postBody, put with a RequestBody and the public request can add this header.
            if (mTimeout > 0) {
                requestBuilder.header("custom_timeout", mTimeout.toString())
            }

            // no-cache: 重新检查一遍
            if (!mWithCache) {
                // no-cache makes OkHttp revalidate with the server instead of answering straight
                // from the HTTP cache; with mWithCache set, OkHttp's normal cache rules apply.
                val cacheControl: CacheControl = CacheControl.Builder().noCache().build()
                requestBuilder.cacheControl(cacheControl)
            }

            val request = requestBuilder.build()
            // The Authorization header is removed only from the logged copy; the request itself
            // still carries it.
            Logger.i(TAG, "request: url=${request.url}; headers=${request.headers.newBuilder().removeAll("Authorization").build()}; params=${mParams}; retry=$retry; with cache=$mWithCache")

            // The configured timeout takes effect only if this call builds the shared client; an
            // existing client keeps its own connect timeout.
            val timeout = ProtocolManager.get(NetworkProxy::class.java).ConfigLoader_getHttpApisConf().timeout
            val response: Response = obtainClient(timeout)!!.newCall(request).execute()
            if (response.isSuccessful) {
                // body.string() reads the whole body into memory and closes the response.
                val body = response.body!!.string()
                Logger.i(TAG, "Response body = $body")
                result = Result()
                result.setInfo("${url} > ${mParams}")
                // 10000 is the success code; the new Result replaces the incoming one, which drops
                // any error or force-refresh flag set earlier.
                result.code = 10000
                result.msg = "success online"
                result.content = body
                if (mWithCache) {
                    // Only successful GET bodies are written, keyed by the full URL with its
                    // query.
                    putCache(url, body)
                }
            } else {
                Logger.d(TAG, "request failed: code=" + response.code)
                // Closed before any retry so the failed response does not hold its connection; its
                // status code and message stay readable.
                response.close()
                // A 401 clears the stored authorization and retries with one less budget; when the
                // budget is 0, it falls through to the error code.
                if (response.code == 401 && retry > 0) {
                    ProtocolManager.get(NetworkProxy::class.java).UserCenter_resetApiAuthorization()
                    return request(session, url, result, retry - 1)
                }
                // HTTP errors are stored negated (404 becomes -404), and the message is the status
                // text.
                result.code = -response.code
                result.msg = response.message
            }
            return result
        }

        // Works like requestByDefault with these differences: the token lookup gets the session,
        // an empty token retries at once without waiting, and x-app-pid is added. The call is
        // bound to the session for timing, concurrency is counted, and a 401 both counts the retry
        // and forces a refresh on the next token lookup.
        private fun requestByTest(session: HttpApiSession, url: String, result: Result, retry: Int): Result {
            var result = result
            val requestBuilder = Request.Builder()
            when (mMethod) {
                METHOD_GET -> requestBuilder.url(url)
                METHOD_POST -> {
                    val type: MediaType = "application/json; charset=utf-8".toMediaType()
                    val bodyData: RequestBody = mRequestBody ?: mBody.toString().toRequestBody(type)
                    requestBuilder.url(url).post(bodyData)
                }
                METHOD_PUT -> {
                    val type: MediaType = "application/json; charset=utf-8".toMediaType()
                    val bodyData: RequestBody = mRequestBody ?: mBody.toString().toRequestBody(type)
                    requestBuilder.url(url).put(bodyData)
                }
                METHOD_DELETE -> {
                    val type: MediaType = "application/json; charset=utf-8".toMediaType()
                    val bodyData: RequestBody = mRequestBody ?: mBody.toString().toRequestBody(type)
                    requestBuilder.url(url).delete(bodyData)
                }
                else -> requestBuilder.url(url)
            }

            var force = result.isForceRefreshAuth
            val token = ProtocolManager.get(NetworkProxy::class.java)
                .UserCenter_getApiAuthorization(session, force)
            if (force) result.isForceRefreshAuth = false
            if (TextUtilsEx.isEmpty(token)) {
                if (retry <= 0) {
                    result.code = -401
                    result.msg = "auth empty"
                } else {
                    result = requestByTest(session, url, result, retry - 1)
                }
                return result
            }

            requestBuilder.header("Authorization", "Bearer $token")
            requestBuilder.header("OS", OS_TYPE)
            requestBuilder.header("Retry", "$retry")
            var xStickerApp = ProtocolManager.get(NetworkProxy::class.java).Constants_X_STICKER_APP()
            requestBuilder.header("x-sticker-app", xStickerApp)
            var xAppPId = ProtocolManager.get(NetworkProxy::class.java).Constants_X_APP_ID()
            requestBuilder.header("x-app-pid", xAppPId)
            val country = Locale.getDefault().country
            requestBuilder.header("country", country)
            val lang = Locale.getDefault().language
            requestBuilder.header("lang", lang)

            val xABTest = ProtocolManager.get(NetworkProxy::class.java).Constants_X_ABTEST()
            if (!TextUtils.isEmpty(xABTest)) {
                requestBuilder.header("x-abtest", xABTest!!)
            }

            if (mTimeout > 0) {
                requestBuilder.header("custom_timeout", mTimeout.toString())
            }

            // no-cache: 重新检查一遍
            if (!mWithCache) {
                val cacheControl: CacheControl = CacheControl.Builder().noCache().build()
                requestBuilder.cacheControl(cacheControl)
            }

            val request = requestBuilder.build()
            Logger.i(TAG, "request: url=${request.url}; headers=${request.headers.newBuilder().removeAll("Authorization").build()}; params=${mParams}; retry=$retry; with cache=$mWithCache")

            val timeout = ProtocolManager.get(NetworkProxy::class.java).ConfigLoader_getHttpApisConf().timeout
            // The counter includes this call, so a lone request records 1.
            session.setConcurrentCount(mRequestCount.addAndGet(1))
            val call = obtainClient(timeout)!!.newCall(request)
            // Binds the call to the session through HttpTimeRecorder, the type the client creates
            // as the event listener for each call; sendResultEvent later reads the session's phase
            // times.
            HttpTimeRecorder.bindCallSession(call, session)
            val response: Response
            try {
                response = call.execute()
            } finally {
                // Decrementing in finally keeps the counter balanced when execute throws.
                mRequestCount.decrementAndGet()
            }
            if (response.isSuccessful) {
                val body = response.body!!.string()
                Logger.i(TAG, "Response body = $body")
                result = Result()
                result.setInfo("${url} > ${mParams}")
                result.code = 10000
                result.msg = "success online"
                result.content = body
                if (mWithCache) {
                    putCache(url, body)
                }
            } else {
                Logger.d(TAG, "request failed: code=" + response.code)
                response.close()
                if (response.code == 401 && retry > 0) {
                    session.add401RetryCount()
                    ProtocolManager.get(NetworkProxy::class.java).UserCenter_resetApiAuthorization()
                    // Makes the next attempt ask the token source for a forced refresh; that
                    // attempt consumes and clears the flag.
                    result.isForceRefreshAuth = true
                    return requestByTest(session, url, result, retry - 1)
                }
                result.code = -response.code
                result.msg = response.message
            }
            return result
        }
    }

    // Callback entry: builds a task and queues it on the HTTP engine pool; the listener is called
    // on the pool thread that runs the task.
    private fun execRequest(function: String, url: String, method: Int, timeout: Long, priority: Int = DEFAULT_PRIORITY,
                            params: JSONObject, body: JSONObject?, requestBody: RequestBody?,
                            withCache: Boolean, cacheExpireTime: Long,
                            listener: ResultListener<Result>) {
        Logger.d(TAG,"execRequest function=$function; url=$url; method=$method; params=$params")
        val task = HttpTask(function, url, method, timeout, priority, params, body, requestBody, withCache, cacheExpireTime, listener)
        val executor = CloudThreadPoolFactory.obtainHttpEnginePool()
        executor.execute(task)
    }

    // Suspend entry: runs the task on StickerDispatchers.API and returns its Result; no listener
    // is involved, so errors come back only as Result codes.
    private suspend fun execSuspend(function: String, url: String, method: Int, timeout: Long, priority: Int,
                            params: JSONObject, body: JSONObject?, requestBody: RequestBody?,
                            withCache: Boolean, cacheExpireTime: Long) : Result {
        Logger.d(TAG,"execRequest function=$function; url=$url; method=$method; params=$params")
        return withContext(StickerDispatchers.API) {
            val task = HttpTask(function, url, method, timeout, priority, params, body, requestBody, withCache, cacheExpireTime, null)
            task.runWithResult()
        }
    }

    private fun genUrl(function: String, placeHolder: Map<String, String>?) : String {
        val conf = ProtocolManager.get(NetworkProxy::class.java).ConfigLoader_getHttpApisConf()
        var url = TextUtils.concat(conf.host, "/", conf.version, function).toString()
        placeHolder ?: return url
        placeHolder.entries.forEach { (key, value) ->
            if (TextUtilsEx.contains(url, ":$key")) {
                url = url.replace(":$key", value)
            }
            if (TextUtilsEx.contains(url, "{$key}")) {
                url = url.replace("{$key}", value)
            }
        }
        return url
    }

    // Reads the file putCache wrote for this exact URL. It returns null when the URL is empty, the
    // file is missing or unreadable, stale while allowExpired is false, or empty; an empty file is
    // also deleted.
    private fun getCache(url : String, expire: Long, allowExpired: Boolean): String? {
        if (TextUtilsEx.isEmpty(url)) { return null }
        val key = Utils.md5(url)
        Logger.i(TAG, "getCache: key=$key; url=$url")
        try {
            val filePath = obtainCachePath(key!!) ?: return null
            val cacheFile = File(filePath)
            if (!cacheFile.exists()) { return null }
            // A zero expire means the configured API expiry; times are in milliseconds, so with an
            // expiry of 60000 a file last modified 90 s ago is stale and is ignored unless
            // allowExpired is true.
            val expireTime = if (expire == 0L) ProtocolManager.get(NetworkProxy::class.java).ConfigLoader_getApiExpireTime() else expire
            if (!allowExpired && System.currentTimeMillis() - expireTime > cacheFile.lastModified()) { return null }
            val content = FileUtils.readStringFromFile(SFile.create(cacheFile))
            if (TextUtilsEx.isEmpty(content)) {
                cacheFile.delete()
                return null
            }
            return content
        } catch (e: Throwable) {
            Logger.e(TAG, "getCache: ", e)
        }
        return null
    }

    // Reports the size of OkHttp's HttpCache, not of the AppApi files; if no client exists yet,
    // this builds one with a 20 s connect timeout.
    @JvmStatic
    @Throws(IOException::class)
    fun getCacheSize() : Long {
        obtainClient(OKHTTP_DEFAULT_TIMEOUT * 2)?.let { client ->
            return client.cache?.size() ?: 0L
        }
        return 0L
    }

    // Uses no placeholders and accepts expired entries.
    @JvmStatic
    fun loadCacheData(function: String, params: Map<String, Any?>?) : String? {
        return loadCacheData(function, params, allowExpired = true)
    }

    // Returns cacheDir/AppApi/<key>, creating the directory when needed; returns null only if the
    // directory is missing and cannot be created.
    private fun obtainCachePath(key : String): String? {
        val root = ObjectStore.getContext().cacheDir.absolutePath + "/AppApi"
        val rootCacheFile = File(root)
        if (!rootCacheFile.exists() && !rootCacheFile.mkdir()) {
            Logger.w(TAG, "obtainCachePath: create cache dir failed")
            return null
        }
        return "$root/$key"
    }

    // Creates the client lazily with double-checked locking on the class; the timeout matters only
    // on the call that builds the client, and later callers get the existing client whatever they
    // pass.
    private fun obtainClient(timeout: Long = OKHTTP_DEFAULT_TIMEOUT): OkHttpClient? {
        sOkHttpClient?.let { return it }
        synchronized(HttpApiHelper::class.java) {
            if (sOkHttpClient == null) {
                sOkHttpClient = createOkHttpClientBuilder(timeout).build()
            }
            return sOkHttpClient
        }
    }

    private fun putCache(url: String, content: String) {
        // Skips empty URLs, empty bodies and a bare "[]", so an empty list never overwrites an
        // entry cached earlier.
        if (TextUtilsEx.isEmpty(url) || TextUtilsEx.isEmpty(content) || TextUtilsEx.equals(content, "[]")) { return }
        // The key is the MD5 of the full URL with its query, the same key getCache computes.
        val key = Utils.md5(url)
        Logger.i(TAG, "putCache: key=$key; url=$url")
        val filePath = obtainCachePath(key!!)
        if (TextUtilsEx.isEmpty(filePath)) { return }
        com.bratelio.sticker.utils.FileUtils.writeInternalFileData(filePath!!, content.toByteArray(Charsets.UTF_8))
    }

    // Shared by the map-based get, post, put and delete: params become query parameters and
    // bodyParams the JSON body. Failures while building, such as a non-finite number, reach the
    // listener as -1002.
    private fun request(function: String, params: Map<String, Any?>?, bodyParams: Map<String, Any?>?,
                        placeHolder: Map<String, String>?, method: Int,
                        withCache: Boolean, cacheExpireTime: Long,
                        listener: ResultListener<Result>)
    {
        try {
            val requestParams = JSONObject()
            // JSONObject.put with a null value removes the key, so null-valued params are left out
            // of the query.
            if (params != null && !params.isEmpty()) {
                for (key in params.keys) {
                    requestParams.put(key, params[key])
                }
            }
            // Never null: with no bodyParams, a POST, PUT or DELETE sends "{}".
            val body = JSONObject()
            if (bodyParams != null && !bodyParams.isEmpty()) {
                for (key in bodyParams.keys) {
                    body.put(key, bodyParams[key])
                }
            }
            execRequest(
                function, genUrl(function, placeHolder), method, 0,
                DEFAULT_PRIORITY, requestParams, body, null,
                withCache, cacheExpireTime, listener)
        } catch (e: Exception) {
            Logger.e(TAG, "request: ", e)
            val result = Result()
            result.code = -1002
            result.msg = e.message
            listener.onFailed(result)
        }
    }

    // Same as request, but with a ready RequestBody that takes precedence over the empty JSON
    // body, plus an optional timeout.
    private fun requestBody(function: String, params: Map<String, Any?>?, body: RequestBody,
                        placeHolder: Map<String, String>?, method: Int,
                        withCache: Boolean, cacheExpireTime: Long,
                        timeout: Long = 0,
                        listener: ResultListener<Result>)
    {
        try {
            val requestParams = JSONObject()
            if (params != null && !params.isEmpty()) {
                for (key in params.keys) {
                    requestParams.put(key, params[key])
                }
            }

            execRequest(
                function, genUrl(function, placeHolder), method,
                timeout,
                DEFAULT_PRIORITY, requestParams, JSONObject(), body,
                withCache, cacheExpireTime, listener)
        } catch (e: Exception) {
            Logger.e(TAG, "request: ", e)
            val result = Result()
            result.code = -1002
            result.msg = e.message
            listener.onFailed(result)
        }
    }

    // Suspend form for a ready RequestBody; the JSON body is null because the RequestBody is
    // always used.
    private suspend fun requestBodySuspend(function: String, params: Map<String, Any?>?, body: RequestBody,
                            placeHolder: Map<String, String>?, method: Int,
                            withCache: Boolean, cacheExpireTime: Long): Result {
        try {
            val requestParams = JSONObject()
            if (params != null && !params.isEmpty()) {
                for (key in params.keys) {
                    requestParams.put(key, params[key])
                }
            }
            val url = genUrl(function, placeHolder)
            return execSuspend(
                function, url, method, 0, DEFAULT_PRIORITY, requestParams, null, body,
                withCache, cacheExpireTime)
        } catch (e: Exception) {
            Logger.e(TAG, "requestSuspend: ", e)
            val result = Result()
            result.code = -1002
            result.msg = e.message
            return result
        }
    }

    // Suspend form of request: build errors return -1002 instead of reaching a listener.
    private suspend fun requestSuspend(function: String, params: Map<String, Any?>?, bodyParams: Map<String, Any?>?,
                               placeHolder: Map<String, String>?, method: Int,
                               withCache: Boolean, cacheExpireTime: Long): Result {
        try {
            val requestParams = JSONObject()
            if (params != null && !params.isEmpty()) {
                for (key in params.keys) {
                    requestParams.put(key, params[key])
                }
            }
            val body = JSONObject()
            if (bodyParams != null && !bodyParams.isEmpty()) {
                for (key in bodyParams.keys) {
                    body.put(key, bodyParams[key])
                }
            }
            val url = genUrl(function, placeHolder)
            return execSuspend(
                function, url, method, 0, DEFAULT_PRIORITY, requestParams, body, null,
                withCache, cacheExpireTime)
        } catch (e: Exception) {
            Logger.e(TAG, "requestSuspend: ", e)
            val result = Result()
            result.code = -1002
            result.msg = e.message
            return result
        }
    }

    // Shuts down the old client's dispatcher threads and evicts its pooled connections, then
    // clears the field so that obtainClient builds a new client.
    private fun resetClient() {
        if (sOkHttpClient == null) { return }
        synchronized(HttpApiHelper::class.java) {
            sOkHttpClient?.let { old ->
                old.dispatcher.executorService.shutdown()
                old.connectionPool.evictAll()
            }
            sOkHttpClient = null
        }
    }

    // The defaults give an uncached GET with no query; the result arrives on the listener.
    @JvmStatic
    fun get(function: String, params: Map<String, Any?>? = null,
            placeHolder: Map<String, String>? = null,
            withCache: Boolean = false, cacheExpireTime: Long = 0, listener: ResultListener<Result>) {
        request(function, params, null, placeHolder, METHOD_GET, withCache, cacheExpireTime, listener)
    }

    @JvmStatic
    suspend fun getSuspend(function: String = "",
           params: Map<String, Any?>? = null,
           placeHolder: Map<String, String>? = null,
           withCache: Boolean = false, cacheExpireTime: Long = 0): Result {
        return requestSuspend(function, params, null, placeHolder, METHOD_GET, withCache, cacheExpireTime)
    }

    @JvmStatic
    fun post(function: String, params: Map<String, Any?>? = null, bodyParams: Map<String, Any?>? = null,
            placeHolder: Map<String, String>? = null,
            withCache: Boolean = false, cacheExpireTime: Long = 0, listener: ResultListener<Result>) {
        request(function, params, bodyParams, placeHolder, METHOD_POST, withCache, cacheExpireTime, listener)
    }

    @JvmStatic
    suspend fun postSuspend(function: String = "",
            params: Map<String, Any?>? = null, bodyParams: Map<String, Any?>? = null,
            placeHolder: Map<String, String>? = null,
            withCache: Boolean = false, cacheExpireTime: Long = 0): Result {
        return requestSuspend(function, params, bodyParams, placeHolder, METHOD_POST, withCache, cacheExpireTime)
    }

    // The only POST entry with a custom timeout, which is sent as the custom_timeout header when
    // positive.
    @JvmStatic
    fun postBody(function: String, params: Map<String, Any?>? = null, bodyParams: RequestBody,
             placeHolder: Map<String, String>? = null,
             withCache: Boolean = false, cacheExpireTime: Long = 0,
             timeout: Long = 0,
             listener: ResultListener<Result>) {
        requestBody(function, params, bodyParams, placeHolder, METHOD_POST, withCache, cacheExpireTime, timeout, listener)
    }

    @JvmStatic
    suspend fun postBodySuspend(function: String = "",
             params: Map<String, Any?>? = null, bodyParams: RequestBody,
             placeHolder: Map<String, String>? = null,
             withCache: Boolean = false, cacheExpireTime: Long = 0): Result {
        return requestBodySuspend(function, params, bodyParams, placeHolder, METHOD_POST, withCache, cacheExpireTime)
    }

    // Unlike the other map-based verbs, placeHolder has no default here and must be passed, even
    // as null.
    @JvmStatic
    fun put(function: String, params: Map<String, Any?>? = null, bodyParams: Map<String, Any?>? = null,
            placeHolder: Map<String, String>?,
            withCache: Boolean = false, cacheExpireTime: Long = 0, listener: ResultListener<Result>) {
        request(function, params, bodyParams, placeHolder, METHOD_PUT, withCache, cacheExpireTime, listener)
    }

    @JvmStatic
    suspend fun putSuspend(function: String = "",
           params: Map<String, Any?>? = null, bodyParams: Map<String, Any?>? = null,
           placeHolder: Map<String, String>? = null,
           withCache: Boolean = false, cacheExpireTime: Long = 0): Result {
        return requestSuspend(function, params, bodyParams, placeHolder, METHOD_PUT, withCache, cacheExpireTime)
    }

    @JvmStatic
    suspend fun putBodySuspend(function: String = "",
           params: Map<String, Any?>? = null, bodyParams: RequestBody,
           placeHolder: Map<String, String>? = null,
           withCache: Boolean = false, cacheExpireTime: Long = 0): Result {
        return requestBodySuspend(function, params, bodyParams, placeHolder, METHOD_PUT, withCache, cacheExpireTime)
    }

    // Overload with non-null maps; it never uses the cache.
    @JvmStatic
    fun delete(function: String, params: Map<String, Any?>, placeHolder: Map<String, String>,
                 listener: ResultListener<Result>) {
        request(function, params, null, placeHolder, METHOD_DELETE, false, 0, listener)
    }

    @JvmStatic
    fun delete(function: String,
         params: Map<String, Any?>? = null, bodyParams: Map<String, Any?>? = null,
         placeHolder: Map<String, String>? = null,
         withCache: Boolean = false, cacheExpireTime: Long = 0, listener: ResultListener<Result>) {
        request(function, params, bodyParams, placeHolder, METHOD_DELETE, withCache, cacheExpireTime, listener)
    }

    @JvmStatic
    suspend fun deleteSuspend(function: String = "",
          params: Map<String, Any?>? = null, bodyParams: Map<String, Any?>? = null,
          placeHolder: Map<String, String>? = null,
          withCache: Boolean = false, cacheExpireTime: Long = 0): Result {
        return requestSuspend(function, params, bodyParams, placeHolder, METHOD_DELETE, withCache, cacheExpireTime)
    }

    @JvmStatic
    suspend fun deleteBodySuspend(function: String = "",
          params: Map<String, Any?>? = null, requestBody: RequestBody,
          placeHolder: Map<String, String>? = null,
          withCache: Boolean = false, cacheExpireTime: Long = 0): Result {
        return requestBodySuspend(function, params, requestBody, placeHolder, METHOD_DELETE, withCache, cacheExpireTime)
    }

    // Public counterpart of requestBody for any method code; the RequestBody is sent in place of
    // the empty JSON body.
    fun request(function: String, params: Map<String, Any?>?,
            body: RequestBody,
            placeHolder: Map<String, String>?, method: Int,
            withCache: Boolean, cacheExpireTime: Long,
            timeout: Long = 0,
            listener: ResultListener<Result>) {
        try {
            val requestParams = JSONObject()
            if (params != null && !params.isEmpty()) {
                for (key in params.keys) {
                    requestParams.put(key, params[key])
                }
            }

            execRequest(
                function, genUrl(function, placeHolder), method,
                timeout,
                DEFAULT_PRIORITY, requestParams, JSONObject(), body,
                withCache, cacheExpireTime, listener)
        } catch (e: Exception) {
            Logger.e(TAG, "request: ", e)
            val result = Result()
            result.code = -1002
            result.msg = e.message
            listener.onFailed(result)
        }
    }

    // PUT with a ready body, never cached, with an optional custom_timeout.
    @JvmStatic
    fun put(function: String, params: Map<String, Any?>?, body: RequestBody,
            placeHolder: Map<String, String>?,
            timeout : Long = 0,
            listener: ResultListener<Result>) {
        request(function, params, body, placeHolder, METHOD_PUT, false, 0, timeout, listener)
    }

    // Writes content under the same key that loadCacheData with these arguments computes, so that
    // call finds it; all errors are swallowed.
    @JvmStatic
    fun putCacheData(function: String, params: Map<String, Any?>? = null, placeHolder: Map<String, String>? = null,
                     content: String) {
        try {
            val requestParams = JSONObject()
            if (params != null && !params.isEmpty()) {
                for (key in params.keys) {
                    requestParams.put(key, params[key])
                }
            }
            val url = getUrl(genUrl(function, placeHolder), requestParams)
            putCache(url, content)
        } catch (e: Throwable) {
        }
    }

    // Builds the same URL as the network path and returns the cached file text, or null on any
    // error; allowExpired defaults to true, so stale files are returned.
    @JvmStatic
    fun loadCacheData(function: String, params: Map<String, Any?>?, placeHolder: Map<String, String>? = null,
            allowExpired: Boolean = true) : String? {
        try {
            val requestParams = JSONObject()
            if (params != null && !params.isEmpty()) {
                for (key in params.keys) {
                    requestParams.put(key, params[key])
                }
            }
            val url = getUrl(genUrl(function, placeHolder), requestParams)
            return getCache(url, 0, allowExpired)
        } catch (e: Throwable) {
        }
        return null
    }

    // Clears OkHttp's HttpCache only, leaving the AppApi files; errors are swallowed.
    @JvmStatic
    fun deleteClientCache() {
        try {
            obtainClient(OKHTTP_DEFAULT_TIMEOUT * 2)?.let { client ->
                client.cache?.evictAll()
            }
        } catch (e: Throwable) {
        }
    }

    // Configures a fresh HttpTimeRecorder per call as the event listener. The application
    // interceptors run in this order: common headers, timeout, sign, logging, then
    // ViewCountHostInterceptor for some projects. The stats interceptor runs at network level,
    // followed by the shared cache and the connect timeout.
    fun createOkHttpClientBuilder(timeout: Long = OKHTTP_DEFAULT_TIMEOUT): OkHttpClient.Builder {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BASIC when SuperMan is enabled and debug_http_basic is true, BODY when SuperMan is
        // enabled otherwise, and NONE when it is off.
        loggingInterceptor.level = if (SuperMan.superManEnable() && SuperMan.getSuperManBoolean("debug_http_basic") == true) {
            HttpLoggingInterceptor.Level.BASIC
        } else if (SuperMan.superManEnable()) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }

        val statsInterceptor = HttpStatsInterceptor()
        val builder = OkHttpClient.Builder()
            .eventListenerFactory { HttpTimeRecorder() }
            .addInterceptor(CommonHeaderInterceptor())
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(SignInterceptor())
            .addInterceptor(loggingInterceptor)

        if (ProjectPackageName.isAnim() || ProjectPackageName.is2023() || ProjectPackageName.isText()) {
            builder.addInterceptor(ViewCountHostInterceptor())
        }
        // As a network interceptor, the stats interceptor sees only requests that actually go to
        // the network, not responses served from the cache.
        builder.addNetworkInterceptor(statsInterceptor)
            .cache(sHttpCache)
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
        return builder
    }

    fun getUrl(preUrl: String, params: JSONObject): String {
        val uri = Uri.parse(preUrl)
        val uriBuilder = uri.buildUpon()
        val it = params.keys()
        while (it.hasNext()) {
            val key = it.next()
            // optString turns numbers and booleans into text, so 2 and true are sent as "2" and
            // "true".
            val value = params.optString(key) ?: continue
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder.build().toString()
    }
}
