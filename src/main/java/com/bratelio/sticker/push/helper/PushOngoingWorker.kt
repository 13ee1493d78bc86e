/*
 * Runs after the delay set by PushOngoingHelper and turns an ongoing notification back into a
 * normal one. It finds the active notification whose extras hold the same pushTaskId, clears its
 * ongoing flag, resets that extra and re-posts it under the same tag and id.
 */
package com.bratelio.sticker.push.helper

import android.content.Context
import android.app.NotificationManager

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore

class PushOngoingWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    private val DELAY_TIME = 600000L
    private val MAX_DELAY_TIME = 1800000L

    override fun doWork(): Result {
        Logger.d("PushOngoing", "finish delay")
        val pushTaskId = inputData.getInt("pushTaskId", -1)
        val systemService = ObjectStore.getContext().getSystemService(Context.NOTIFICATION_SERVICE)
        if (systemService is NotificationManager) {
            // find stops at the first match; a missing input id reads as -1 and matches
            // notifications without the extra, which are then not ongoing.
            systemService.activeNotifications.find {
                val data = it.notification.extras
                pushTaskId == data.getInt("pushTaskId", -1)
            }?.let {
                val notification = it.notification
                val isOngoing = notification.extras.getInt("pushTaskId", -1) != -1
                Logger.d("PushOngoing", "isOngoing = $isOngoing")
                if (isOngoing) {
                    PushFlagHelper.setOngoing(notification, false)
                    // Resetting to -1 stops a later run with this id from matching the
                    // notification again.
                    notification.extras.putInt("pushTaskId", -1)
                    systemService.notify(it.tag, it.id, notification)
                    Logger.d("PushOngoing", "notification update ongoing!")

                    return Result.success()
                }
            } ?: Logger.d("PushOngoing", "find nothing!")
        }
        // Reached when there is no NotificationManager, no match, or a match that is not ongoing;
        // "find nothing!" is logged only when nothing matched.
        return Result.failure()
    }
}
