/*
 * Decides, for each named app event, whether to report user actions to the server, driven by a
 * JSON config string held in eventRc. checkOnEventOperation matches the event name and its
 * parameters against config rules on a background task. Each match goes through operationApi,
 * which checks a rolling 24-hour send count before apiUserOperation posts the action. The count
 * and the window start are stored in LiteCache under COUNT_KEY and TIME_KEY. recordRequestTimes
 * starts, resets and advances them after each match.
 */
package com.bratelio.analyze

import android.text.TextUtils
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.TaskHelper
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.network.NetworkProxy
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.TextUtilsEx
import org.json.JSONObject

/**
 * 事件上报
 * 配置拉取
 */
object AnalysisOperationHelper {


    private const val TAG = "AnaOperation"

    /**
     * Persisted in LiteCache; operationApi only reads them and recordRequestTimes is the only
     * writer.
     */
    private const val COUNT_KEY = "EVENT_OPERATION_COUNT_KEY"
    private const val TIME_KEY = "EVENT_OPERATION_TIME_KEY"

    private const val MINITE = 60 * 1000L
    private const val HOUR = 60 * MINITE
    /**
     * DAY is 86,400,000 ms, the length of the send-count window.
     */
    private const val DAY = 24 * HOUR


    /**
     * Read on first use and then kept; it is parsed as a JSON object that maps event names to
     * arrays of rule objects, with an optional api_action_times limit.
     */
    private val eventRc by lazy(EventConfigGetter.instance)

    /**
     * 接口上报
     */
    private fun apiUserOperation(actionName: String) {
        val path = "/r/u/users/{userId}/behaviour"
        val pathMap = HashMap<String, String>()
        // The {userId} placeholder in the path is paired with the current user's id through
        // pathMap.
        pathMap["userId"] = UserCenter.getInstance().user.id

        val params = java.util.HashMap<String, Any>()
        params["operation"] = actionName
        params["app"] = ProtocolManager.get(NetworkProxy::class.java).Constants_X_STICKER_APP()

        val id = LiteCache.getInstance().get("device_id", "null")
        // An empty device id is sent as the string "NaN".
        params["token"] = if (TextUtils.isEmpty(id)) "NaN" else id

        val header = HashMap<String, Any>()
        header["client_ver"] =
            ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()

        // The result is only logged, so a failed post is not retried and the count advanced by
        // recordRequestTimes is not rolled back.
        HttpApiHelper.post(
            path, header, params, pathMap,
            false, 0, object : ResultListener<Result> {
                override fun onSuccess(data: Result?) {
                    Logger.d(TAG, "上报接口请求 返回成功 ")
                }

                override fun onFailed(error: Result?) {
                    Logger.d(TAG, "上报接口请求 返回失败 ")
                }
            }
        )
    }

    /**
     * 事件触发节点
     * key 事件名
     * map 事件参数
     */
    @JvmStatic
    fun checkOnEventOperation(key: String?, map: java.util.HashMap<String, String>?) {
        // Both guards return before any background work, so an empty config or event name never
        // reaches JSON parsing.
        if (eventRc == null || eventRc.isNullOrEmpty()) {
            Logger.d(TAG, "rc没有开")
            return
        }
        if (key.isNullOrEmpty()) {
            Logger.d(TAG, "事件id为空")
            return
        }
        // Parsing runs off the caller's thread, and any exception, such as malformed config JSON,
        // is caught and printed, ending reporting for this call only.
        TaskHelper.exec {
            try {
                val jsonObject = JSONObject(eventRc)
                val array = jsonObject.optJSONArray(key)
                // A missing or non-numeric api_action_times becomes -1, which operationApi treats
                // as no limit.
                val times = jsonObject.optString("api_action_times").toIntOrNull() ?: -1
                if (array == null || array.length() == 0) {
                    Logger.d("TAG", "key = $key 未配置有效数组")
                    return@exec
                }
                val arrayLength = array.length()
                Logger.d(TAG, "key = $key array length = $arrayLength")
                // Each rule is checked on its own, so one event can report several actions, or the
                // same action twice, in a single call.
                for (position in 0 until arrayLength) {
                    val item = array.optJSONObject(position)
                    if (item == null) {
                        Logger.d(TAG, "key = $key 节点为空 position = $position")
                        continue
                    }
                    val value = item.optString("api_action_name")
                    if (value.isNullOrEmpty()) {
                        Logger.d(TAG, "key = $key 没有配置action 无效配置")
                        continue
                    }
                    // Removing the action name leaves only the parameter conditions, so an empty
                    // object means an unconditional rule. The object is parsed fresh on every
                    // call, so eventRc is not altered.
                    item.remove("api_action_name")
                    if (item.length() == 0) {
                        operationApi(value, times)
                        Logger.d(TAG, "key = $key 需要上报 原因：节点只配置了action = $value")
                        // The count is advanced even when operationApi declined to send because of
                        // the limit.
                        recordRequestTimes()
                    } else {
                        // Every remaining config key must be present in map with an equal string
                        // value, and extra keys in map are ignored. Example: the rule
                        // {"api_action_name":"a","from":"home"} matches map {from=home, id=7} but
                        // not {from=list}.
                        val s = item.keys()
                        if (map.isNullOrEmpty()) {
                            Logger.d(TAG, "key = $key 不上报 原因：rc有配置参数而本次事件没有传参")
                            continue
                        }
                        var isAll = true
                        while (s.hasNext()) {
                            val itemKey = s.next()
                            if (!map.containsKey(itemKey)) {
                                Logger.d(TAG, "key = $key 不上报 原因：rc配置参数中，有与本次事件传参不匹配的key")
                                isAll = false
                                break
                            } else {
                                val itemValue = item.optString(itemKey)
                                if (!TextUtilsEx.equals(itemValue, map[itemKey])) {
                                    Logger.d(TAG, "key = $key 不上报 原因：rc配置参数中，有与本次事件传参不匹配的value")
                                    isAll = false
                                    break
                                }
                            }
                        }
                        if (isAll) {
                            operationApi(value, times)
                            Logger.d(TAG, "key = $key 需要上报 原因：rc key匹配事件key action = $value")
                            recordRequestTimes()
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 接口上报
     */
    private fun operationApi(
        actionName: String,
        maxTimes: Int,
    ) {
        val startTime = LiteCache.getInstance().getLong(TIME_KEY, -1)
        // A window older than 24 h no longer limits sends; its count is reset in recordRequestTimes.
        val nowTimes = if (startTime != -1L && System.currentTimeMillis() - startTime > 1 * DAY) 0
        else LiteCache.getInstance().getInt(COUNT_KEY, 0)

        // Sending stops only once the count exceeds maxTimes: with maxTimes 3, a stored count of 3
        // still sends and a count of 4 blocks.
        if (maxTimes != -1 && nowTimes > maxTimes) {
            Logger.d(TAG, "上报次数受限 name = $actionName maxTimes = $maxTimes")
            return
        }
        apiUserOperation(actionName)
    }

    /**
     * 接口上报 24H最大请求次数
     */
    private fun recordRequestTimes() {
        //首次时间为-1 说明第一次请求 应该要初始化一下时间记录
        //如果时间差值大于24小时 应该要重置时间记录为当前 且也要清空
        val startTime = LiteCache.getInstance().getLong(TIME_KEY, -1)

        val now = System.currentTimeMillis()
        if (startTime == -1L) {
            LiteCache.getInstance().set(TIME_KEY, now)
            LiteCache.getInstance().set(COUNT_KEY, 0)
        } else if (now - startTime > 1 * DAY) {
            LiteCache.getInstance().set(TIME_KEY, now)
            LiteCache.getInstance().set(COUNT_KEY, 0)
        }
        // Runs on every call after any reset above, so the call that opens a new window also
        // passes through incrEx.
        LiteCache.getInstance().incrEx(COUNT_KEY, 0)
    }

}
