/*
 * Schedules and shows "recall" notifications that bring the user back into the app, plus a
 * one-time blank notification on Android 13 and later. startRecallJob checks the main process, the
 * remote config and a per-day show limit, then launches doWork on GlobalScope. doWork waits for
 * one item from fetchRecallData, pads the wait to the configured delay, counts the attempt and
 * posts the notification only while the app is in the background. fetchRecallData downloads a list
 * once per active day and caches it in LiteCache, then hands out the next cached entry on each
 * later run. The cache key, the next-index key and the per-day count key together carry state
 * between runs.
 */
package com.bratelio.sticker.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.RandomUtils
import com.calrolin.common.utils.TaskHelper
import com.dratetia.textsticker.R
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bratelio.sticker.base.Platform
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.initializer.InitializerHelper
import com.bratelio.sticker.moudle.flash.FlashActivity
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.listener.DownloadImageListener
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.lastOrNull

object PushRecallHelper {
    private const val WORKER_TAG = "pushRecall"

    const val TAG = "PushRecallHelper"

    /**
     * Runs at most once per install on Android 13 and later. The flag is stored before the context
     * lookup, so a missing context still uses up the single attempt.
     */
    fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        if (LiteCache.getInstance().getBoolean("noti_permission_checked", false)) {
            return
        }
        LiteCache.getInstance().set("noti_permission_checked", true)
        val context = ObjectStore.getContext() ?: return
        val builder = NotificationCompat.Builder(context, "blank")
            .setSmallIcon(R.drawable.ic_stat_ic_notification).setContentTitle(" ")
            .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val notification = builder.build()

        val notificationManager =
            NotificationManagerCompat.from(context)
        createBlankNotificationChannel()?.let {
            notificationManager.createNotificationChannel(it)
        }
        // The random id in the range 0 to 1000 keeps this notification from replacing the fixed
        // recall id used by showRecallData.
        notificationManager.notify(RandomUtils.randomRange(0, 1000), notification)
        // The temporary "blank" channel is removed again one second later
        TaskHelper.execUI({
            try {
                ObjectStore.getContext()
                    ?.getSystemService(Context.NOTIFICATION_SERVICE)?.let {
                        (it as NotificationManager).deleteNotificationChannel("blank")
                    }
            } catch (e: Throwable) {
            }
        }, 1000L)
    }

    private fun createBlankNotificationChannel(): NotificationChannel? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    "blank",
                    ":)",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            channel.enableLights(false)
            channel.setShowBadge(false)
            channel
        } else {
            null
        }
    }

    /**
     * Builds a Moshi adapter for a JSON array of PushRecallData using the dedicated
     * PushRecallDataJsonAdapter. fetchRecallData calls it on every run, both for the network body
     * and for the cached string.
     */
    fun parseAdapter(): JsonAdapter<List<PushRecallData>> {
        return Moshi.Builder().add(
            PushRecallData::class.java,
            PushRecallDataJsonAdapter(
                Moshi.Builder().build()
            )
        ).build()
            .adapter<List<PushRecallData>>(
                Types.newParameterizedType(
                    List::class.java,
                    PushRecallData::class.java
                )
            )
    }

    /**
     * The fixed id is 1 shl 30, which is 1073741824, so each new recall notification replaces the
     * one still shown instead of stacking.
     */
    private const val recallNotificationID = 1 shl 30
    private suspend fun showRecallData(recallData: PushRecallData) {
        Logger.d(TAG, "showRecallData: ")
        val context = ObjectStore.getContext() ?: return

        val intent = Intent(context, FlashActivity::class.java)
        intent.putExtra("deep_link", recallData.shortLink)
        intent.putExtra("external_source", "push_recall")
        intent.putExtra("from_recall", true)
        intent.putExtra("deep_link", recallData.shortLink)
        intent.putExtra("external_source", "push_recall")

        // FLAG_IMMUTABLE is added only on Android 12 and later, where a PendingIntent must declare
        // mutability. The intent hash is the request code, so intents with different extras get
        // separate PendingIntents.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                intent.hashCode(),
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                context,
                intent.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }


        val icon = if (recallData.cover.isNullOrBlank()) {
            null
        } else {
            // Suspends until the image flow closes. lastOrNull yields null when the download
            // fails, and the image view then gets a null bitmap.
            getBitmapFromUrl(recallData.cover!!).lastOrNull()
        }

        val contentView = RemoteViews(
            ObjectStore.getContext().packageName,
            R.layout.recall_big_content
        )

        contentView.setImageViewBitmap(R.id.recall_image, icon)
        contentView.setTextViewText(R.id.recall_title, recallData.title ?: "")
        contentView.setTextViewText(R.id.recall_text, recallData.subTitle)


        val builder = NotificationCompat.Builder(context, "push_recall")
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setContentTitle(recallData.title ?: "")
            .setContentText(recallData.subTitle).setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCustomBigContentView(contentView)

        val notification = builder.build()

        val notificationManager =
            NotificationManagerCompat.from(context)
        createNotificationChannel()?.let {
            notificationManager.createNotificationChannel(it)
        }
        // The channel is created right before notify. Recreating an existing channel with the same
        // id is allowed, so calling this on every show is harmless.
        notificationManager.notify(recallNotificationID, notification)

        AnalysisManager.sendEvent("Noti_Recall_Show")
    }


    private fun createNotificationChannel(): NotificationChannel? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    "push_recall",
                    "Recall",
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.enableLights(true)
            channel.setShowBadge(true)
            channel
        } else {
            null
        }
    }

    /**
     * Returns early outside the main process, without config, or once today's count reaches
     * config.count. For example, with count 2 and two shows already recorded for the day, nothing
     * is launched.
     */
    @kotlin.OptIn(DelicateCoroutinesApi::class)
    fun startRecallJob() {
        try {
            if (!InitializerHelper.isMainProcess(ObjectStore.getContext())) {
                return
            }
            val context = ObjectStore.getContext() ?: return
            val config = ConfigLoader.getInstance().pushRecallConfig ?: return
            val day = GlobalSettings.getActiveDay()

            // The counter key is built from the active day. doWork builds the same key from its
            // period argument, which here receives this same day.
            val key = "push_recall_day${day}_count"

            val recallCount = LiteCache.getInstance().getInt(key)
            if (recallCount >= config.count) {
                return
            }

            // The work runs detached on GlobalScope, so it is not cancelled with any screen or
            // component.
            GlobalScope.launch { doWork(day, config.delay) }
        } catch (e: Throwable) {
        }

    }


    // Fetches a new list once per active day; otherwise serves the next cached entry
    private fun fetchRecallData(): Flow<PushRecallData> = callbackFlow {
        try {
            val adapter = parseAdapter()

            val lastFetchDay =
                LiteCache.getInstance().getInt("push_recall_last_fetch_day", -1)
            val curDay = GlobalSettings.getActiveDay()

            // A missing last-fetch day reads as -1, so the first run on any active day of 0 or
            // more fetches from the network.
            val shouldFetch = curDay > lastFetchDay

            val cachedContent = LiteCache.getInstance().get("push_recall_cache")
            if (shouldFetch) {
                HttpApiHelper.get(
                    "/r/u/users/suggest/push", mapOf(
                        "client_ver" to ConfigLoader.getInstance().versionCode,
                        "day" to curDay,
                        "limit" to 6,
                    ), null, false, 0L, object : ResultListener<Result> {
                        // The first element is emitted at once. When more than one element
                        // arrives, the body is cached and the next index is set to 1. An empty
                        // list makes first() throw, which turns into null and closes the flow
                        // without emitting.
                        override fun onSuccess(result: Result?) {
                            val data = try {
                                val resultStr = result?.content!!
                                val listData = adapter.fromJson(resultStr)!!
                                if (listData.isEmpty()) {
                                    LiteCache.getInstance().del("push_recall_cache")
                                }
                                LiteCache.getInstance().set(
                                    "push_recall_last_fetch_day", curDay
                                )
                                val data = listData.first()
                                // Removes the next-index key of the previous fetch day, so stale
                                // indexes from other days do not pile up.
                                LiteCache.getInstance()
                                    .del("push_recall_cache_day${lastFetchDay}_next")
                                if (listData.size > 1) {
                                    LiteCache.getInstance()
                                        .set("push_recall_cache_day${curDay}_next", 1)
                                    LiteCache.getInstance()
                                        .set("push_recall_cache", resultStr)
                                } else {
                                    LiteCache.getInstance().del("push_recall_cache")
                                }
                                data
                            } catch (e: Throwable) {
                                null
                            }

                            data?.let {
                                trySend(it)
                            }
                            // Closing after at most one trySend makes the collector's last()
                            // return that single item, or fail when nothing was sent.
                            channel.close()
                        }

                        override fun onFailed(result: Result?) {
                            channel.close()
                        }
                    })
            } else if (cachedContent == null || cachedContent.isBlank()) {
                channel.close()
            } else {
                // Serves cached items in order. With a cached list of 3 and a stored index of 1,
                // the index becomes 2 and item 1 is sent. With an index of 2, the cache and index
                // keys are deleted and item 2 is sent. The next run then finds no cache and closes
                // empty.
                val nextIndex =
                    LiteCache.getInstance().getInt("push_recall_cache_day${curDay}_next")

                val listData = adapter.fromJson(cachedContent)!!

                if (nextIndex.plus(1) >= listData.size) {
                    LiteCache.getInstance().del("push_recall_cache")
                    LiteCache.getInstance().del("push_recall_cache_day${curDay}_next")
                } else {
                    LiteCache.getInstance()
                        .set("push_recall_cache_day${curDay}_next", nextIndex.plus(1))
                }

                if (nextIndex < listData.size) {
                    val data = listData[nextIndex]
                    trySend(data)
                }

                channel.close()
            }
        } catch (e: Throwable) {
            Logger.e(TAG, e)
            channel.close()
        }
        // Keeps the callbackFlow open until one of the branches closes the channel. Without it,
        // the builder would finish before the async HTTP callback fires.
        awaitClose {}
    }

    @kotlin.OptIn(ExperimentalCoroutinesApi::class)
    private fun getBitmapFromUrl(url: String): Flow<Bitmap> = callbackFlow {
        var listener: DownloadImageListener? = null
        try {
            val imageListener: DownloadImageListener = object : DownloadImageListener {
                override fun onSucceed(bitmap: Bitmap) {
                    trySend(bitmap)
                    channel.close()
                }

                override fun onFail() {
                    channel.close()
                }
            }
            listener = imageListener
            ImageLoader.downloadImage(url, imageListener)
        } catch (e: Throwable) {
        }
        // Dropping the listener reference when the collector goes away lets the anonymous callback
        // be collected.
        awaitClose {
            listener = null
        }
    }

    /**
     * The defaults of period 1 and 10 seconds apply only when callers omit arguments.
     * startRecallJob passes the active day and the configured delay.
     */
    suspend fun doWork(period: Int = 1, delay: Long = 10000) {
        try {
            val calledAt = SystemClock.elapsedRealtime()
            // last() throws if the flow closed without emitting. The outer catch then ends the run
            // without counting an attempt or showing anything.
            val data = fetchRecallData().flowOn(Dispatchers.IO).catch {
                Logger.e(TAG, "fetch error", it)
            }.last()

            Logger.d(TAG, "doWork: fetch success=${data}")

            // Counts the delay from the start of the call, so fetch time is subtracted. With a
            // delay of 10000 ms and a fetch taking 3000 ms, the wait is 7000 ms. A fetch taking
            // 12000 ms gives a negative value and no wait.
            val delayTime = (calledAt + delay) - SystemClock.elapsedRealtime()

            if (delayTime > 0) {
                kotlinx.coroutines.delay(delayTime)
            }

            val key = "push_recall_day${period}_count"

            // The day's counter is incremented before the foreground check. An attempt skipped
            // because the app is in front still counts toward config.count.
            LiteCache.getInstance().incr(key)
            if (!Platform.isAppInFront()) {
                showRecallData(data)
            }
        } catch (e: Throwable) {
            Logger.e(TAG, e)
        }
    }
}
