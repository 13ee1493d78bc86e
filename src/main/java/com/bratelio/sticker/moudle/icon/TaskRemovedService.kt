package com.bratelio.sticker.moudle.icon

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.calrolin.common.appertizers.Logger

/**
 * onTaskRemoved fires only if this service is running when the user clears the app's task.
 */
class TaskRemovedService : Service() {

    private val tag = "TaskRemovedService"

    /**
     * Returning null refuses binding, so the service runs only when started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        Logger.d(tag, "onBind")
        return null
    }

    override fun onCreate() {
        Logger.d(tag, "onCreate")
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d(tag, "onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        Logger.d(tag, "onTaskRemoved")
        // Switch the launcher icon once the app's task is removed
        IconSwitcher.switchTo("Task")
        Logger.d(tag, "after change icon")
        super.onTaskRemoved(rootIntent)
    }
}
