/*
 * Shows a floating hint bubble at the bottom of the screen that bobs up and down twice over 2.5
 * seconds and then closes itself. onCreate marks the hint in ObjectStore, lets touches pass
 * outside the window, builds the Compose bubble, starts the window animation and listens on the
 * RxBus for code 600000 to close early. However the screen closes, onDestroy clears the
 * ObjectStore entry and posts event 900 with "media_permission".
 */
package com.bratelio.sticker.moudle.stickers.wa

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.ProvideWindowInsets
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.extensions.mixinRxBus

class SAFHintActivity : AppCompatActivity() {
    private fun startWindowAnim() {
        // The keyframes 0, 1, 0, 1, 0 give two up-and-down cycles, so y moves 160, 220, 160, 220,
        // 160.
        val animation = ValueAnimator.ofFloat(0f, 1f, 0f, 1f, 0f)
        animation.addUpdateListener { value ->
            if (ViewUtils.activityIsDead(this@SAFHintActivity)) return@addUpdateListener
            val percentage = value.animatedValue as Float
            window.attributes = window.attributes.apply {
                // With bottom gravity, y is the offset up from the bottom edge; for example, a
                // percentage of 0.5 gives 160 + 30 = 190.
                y = (160 + 60 * percentage).toInt()
            }
        }
        animation.duration = 2500
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            // Ending the animation closes the hint, so it lasts about 2500 ms unless it is closed
            // sooner.
            override fun onAnimationEnd(animator: Animator) {
                finish()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        animation.start()
    }

    override fun onBackPressed() {
        Logger.d(TAG, "onBackPressed: ")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_NOT_TOUCH_MODAL sends touches outside the bubble to the windows behind it, so the
        // screen underneath stays usable.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        // The key is set before super.onCreate and stays until onDestroy removes it, so it is
        // present for the whole life of the screen.
        ObjectStore.add(STORE_HINT_KEY, true)
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.BOTTOM)
        // Starting at 160 matches the animation's first value, so the bubble does not jump when
        // the animation begins.
        window.attributes.y = 160

        setContent {
            ProvideWindowInsets {
                Box(modifier = Modifier.fillMaxWidth().wrapContentHeight(), contentAlignment = Alignment.TopStart) {
                    Image(
                        painter = painterResource(id = R.drawable.bubble_saf_hint),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().height(58.dp),
                        contentScale = ContentScale.FillBounds
                    )
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        Text(
                            "Click to allow connection in media",
                            modifier = Modifier.weight(1f).wrapContentHeight().padding(start = 10.dp, top = 10.dp),
                            color = Color.White,
                            fontSize = 16.sp
                        )
                        Image(
                            painter = painterResource(id = com.yalantis.ucrop.R.drawable.activity_close),
                            contentDescription = null,
                            modifier = Modifier.padding(12.dp).clickable(onClick = remember(this@SAFHintActivity) {
                                { finish() }
                            })
                        )
                    }
                }
            }
        }
        startWindowAnim()
        mixinRxBus {
            // Event code 600000 closes the hint early; finish is skipped when the activity is
            // already reported dead.
            if (it.code == 600000) {
                if (!ViewUtils.activityIsDead(this)) {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        ObjectStore.remove(STORE_HINT_KEY)
        super.onDestroy()
        // Posted after super.onDestroy on every exit path, whether that is back, the close icon,
        // the animation end or the bus event.
        RxBus.getDefault().post(MsgEvent(900, "media_permission"))
    }

    companion object {
        private const val TAG = "SAFHintActivity"
        const val STORE_HINT_KEY = "saf_hint"
    }
}
