/*
 * Tells the callback whether the soft keyboard is open for an activity, and again each time that
 * changes. It compares the visible window frame of the content view with a full height recorded
 * once after the first layout. The constructor reports the first state, observes the lifecycle,
 * adds a global layout listener and posts the height recording. The listener calls back only when
 * the state differs from the last one it reported. On pause the listener is removed.
 */
package com.bratelio.sticker.utils.extensions

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bratelio.sticker.utils.ViewUtils
import kotlin.math.roundToInt

class KeyBoardEventListener(private val activity: FragmentActivity, private val callback: (isOpen: Boolean) -> Unit) : LifecycleObserver {

    private val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // Seeded at creation, so the first layout pass does not report the same state again.
        private var lastState: Boolean = isKeyboardOpen(activity)
        override fun onGlobalLayout() {
            val isOpen = isKeyboardOpen(activity)
            if (isOpen == lastState) {
                return
            } else {
                callback(isOpen)
                lastState = isOpen
            }
        }
    }

    init {
        callback(isKeyboardOpen(activity))

        activity.lifecycle.addObserver(this)
        getRootView(activity).viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Record the full content height once the first layout has happened
        getRootView(activity).post {

            // Skips recording when ViewUtils.activityIsDead reports the activity is gone before
            // the posted task runs.
            if (ViewUtils.activityIsDead(activity)) {
                return@post
            }
            preFullHeight = getRootView(activity).height
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @CallSuper
    private fun onLifecyclePause() {
        getRootView(activity).viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    /**
     * Until the posted task runs this is 0, so 0 minus any frame height is negative and the
     * keyboard reads as closed.
     */
    private var preFullHeight: Int = 0
    private fun isKeyboardOpen(activity: Activity): Boolean {
        val r = Rect()
        getRootView(activity).getWindowVisibleDisplayFrame(r)
        val height = r.height()
        // For example, a full height of 2000 and a visible frame of 1200 differ by 800, which
        // passes the rounded dip2px(50f) threshold, so the keyboard counts as open.
        return preFullHeight - height > dip2px(50f).toDouble().roundToInt()
    }


    private fun getRootView(activity: Activity): View {
        return activity.findViewById<View>(android.R.id.content)!!
    }

}
