/*
 * Decides when to show three onboarding hints and shows them: a swipe-up icon toast, a bobbing
 * tooltip added to a layout, and a spotlight overlay around a button. Callers report missed
 * scrolls or clicks through the record methods, which raise counters in LiteCache. showGuideToast
 * and showNoClickedRecommend compare those counters with a threshold. When it is reached, they
 * show the hint, raise that hint's shown count and reset the counter. Each hint stops once its
 * shown count reaches a limit from ConfigLoader, and a limit of -1 means no limit. showAddBtnGuide
 * waits for a posted layout pass, then builds the spotlight with an arrow and a click-forwarding
 * view placed over the button.
 */
package com.bratelio.sticker.gesture

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.dratetia.textsticker.R
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.launch
import java.util.ArrayList
import kotlinx.coroutines.delay

/**
 * Keeps no fields of its own, so every count survives in LiteCache between calls and app runs.
 */
object GuideGesture {

    // 记录常规向上滑动次数
    fun recordNoScrollRecommend() {
        // A configured limit of -1 is replaced by showedTimes + 1, so the check can never pass.
        // With a limit of 3, a shown count of 3 returns early and the scroll is not counted.
        val showedTimes = LiteCache.getInstance().getInt(SCROLL_SHOWED_TIMES_KEY, 0)
        if (showedTimes >= (ConfigLoader.getInstance().swipeUpTimes.let {
                if (it == -1) {
                    showedTimes + 1
                } else {
                    it
                }
            })) {
            return
        }
        val timesCache = LiteCache.getInstance()
        // Read-increment-write on the shared counter that showGuideToast later compares with 3 and
        // resets through clearRecordScroll.
        val times = timesCache.getInt(RECORD_SCROLL_KEY, 0) + 1
        timesCache.set(RECORD_SCROLL_KEY, times)
        Logger.d(TAG, "record guide scroll  = $times")
    }

    // 记录未点击
    fun recordNoClickedRecommend() {
        // Same limit rule as recordNoScrollRecommend, but against the click hint's shown count and
        // seeDetailTimes.
        val showedTimes = LiteCache.getInstance().getInt(CLICKED_SHOWED_TIMES_KEY, 0)
        if (showedTimes >= (ConfigLoader.getInstance().seeDetailTimes.let {
                if (it == -1) {
                    showedTimes + 1
                } else {
                    it
                }
            })) {
            return
        }
        val timesCache = LiteCache.getInstance()
        val times = timesCache.getInt(RECORD_CLICKED_KEY, 0) + 1
        timesCache.set(RECORD_CLICKED_KEY, times)
        Logger.d(TAG, "record guide clicked  = $times")
    }

    /**
     * Returns true once the click counter has reached RECORD_SLOP_TIMES and the shown limit is not
     * used up, and false otherwise.
     */
    fun showNoClickedRecommend(targetView: View): Boolean {
        // 设置统计计数
        val showedTimes = LiteCache.getInstance().getInt(CLICKED_SHOWED_TIMES_KEY, 0)
        if (showedTimes >= (ConfigLoader.getInstance().seeDetailTimes.let {
                if (it == -1) {
                    showedTimes + 1
                } else {
                    it
                }
            })) { // 超过展示上限
            Logger.d(TAG, "超过展示上限")
            return false
        }
        // With RECORD_SLOP_TIMES at 3, the tooltip appears on the call after the third
        // recordNoClickedRecommend.
        val times = LiteCache.getInstance().getInt(RECORD_CLICKED_KEY, 0)
        if (times >= RECORD_SLOP_TIMES) {
            try {
                // Only a ConstraintLayout receives the tooltip, yet the shown count and the reset
                // below run for any view.
                if (targetView is ConstraintLayout) {
                    Logger.d(TAG, "开始添加gesture")
                    // Inflated without a parent, so its size and placement come only from the
                    // params built next.
                    val gesture =
                        LayoutInflater.from(targetView.context)
                            .inflate(R.layout.view_guide_see_detail, null)
                    val constraint = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Pins the tooltip to the parent's bottom-start corner.
                    constraint.startToStart = ConstraintSet.PARENT_ID
                    constraint.bottomToBottom = ConstraintSet.PARENT_ID
                    targetView.addView(gesture, constraint)
                    // Moves between -5 and +5 after dip2px, over 2000 ms each pass, then plays
                    // back and forth without end.
                    val animator = ObjectAnimator.ofFloat(
                        gesture, "translationY",
                        -5f.dip2px().toFloat(), 5f.dip2px().toFloat(), -5f.dip2px().toFloat()
                    )
                    animator.repeatMode = ObjectAnimator.REVERSE
                    animator.repeatCount = ObjectAnimator.INFINITE
                    animator.duration = 2000L
                    animator.start()
                    Logger.d(TAG, "show tooltip")
                    AnalysisManager.sendEvent("Guide_ClickRelated_Show")
                    // After 2.5 s the animation stops and the tooltip is hidden with GONE. It is
                    // not removed, so it stays a child of targetView.
                    targetView.context.launch {
                        delay(2500)
                        // Skips touching views whose activity ViewUtils reports as dead.
                        if (ViewUtils.activityIsDead(targetView.context)) {
                            return@launch
                        }
                        animator.cancel()
                        gesture.visibility = View.GONE
                        Logger.d(TAG, "动画结束")
                    }
                }
                // Counts this showing and clears the click counter, so another three missed clicks
                // are needed before the next tooltip.
                LiteCache.getInstance().set(CLICKED_SHOWED_TIMES_KEY, showedTimes + 1)
                clearRecordClicked()
            } catch (throwable: Throwable) {
            }
            return true
        }
        return false
    }

    fun clearRecordScroll() = LiteCache.getInstance().set(RECORD_SCROLL_KEY, 0)

    fun clearRecordClicked() = LiteCache.getInstance().set(RECORD_CLICKED_KEY, 0)

    /**
     * Shows the swipe-up toast once at least 3 scrolls are recorded and the swipeUpTimes limit is
     * not yet reached.
     */
    fun showGuideToast(context: Context) {
        // 设置统计计数
        val showedTimes = LiteCache.getInstance().getInt(SCROLL_SHOWED_TIMES_KEY, 0)
        if (showedTimes >= (ConfigLoader.getInstance().swipeUpTimes.let {
                if (it == -1) {
                    showedTimes + 1
                } else {
                    it
                }
            })) {
            return
        }
        if (LiteCache.getInstance().getInt(RECORD_SCROLL_KEY, 0) >= 3) {
            Logger.d(TAG, "show icon toast")
            ToastUtils.showIconToast(
                context,
                com.yalantis.ucrop.R.drawable.icon_guide_hand,
                com.yalantis.ucrop.R.string.swipe_up
            )
            AnalysisManager.sendEvent("Guide_SeeRelated_Show")
            // Raises the shown count first, then zeroes the scroll counter so recording starts
            // over.
            LiteCache.getInstance().set(SCROLL_SHOWED_TIMES_KEY, showedTimes + 1)
            clearRecordScroll()
        }
    }

    /**
     * Builds an empty view the size of addWaView, placed by margins at the given spot in the
     * container. A tap on it clicks the real button through performClick and then ends the
     * spotlight, so the hole in the overlay stays usable.
     */
    private fun createDelegateAddView(
        addWaView: View,
        topMargin: Int,
        leftMargin: Int,
        spotlight: Spotlight
    ): View {
        val delegate = View(addWaView.context)
        val lp =
            ViewGroup.MarginLayoutParams(addWaView.width, addWaView.height)
        lp.leftMargin = leftMargin
        lp.topMargin = topMargin
        delegate.layoutParams = lp
        delegate.setOnClickListener {
            addWaView.performClick()
            spotlight.finish()
        }
        Logger.d(TAG, "left margin = $leftMargin top margin = $topMargin")
        return delegate
    }

    /**
     * Picks the limit and cache key by isSd, counts one showing, then builds the overlay on the
     * next post.
     */
    fun showAddBtnGuide(
        activity: Activity,
        addWaView: View,
        container: ViewGroup,
        isSd: Boolean,
        onSpotlightListener: OnSpotlightListener
    ) {
        // 设置统计计数
        val addBtnShowedTimes = if (isSd) {
            ConfigLoader.getInstance().sdClickHereTimes
        } else {
            ConfigLoader.getInstance().pdClickHereTimes
        }
        val showedKey =
            if (isSd) {
                SD_CLICK_HERE_TIMES_KEY
            } else {
                PD_CLICK_HERE_TIMES_KEY
            }
        val showedTimes = LiteCache.getInstance().getInt(showedKey, 0)
        if (showedTimes >= (addBtnShowedTimes.let {
                if (it == -1) {
                    showedTimes + 1
                } else {
                    it
                }
            })) {
            return
        }
        // The showing is counted here, before the posted block runs.
        LiteCache.getInstance().set(showedKey, showedTimes + 1)

        try {
            // Posting defers the work until addWaView has been laid out, so its width, height and
            // location are set.
            addWaView.post {
                val layoutContainer = FrameLayout(addWaView.context)
                val overLay =
                    LayoutInflater.from(addWaView.context)
                        .inflate(
                            if (isSd) {
                                R.layout.view_overlay_click_here
                            } else {
                                R.layout.view_overlay_click_here_pack
                            },
                            layoutContainer
                        )
                // Both overlay layouts must contain R.id.arrow, or the !! throws.
                val ivArrow = overLay.findViewById<View>(R.id.arrow)!!
                val locationArray = intArrayOf(0, 0)
                addWaView.getLocationInWindow(locationArray)
                // The spotlight anchor is the center of addWaView in window coordinates.
                val point = PointF(
                    locationArray[0] + addWaView.width / 2f,
                    locationArray[1] + addWaView.height / 2f
                )
                // Only for isSd, the arrow keeps following addWaView when a layout pass moves it
                // vertically.
                if (isSd) {
                    val listenList = ArrayList<ViewTreeObserver>()
                    Logger.d(TAG, "height begin  : ${point.y}")
                    val action = {
                        val newLocationArray = intArrayOf(0, 0)
                        addWaView.getLocationInWindow(newLocationArray)
                        val newY = newLocationArray[1] + addWaView.height / 2f
                        Logger.d(TAG, "height update : ${newY}")
                        if (point.y != newY) {
                            // The container is emptied in onEnded, so after the spotlight ends the
                            // listener makes no changes.
                            if (container.childCount > 0) {
                                // 刷新动画
                                val lp =
                                    ivArrow.layoutParams as ConstraintLayout.LayoutParams
                                // The arrow's parent must use ConstraintLayout params. The shift
                                // equals the center's move: topMargin 300, old y 500, new y 540
                                // gives 340.
                                lp.setMargins(
                                    lp.leftMargin,
                                    (lp.topMargin + newY - point.y).toInt(),
                                    lp.rightMargin,
                                    lp.bottomMargin
                                )
                                ivArrow.requestLayout()
                                point.y = newY
                                val invalidate: () -> Unit = {
                                    container.getChildAt(0).invalidate()
                                }
                                invalidate()
                            }
                        }
                    }
                    // one listener instance, so that it can be removed again
                    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { action() }
                    // listenList remembers every observer the listener was added to, so detaching
                    // can remove it from each one.
                    val observer = addWaView.viewTreeObserver
                    listenList.add(observer)
                    observer.addOnGlobalLayoutListener(layoutListener)
                    // On reattach a new ViewTreeObserver may exist, so the listener is added to it
                    // once. On detach it is removed from all observers in the list.
                    addWaView.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            Logger.d(TAG, "height removeOnGlobalLayoutListener by onViewAttachedToWindow")
                            val viewTreeObserver = addWaView.viewTreeObserver
                            if (!listenList.contains(viewTreeObserver)) {
                                listenList.add(viewTreeObserver)
                                viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                            }
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            synchronized(listenList) {
                                Logger.d(
                                    TAG, "height removeOnGlobalLayoutListener by onViewDetachedFromWindow"
                                )
                                listenList.forEach {
                                    it.removeOnGlobalLayoutListener(layoutListener)
                                }
                                listenList.clear()
                            }
                        }
                    })
                }
                // Held in an array so the click lambdas can reach the Spotlight built further
                // down.
                val spotlight = arrayOfNulls<Spotlight>(1)
                val location = intArrayOf(-1, -1)
                val root = intArrayOf(-1, -1)
                addWaView.getLocationOnScreen(location)
                container.getLocationOnScreen(root)
                // Makes y relative to the container, for example a screen y of 900 with the
                // container at 100 gives 800. x stays a screen value.
                location[1] -= root[1]
                Logger.d(TAG, "location array = [0]:${location[0]} [1]:${location[1]}")
                val safeMarginTop: Int
                val lp = ivArrow.layoutParams
                val width = addWaView.width
                val height = addWaView.height
                Logger.d(TAG, "addView width = $width height = $height")
                if (lp is ViewGroup.MarginLayoutParams && location[1] != -1) {
                    // For isSd the arrow sits below the button, at the button's bottom plus dip2px
                    // of 12 and 8. Otherwise it sits above, 60, 12 and 8 dip2px above its top.
                    safeMarginTop = if (isSd) {
                        location[1] + height + 12f.dip2px() + 8f.dip2px()
                    } else {
                        location[1] - 60f.dip2px() - 12f.dip2px() - 8f.dip2px()
                    }
                    lp.topMargin = safeMarginTop
                    ivArrow.requestLayout()
                }
                // Tapping anywhere on the overlay outside the hole just ends the guide.
                overLay.setOnClickListener {
                    spotlight[0]?.finish()
                }
                // The hole is the button's size plus padding, with dip2px of 19 (isSd) or 25 added
                // to the height and 25 added to the width. The radius is half the padded width.
                val shape = if (isSd) {
                    RoundedRectangle(
                        (height + 19f.dip2px()).toFloat(), (width + 25f.dip2px()).toFloat(),
                        (width + 25f.dip2px()) / 2f
                    )
                } else {
                    RoundedRectangle(
                        (height + 25f.dip2px()).toFloat(), (width + 25f.dip2px()).toFloat(),
                        (width + 25f.dip2px()) / 2f
                    )
                }
                val target = Target.Builder()
                    .setAnchor(point)
                    .setShape(shape)
                    .setOverlay(overLay)
                    .build()
                val spot = Spotlight.Builder(activity)
                    .setTargets(target)
                    .setBackgroundColorRes(R.color.color_80000000)
                    .setOnSpotlightListener(object : OnSpotlightListener {
                        // Clears the container, both the overlay and the delegate view, before
                        // passing the event on to the caller's listener.
                        override fun onEnded() {
                            container.removeAllViews()
                            onSpotlightListener.onEnded()
                        }

                        override fun onStarted() {
                            onSpotlightListener.onStarted()
                        }

                    })
                    .setDuration(1L)
                // Drawn inside the given container, with a 1 ms animation, so the overlay appears
                // almost at once.
                spot.setContainer(container)
                spotlight[0] = spot.build()
                // 添加view
                val addViewDelegate =
                    createDelegateAddView(addWaView, location[1], location[0], spotlight[0]!!)
                // The delegate is added before start so it already lies over the button when the
                // spotlight shows.
                container.addView(addViewDelegate)
                spotlight[0]!!.start()
                AnalysisManager.sendEvent("Guide_DownDetail_Show")
            }
        } catch (thr: Throwable) {
            Logger.e(TAG, "showAddBtnGuide: ", thr)
        }
    }
}
