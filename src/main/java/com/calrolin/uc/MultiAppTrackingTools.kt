/*
 * Reports the signed-in user id together with the device's advertising id to the server's device
 * endpoint, skipping a pair that was already reported. setUid stores the uid, then posts at once
 * if the advertising id is known, or fetches it first on a background thread and posts from there.
 * post needs both values, and it returns early while a request is in flight or when LiteCache
 * already holds this exact pair. A successful request writes the sent pair to LiteCache and clears
 * the in-flight flag. A failed one only clears the flag, so a later setUid can retry.
 */
package com.calrolin.uc

import android.app.Application
import android.content.Context
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.network.NetworkProxy
import com.bratelio.sticker.protocol.ProtocolManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.calrolin.common.lang.ObjectStore
import java.util.Locale
import java.util.concurrent.Executors

private const val TAG = "MultiAppTracking"

object MultiAppTrackingTools {
    /**
     * LiteCache keys holding the last uid and advertising id the server accepted, compared against
     * the current values in post.
     */
    const val KEY_LAST_POST_UID = "key_last_post_uid"
    const val KEY_LAST_POST_AAID = "key_last_post_aaid"

    private var applicationContext: Context? = null
    private var uid: String? = null
    internal var aaid: String? = null
    /**
     * True from just before the request until its success or failure callback runs.
     */
    private var posting = false

    /**
     * Read once, when the object is first initialised, and sent as the "app" body field.
     */
    var app = ProtocolManager.get(NetworkProxy::class.java).Constants_X_STICKER_APP()


    /**
     * The lock covers only scheduling. The blocking advertising-id lookup and the following post
     * run on a new executor thread. If the lookup throws, aaid keeps its previous value and
     * nothing is posted.
     */
    @Synchronized
    fun getAaid() {
        val runnable = Runnable {
            try {
                val id = AdvertisingIdClient.getAdvertisingIdInfo(ObjectStore.getContext()).id
                aaid = id
                post()
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d("MultiAppTracking", "getAaid: ${Unit}")
            }
        }
        Executors.newSingleThreadExecutor().execute(runnable)
    }

    fun setContext(context: Application) {
        applicationContext = context
    }

    @Synchronized
    fun setUid(gotUserId: String) {
        uid = gotUserId
        Logger.d("MultiAppTracking", "setUid: uid : $uid")
        // When the advertising id is still unknown, posting is deferred until the background
        // lookup finishes.
        if (aaid == null) {
            getAaid()
        } else {
            post()
        }
    }

    @Synchronized
    private fun post() {
        val url = "/r/u/users/device"


        // Both identifiers are required, so an early call simply waits for the other value to
        // arrive.
        if (uid == null || aaid == null) {
            return
        }
        // Set before the request and cleared when it succeeds or fails, so calls made during the
        // round trip return here.
        if (posting) {
            return
        }
        val liteCache = LiteCache.getInstance()
        Logger.d(
            "MultiAppTracking",
            "post: " + """
                    ${liteCache.has(KEY_LAST_POST_AAID)}
                    ${liteCache.get(KEY_LAST_POST_AAID)}
                    ${liteCache.has(KEY_LAST_POST_UID)}
                    ${liteCache.get(KEY_LAST_POST_UID)}
                """.trimIndent()
        )
        // Skip when this uid/device pair was already reported
        if (liteCache.has(KEY_LAST_POST_AAID) && liteCache.get(KEY_LAST_POST_AAID)
                .equals(aaid) && liteCache.has(
                KEY_LAST_POST_UID
            ) && liteCache.get(KEY_LAST_POST_UID).equals(uid)
        ) {
            return
        }

        Logger.d(
            "MultiAppTracking",
            "post: " + """
            app : $app
            country : ${Locale.getDefault().country}
            uid : $uid
            lang : ${Locale.getDefault().language}
            contentLang : ${
                ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getContentLang()
            }
            deviceId : $aaid
            """.trimIndent()
        )

        posting = true


        // Captured so the success callback caches exactly the pair that was sent, even if setUid
        // replaces uid during the round trip.
        val tempAaids = aaid
        val tempUid = uid
        HttpApiHelper.post(
            url,
            hashMapOf(
                "client_ver" to ProtocolManager.get(StickerPackUserProxy::class.java)
                    .ConfigLoader_getVersionCode()
            ),
            hashMapOf(
                "app" to app,
                "country" to Locale.getDefault().country,
                "uid" to uid!!,
                "lang" to Locale.getDefault().language,
                "contentLang" to ProtocolManager.get(StickerPackUserProxy::class.java)
                    .ConfigLoader_getContentLang().toString(),
                "deviceId" to aaid!!
            ),
            listener = object : ResultListener<Result> {
                override fun onSuccess(result: Result?) {
                    Logger.d("MultiAppTracking", "onSuccess: ${result?.msg}")
                    LiteCache.getInstance().set(KEY_LAST_POST_UID, tempUid)
                    LiteCache.getInstance().set(KEY_LAST_POST_AAID, tempAaids)
                    posting = false
                }

                override fun onFailed(result: Result?) {
                    Logger.d("MultiAppTracking", "onFailed: ${result?.msg}")
                    // The cache keys stay untouched, so the same pair is not treated as reported
                    // and will be posted again on the next call.
                    posting = false
                }
            })
    }

}
