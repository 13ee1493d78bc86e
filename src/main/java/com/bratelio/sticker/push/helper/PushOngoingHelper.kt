/*
 * Schedules a one-off WorkManager job that runs PushOngoingWorker after a delay, passing it the
 * push task id so the worker can find the matching notification and clear its ongoing state.
 */
package com.bratelio.sticker.push.helper

import android.app.NotificationManager
import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.TaskHelper

import java.util.concurrent.TimeUnit

object PushOngoingHelper {
    /**
     * Default delay in milliseconds, used when cancelTime is -1; MAX_DELAY_TIME caps any delay.
     */
    private const val DELAY_TIME = 600000L
    private const val MAX_DELAY_TIME = 1800000L

    fun startDelayUpdateTask(pushTaskId: Int, cancelTime: Long) {
        TaskHelper.exec {
            // -1 marks no task, so no work is queued.
            if (pushTaskId == -1) {
                Logger.d("PushOngoing", "task not avalible")
                return@exec
            }
            Logger.d("PushOngoing", "config cancel time = ${cancelTime}")

            val systemService = ObjectStore.getContext().getSystemService(Context.NOTIFICATION_SERVICE)
            // Nothing is scheduled unless the service is a NotificationManager.
            if (systemService is NotificationManager) {
                // Example: a cancelTime of -1 gives 600000, 3600000 is cut to 1800000, and 120000
                // stays as it is.
                var realDelayTime = if (cancelTime != -1L) cancelTime else DELAY_TIME
                realDelayTime = realDelayTime.coerceAtMost(MAX_DELAY_TIME)
                Logger.d("PushOngoing", "prepare to delay,delay time = ${realDelayTime}")
                val workData = Data.Builder().putInt("pushTaskId", pushTaskId).build()
                Logger.d("PushOngoing", "start delay work!")
                OneTimeWorkRequest.Builder(PushOngoingWorker::class.java).setInitialDelay(realDelayTime, TimeUnit.MILLISECONDS)
                    .setInputData(workData).build().also {
                        WorkManager.getInstance(ObjectStore.getContext()).enqueue(it)
                    }
            }
        }
    }
}
