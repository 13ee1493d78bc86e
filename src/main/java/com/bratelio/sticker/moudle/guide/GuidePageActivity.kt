/*
 * Shows the first-run guide full screen and, when the guide finishes, opens the app's home screen
 * in its place. onCreate makes the window edge-to-edge and builds a plain FrameLayout as the root.
 * It puts a GuideFragment in that root, and the fragment's finish listener starts the chosen home
 * activity and closes this one. Back presses are ignored, so that listener is the way out.
 */
package com.bratelio.sticker.moudle.guide

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.WindowCompat

import com.bratelio.sticker.moudle.main.MainActivity
import com.bratelio.sticker.moudle.main.StyleActivity

import analytics.Analytics

import base.BaseActivity

import config.appStyle

import event.AppEvent
import event.EventCenter

import flow.GuideFlow

import guide.GuideFragment

class GuidePageActivity : BaseActivity() {

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        setFullScreen(true)

        // Edge-to-edge is requested before super.onCreate and setContentView, so the guide draws
        // behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        val rootView = FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // The fragment transaction below finds its container by this id, so the root needs one
            // even though it is built in code.
            id = View.generateViewId()
        }
        setContentView(rootView)

        // Copying the launching intent keeps its action, data and extras for the home screen; only
        // the target component is replaced.
        val intentNew = Intent(intent).apply {
            // 创建启动原页面的 Intent
            val activity = if (appStyle.useStyleHome()) StyleActivity::class.java else MainActivity::class.java
            component = ComponentName(this@GuidePageActivity, activity)
        }

        supportFragmentManager.beginTransaction()
            .replace(rootView.id, GuideFragment().apply {
                // 创建并设置回调
                setOnFinishListener {
                    startActivity(intentNew)
                    // Finishing after the start removes the guide from the back stack, so Back on
                    // the home screen does not return here.
                    finish()
                }
            })
            .commit()

        GuideFlow.onGuideOpened()
        Analytics.logEvent("Guide_Page_Open")
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just once, so the event is posted again each time the
        // guide comes back to the front.
        EventCenter.getInstance()
            .post(AppEvent(900, "guide_reading"))
    }

    /**
     * Without a super call, Back does nothing, and the guide cannot be dismissed this way.
     */
    override fun onBackPressed() {
        // 禁止返回
    }
}
