/*
 * Item is a parcelable, Moshi-serializable record of one sticker for analytics. Its defaults fill
 * the identity fields from shared singletons when it is built, so callers pass only portal,
 * position, id and strategy. The companion starts an asynchronous fetch of the Firebase app
 * instance id, so items built before that fetch finishes hold an empty pseudo id.
 */
package com.bratelio.serverAnalysis

import android.os.Parcelable

import com.google.firebase.analytics.FirebaseAnalytics
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uc.UserCenter
import com.squareup.moshi.JsonClass
import com.bratelio.sticker.network.NetworkProxy
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.UUIDUtils

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Item(
    var uuid: String = UUIDUtils.randomTrimUUID(),
    var timestamp: Long = System.currentTimeMillis(),
    val app: String = ProtocolManager.get(NetworkProxy::class.java).Constants_X_STICKER_APP(),
    val userId: String = UserCenter.getInstance().userId ?: "fake_id",
    var userPseudoId: String = firebaseUserPseudoId,
    val sessionId: String = ItemSession.getSessionId(),

    val type: String = "sticker",

    val portal: String,
    val itemPosition: String,
    val itemId: String,
    val strategy: String,

    var openDetail: String? = null,
    var time: String? = null
) : Parcelable {

    companion object {
        const val OPEN_DETAIL_OPEN = "1"
        const val OPEN_DETAIL_CLICK = "0"
        const val OPEN_DETAIL_CLOSE = "-1"

        /**
         * Starts empty and is set only by the success listener; each new Item copies whatever
         * value it holds at that moment.
         */
        private var firebaseUserPseudoId : String = ""
        @Deprecated("ONLINE_STICKER_EXTRA_VIEW_ITEM_KEY")
        const val ONLINE_STICKER_EXTRA_KEY = "ONLINE_STICKER_EXTRA_VIEW_ITEM_KEY"
        const val ONLINE_STICKER_EXTRA_VIEWED_KEY = "ONLINE_STICKER_EXTRA_VIEWED_KEY"
        const val ONLINE_STICKER_EXTRA_VIEW_ITEM_KEY = "ONLINE_STICKER_EXTRA_VIEW_ITEM_KEY"
        const val ONLINE_STICKER_EXTRA_FIRST_APPEAR_KEY = "ONLINE_STICKER_EXTRA_FIRST_APPEAR_KEY"
        fun basicItem(itemPosition: String, itemId: String, strategy: String, portal: String): Item =
            Item(portal = portal, itemPosition = itemPosition, itemId = itemId, strategy = strategy)

        @JvmStatic
        fun updateFirebaseUserPseudoId() {
            // The complete listener also fires on failure, so it returns early in that case; a
            // null result is stored as an empty string.
            FirebaseAnalytics.getInstance(ObjectStore.getContext()).appInstanceId.addOnCompleteListener {
                if (!it.isSuccessful) return@addOnCompleteListener
                firebaseUserPseudoId = it.result ?: ""
                Logger.d("FirebaseUPId", "View firebaseUserPseudoId : $firebaseUserPseudoId")
            }.addOnFailureListener {
                Logger.d("FirebaseUPId", " onFail need retry")
                // A failed task makes this method call itself again to retry.
                updateFirebaseUserPseudoId()
            }
        }

        /**
         * Runs on the first access to the companion, including the first Item built with the
         * default userPseudoId.
         */
        init {
            updateFirebaseUserPseudoId()
        }
    }
    /**
     * Keeps uuid and timestamp but clears openDetail and time, so the copy carries no interaction
     * data.
     */
    fun clone(): Item {
        return Item(
            uuid,
            timestamp,
            app,
            userId,
            userPseudoId,
            sessionId,
            type,
            portal,
            itemPosition,
            itemId,
            strategy,
            openDetail = null,
            time = null
        )
    }
    /**
     * Fills only an empty id, for example an item built before the Firebase fetch finished.
     */
    fun resetUserPseudoId() {
        if (userPseudoId.isEmpty()) {
            userPseudoId = firebaseUserPseudoId
        }
    }
    fun resetTimestamp() {
        timestamp = System.currentTimeMillis()
    }
}
