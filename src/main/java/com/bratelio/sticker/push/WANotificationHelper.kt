/*
 * Shows one rotating push notification at a time. sendNotification runs as a main-thread
 * coroutine. It loads a list of messages, with a built-in message as fallback, and picks the entry
 * after the index stored in LiteCache. It may fetch a thumbnail, then posts the notification under
 * one fixed id and schedules an auto-dismiss. The isDismissed flag and dismissHandler are shared
 * between that scheduled dismiss and the public dismissNotification. getMessages refreshes the
 * cached list and clears the stored index, so rotation restarts from the first message.
 */
package com.bratelio.sticker.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.bumptech.glide.Glide
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.dratetia.textsticker.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.moudle.flash.FlashActivity
import com.bratelio.sticker.utils.ThreadUtils
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val CHANNEL_ID = "WA"
private const val CHANNEL_NAME = "WA"
/**
 * One fixed id for every post, so each new message replaces the previous notification and
 * dismissNotification cancels whichever one is showing.
 */
private const val NOTIFICATION_ID = 1000

object WANotificationHelper {
    private val TAG = "WANotification"
    const val PORTAL = "WASession"
    /**
     * Set to false when a notification is posted and to true by dismissNotification, so the timed
     * dismiss only fires and logs its event if nothing closed the notification first.
     */
    private var isDismissed = false
    /**
     * Bound to the main looper, so the delayed dismiss runs on the main thread.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())
    /**
     * Coroutines launched here start on the main dispatcher; blocking work is moved to
     * Dispatchers.IO inside the suspend helpers.
     */
    private val appScope = MainScope()

    @JvmStatic
    fun sendNotification(context: Context) {
        Logger.d(TAG, "send notification")
        if (!NotificationHelper.areNotificationsEnabled(context)) {
            Logger.d(TAG, "notifications disabled")
            return
        }
        appScope.launch {
            try {
                val messages: MutableList<WAPushMessage> = mutableListOf()
                // Any exception from loading, parsing or the network swaps in the single built-in
                // message. An empty list that loads without error is not replaced.
                try {
                    messages += getMessages()
                } catch (e: Exception) {
                    // fall back to the built-in message when remote/cached messages can't be loaded
                    messages += getDefaultMessage(context)
                }
                // Reached when the cached or fetched list parsed to nothing; in that case no
                // notification is shown and the index is left unchanged.
                if (messages.isEmpty()) {
                    Logger.d(TAG, "empty messages")
                    return@launch
                }
                val oldIndex = LiteCache.getInstance().getInt("wa_push_messages_last_index", -1)
                // Round-robin selection. With 3 messages, -1 becomes 0, 0 becomes 1 and 2 wraps to
                // 0. A stale index such as 5 after the list shrank to 3 also falls back to 0
                // through the >= check.
                val index = if (oldIndex >= messages.size - 1) 0 else oldIndex + 1
                val message = messages[index]
                Logger.d(TAG, "message: message=$message, index=$index")
                // A failed thumbnail download is only logged; the notification is still posted
                // with whatever thumbUri the message already holds.
                message.thumb?.let { url ->
                    try {
                        message.thumbUri = downloadImage(context, url)
                    } catch (e: Exception) {
                        Logger.e(TAG, "download image error.", e)
                    }
                }
                showNotification(context, message)
                AnalysisManager.sendEvent("WA_Session_Push_Show", hashMapOf("portal" to message.label))
                // These three steps run only after the notification was posted. If anything
                // earlier throws, the stored index stays put and the same message is tried on the
                // next call.
                isDismissed = false
                LiteCache.getInstance().set("wa_push_messages_last_index", index)
                delayDismiss(context)
            } catch (e: Exception) {
                Logger.e(TAG, "send notification error.", e)
            }
        }
    }

    /**
     * Glide's submit().get() blocks, hence the IO dispatcher. The downloaded file is copied under
     * its own name into filesDir/images, overwriting any earlier copy. The returned content URI
     * uses the authority package name plus ".fileProvider".
     */
    private suspend fun downloadImage(context: Context, url: String): Uri {
        return withContext(Dispatchers.IO) {
            val imageFile = Glide.with(context)
                .asFile()
                .load(url)
                .submit()
                .get()
            val cacheDir = File(context.filesDir, "images")
            val file = File(cacheDir, imageFile.name)
            imageFile.copyTo(file, true)
            FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
        }
    }

    private fun showNotification(context: Context, message: WAPushMessage) {
        Logger.d(TAG, "show notification")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating the channel on every post is harmless, because
        // re-creating an existing id does not reset the importance the user may have changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
        val notification = buildNotification(context, message)
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun buildNotification(context: Context, message: WAPushMessage): Notification {
        val intent = Intent(context, FlashActivity::class.java)
        intent.putExtra("portal", PORTAL)
        intent.putExtra("deep_link", message.deeplink)
        intent.putExtra("external_source", "push_wa")
        intent.putExtra("label", message.label)
        // The fixed request code 100 together with FLAG_UPDATE_CURRENT reuses one PendingIntent
        // and overwrites its extras with the newest message. FLAG_IMMUTABLE is mandatory when
        // targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            100,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setContentTitle(message.title)
            .setContentText(message.body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
        // Only styles 2 and 3 get the conversation layout. Every other style value gets the plain
        // title/body notification built above.
        when (message.style) {
            2, 3 -> {
                // The device user's side of the conversation; the message itself comes from a
                // second Person named after the message title.
                val citizen = Person.Builder()
                    .setName("Me")
                    .setImportant(true)
                    .build()
                val icon = IconCompat.createWithResource(context, R.drawable.ic_notification_sender_avatar)
                val sender = Person.Builder()
                    .setName(message.title)
                    .setIcon(icon)
                    .setImportant(true)
                    .build()
                val imageMessage = NotificationCompat.MessagingStyle.Message(
                    message.body,
                    System.currentTimeMillis(),
                    sender
                )
                // Attaches the image downloaded in sendNotification as the inline picture of the
                // message.
                imageMessage.setData("image/*", message.thumbUri)
                val style = NotificationCompat.MessagingStyle(citizen)
                    .addMessage(imageMessage)
                // shortcut
                val shortcutIntent = Intent(Intent.ACTION_MAIN, Uri.EMPTY, context, FlashActivity::class.java)
                shortcutIntent.putExtra("portal", "shortcut")
                // The fixed id "1" makes each push update the same dynamic shortcut. A long-lived
                // conversation shortcut linked through setShortcutInfo is what lets Android
                // present this as a conversation notification.
                val shortcutInfo = ShortcutInfoCompat.Builder(context, "1")
                    .setShortLabel(message.title)
                    .setIcon(icon)
                    .setIsConversation()
                    .setLongLived(true)
                    .setIntent(shortcutIntent)
                    .build()
                ShortcutManagerCompat.pushDynamicShortcut(context, shortcutInfo)
                builder.setStyle(style)
                    .setColor(Color.parseColor("#005330"))
                    .setShortcutInfo(shortcutInfo)
                // Every button reuses the content PendingIntent, so each button opens the same
                // screen as tapping the notification body.
                message.buttonText?.forEach {
                    val action = NotificationCompat.Action.Builder(null, it, pendingIntent).build()
                    builder.addAction(action)
                }
            }
        }
        return builder.build()
    }

    /**
     * <pre>
     * 延时自动关闭通知
     * <pre/>
    </pre> */
    private fun delayDismiss(context: Context) {
        // The configured value is in seconds (30 becomes a 30000 ms delay), and 0 turns
        // auto-dismiss off.
        val delay = ConfigLoader.getInstance().waSessionPushDismiss
        if (delay == 0L) return
        // Drops any dismiss still pending from an earlier notification, so only the latest post's
        // timer can fire.
        dismissHandler.removeCallbacksAndMessages(null)
        dismissHandler.postDelayed({
            if (!isDismissed) {
                dismissNotification(context)
                AnalysisManager.sendEvent("WA_Session_Push_Dismiss")
            }
        }, delay * 1000)
    }

    /**
     * Callable from outside; setting isDismissed stops a pending timed dismiss from sending its
     * analytics event.
     */
    @JvmStatic
    fun dismissNotification(context: Context) {
        Logger.d(TAG, "dismiss notification")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
        isDismissed = true
    }

    /**
     * Reads the cached JSON, fetching from the server only when the cache is empty or "[]". A
     * fetched list is stored for 3 days, and the rotation index is deleted so the new list starts
     * at 0. Malformed cached JSON makes fromJson throw, which sendNotification turns into the
     * default message.
     */
    private suspend fun getMessages(): List<WAPushMessage> {
        return withContext(Dispatchers.IO) {
            val moshi = Moshi.Builder().build()
            val type = Types.newParameterizedType(MutableList::class.java, WAPushMessage::class.java)
            val adapter = moshi.adapter<List<WAPushMessage>>(type)
            var json = LiteCache.getInstance().get("wa_push_messages")
            Logger.d(TAG, "local messages: $json")
            if (TextUtils.isEmpty(json) || json == "[]") {
                val messages = getWaPushMessages()
                json = adapter.toJson(messages)
                LiteCache.getInstance().setex("wa_push_messages", TimeUnit.DAYS.toMillis(3), json)
                LiteCache.getInstance().del("wa_push_messages_last_index")
            }
            // Parses the cached string, or the freshly fetched one serialised back to JSON, so
            // both paths go through the same adapter.
            adapter.fromJson(json) ?: emptyList()
        }
    }

    // Blocking request; waits up to 10 seconds for the server response
    private fun getWaPushMessages(): List<WAPushMessage> {
        // Asks for at most 10 messages for the running app version.
        val params = mapOf(
            "client_ver" to ConfigLoader.getInstance().versionCode,
            "limit" to 10L
        )
        val runnable = ThreadUtils.startSync(1)
        val obj = ThreadUtils.SyncObject<List<WAPushMessage>>()
        HttpApiHelper.get("/r/u/users/suggest/wapush", params, listener = object : ResultListener<Result> {
            override fun onSuccess(result: Result) {
                // An unparsable response body becomes an empty list instead of an exception, so
                // the waiting thread is always released.
                val list: List<WAPushMessage> = try {
                    Moshi.Builder().build()
                        .adapter<List<WAPushMessage>>(
                            Types.newParameterizedType(List::class.java, WAPushMessage::class.java)
                        )
                        .fromJson(result.content) ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }
                obj.put(list)
                runnable.next()
            }

            // On failure only the wait is released and nothing is put into obj, so the return
            // value is whatever obj.get() yields when empty.
            override fun onFailed(result: Result) {
                runnable.next()
            }
        })
        runnable.await(10000L)
        return obj.get()
    }

    /**
     * Built from two string resources; used only when getMessages throws, so a notification can
     * still be shown offline.
     */
    private fun getDefaultMessage(context: Context): WAPushMessage {
        return WAPushMessage(
            1,
            context.getString(com.yalantis.ucrop.R.string.wa_notification_sender),
            context.getString(com.yalantis.ucrop.R.string.wa_notification_message),
            "",
            "default",
        )
    }
}
