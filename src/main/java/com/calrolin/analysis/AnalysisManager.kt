/*
 * Forwards analytics events to one IAnalysisManager set through init. Until init runs, every send
 * is dropped without error, because each call goes through a null-safe reference. Event names are
 * split on underscores: the first piece becomes the event and the remaining pieces are passed as
 * extra string arguments. An empty or absent parameter map is sent as no map at all.
 */
package com.calrolin.analysis

import android.content.pm.ApplicationInfo
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore

object AnalysisManager {

    const val TAG = "AnalysisManager"

    private var mWrapper: IAnalysisManager? = null
    private val mAppDebuggable: Boolean by lazy {
        (ObjectStore.getContext().applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    } //是否Application:debuggable

    @JvmOverloads
    @JvmStatic
    fun sendEvent(event: String, map: EventParams? = null) {
        // Example: "click_home_tab" yields event "click" with extras ["home", "tab"], while
        // "click" alone has no extras. An empty name yields event "" with no extras.
        val doms = event.split("_")
        val event: String = doms[0]
        val bundle = map?.params
        if (doms.size > 1) {
            val szArray: Array<String> = doms.subList(1, doms.size).toTypedArray()
            // An empty bundle is passed as null, so the receiver sees the same call as when no
            // EventParams was given.
            if (null != bundle && !bundle.isEmpty()) {
                mWrapper?.onSendEvent(event, bundle, *szArray)
            } else {
                mWrapper?.onSendEvent(event, null, *szArray)
            }
        } else {
            if (null != bundle && !bundle.isEmpty()) {
                mWrapper?.onSendEvent(event, bundle)
            } else {
                mWrapper?.onSendEvent(event)
            }
        }
    }

    @JvmOverloads
    @JvmStatic
    fun sendEventOnce(event: String, map: EventParams? = null, interval: Long) {
        val doms = event.split("_")
        val event: String = doms[0]
        val bundle = map?.params
        if (doms.size > 1) {
            val szArray: Array<String> = doms.subList(1, doms.size).toTypedArray()
            if (null != bundle && !bundle.isEmpty()) {
                mWrapper?.onSendEventOnce(event, interval, bundle, *szArray)
            } else {
                mWrapper?.onSendEventOnce(event, interval, null, *szArray)
            }
        } else {
            if (null != bundle && !bundle.isEmpty()) {
                mWrapper?.onSendEventOnce(event, interval, bundle)
            } else {
                mWrapper?.onSendEventOnce(event, interval)
            }
        }
    }

    /**
     * A later call replaces the earlier wrapper; events sent before the first call are lost.
     */
    fun init(wrapper: IAnalysisManager) {
        mWrapper = wrapper
    }

    private fun showError() {

        if (mAppDebuggable) {
            throw NullPointerException("Application没有调用AnalysisManager.init,Lib库无法正常上报事件的")
        } else {
            Logger.e(TAG, "Application没有调用AnalysisManager.init,Lib库无法正常上报事件的")
        }
    }

    @JvmStatic
    @Deprecated(
        "废弃了 应该使用EventParams参数",
        replaceWith = ReplaceWith(
            expression = "sendEvent(event, EventParams.build(map))",
            imports = ["com.calrolin.analysis.AnalysisManager.sendEvent"]
        )
    )
    /**
     * Wraps the map in EventParams and routes it through the main overload.
     */
    fun sendEvent(event: String, map: HashMap<String, String>) {
        this.sendEvent(event, EventParams.build(map))
    }
}
