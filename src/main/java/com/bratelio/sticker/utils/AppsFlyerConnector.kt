/*
 * Starts the AppsFlyer SDK once per process and supplies it a customer user id. The id comes from
 * LiteCache when present. Otherwise the SDK is told to wait, and the Firebase Analytics app
 * instance id is fetched asynchronously, then set, logged with a session and cached. start is
 * called in both cases. The conversion listener only logs what it receives.
 */
package com.bratelio.sticker.utils

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.superman.core.SuperMan
import java.util.concurrent.atomic.AtomicBoolean

object AppsFlyerConnector {
    private const val TAG = "AFConnector"
    private const val DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"
    private const val KEY_CUSTOMER_USER_ID = "user_pseudo_id"
    /**
     * getAndSet returns false only for the first caller, so concurrent calls still connect once;
     * it is never reset, so later calls return early.
     */
    private val isConnected = AtomicBoolean(false)

    @JvmStatic
    fun connect(context: Context) {
        if (isConnected.getAndSet(true)) {
            Logger.d(TAG, "AF has already connected")
            return
        }
        Logger.d(TAG, "Connecting AF...")
        val applicationContext = context.applicationContext
        // Debug logging follows SuperMan.superManEnable().
        AppsFlyerLib.getInstance().setDebugLog(SuperMan.superManEnable())
        AppsFlyerLib.getInstance().init(DEV_KEY, conversionListener, applicationContext)

        var customerUserId = LiteCache.getInstance().get(KEY_CUSTOMER_USER_ID)
        Logger.d(TAG, "customerUserId: $customerUserId")
        if (customerUserId.isNullOrEmpty()) {
            // With waiting enabled, the SDK holds its launch until setCustomerIdAndLogSession is
            // called in fetchCustomerUserId.
            AppsFlyerLib.getInstance().waitForCustomerUserId(true)
            fetchCustomerUserId(applicationContext)
        } else {
            AppsFlyerLib.getInstance().waitForCustomerUserId(false)
            AppsFlyerLib.getInstance().setCustomerUserId(customerUserId)
        }
        Logger.d(TAG, "Starting AF...")
        // Called in both branches; in the waiting branch the session is sent once the id fetch
        // completes.
        AppsFlyerLib.getInstance()
            .start(applicationContext, DEV_KEY, object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    Logger.d(TAG, "AF was started successfully")
                }

                override fun onError(p0: Int, p1: String) {
                    Logger.e(TAG, "AF started error. code: $p0, message: $p1")
                }
            })
    }

    private fun fetchCustomerUserId(context: Context) {
        Logger.d(TAG, "Fetching customerUserId...")
        AnalysisManager.sendEvent("Install_UPID_Start")
        Firebase.analytics.appInstanceId.addOnSuccessListener {
            // A null instance id becomes an empty string and is still cached, yet the next connect
            // treats the empty value like a missing one and fetches again.
            val customerUserId = it ?: ""
            Logger.d(TAG, "customerUserId was fetched: $customerUserId")
            AppsFlyerLib.getInstance().setCustomerIdAndLogSession(customerUserId, context)
            LiteCache.getInstance().set(KEY_CUSTOMER_USER_ID, customerUserId)
            if (customerUserId.isEmpty()) {
                AnalysisManager.sendEvent("Install_UPID_Empty")
            } else {
                AnalysisManager.sendEvent("Install_UPID_Success")
            }
        }.addOnFailureListener {
            Logger.e(TAG, "Failed to fetch customerUserId", it)
            // An empty id is passed so the waiting SDK proceeds; nothing is cached, so the next
            // connect retries the fetch.
            AppsFlyerLib.getInstance().setCustomerIdAndLogSession("", context)
            AnalysisManager.sendEvent("Install_UPID_Error")
        }
    }

    /**
     * Every callback only logs; no attribution data is stored.
     */
    private val conversionListener = object : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(p0: MutableMap<String, Any>?) {
            Logger.d(TAG, "onConversionDataSuccess")
            p0?.forEach { (key, value) ->
                Logger.d(TAG, "Conversion attribute: $key=$value")
            }
        }

        override fun onConversionDataFail(p0: String?) {
            Logger.e(TAG, "onConversionDataFail: $p0")
        }

        override fun onAppOpenAttribution(p0: MutableMap<String, String>?) {
            Logger.d(TAG, "onAppOpenAttribution")
        }

        override fun onAttributionFailure(p0: String?) {
            Logger.e(TAG, "onAttributionFailure: $p0")
        }
    }
}
