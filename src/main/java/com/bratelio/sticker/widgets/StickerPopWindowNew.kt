/*
 * Shows a full-screen popup previewing one sticker image, with optional edit and delete buttons,
 * opened by a circular reveal from the centre of the view that was passed in. viewSticker logs the
 * show event and builds the PopupWindow. It then has getContentView inflate and wire the layout,
 * applies blur, and shows the popup centred over the activity's decor view. Each button click
 * dismisses the popup before calling the matching Action callback. A tap anywhere else on the root
 * only dismisses it.
 */
package com.bratelio.sticker.widgets

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.utils.Utils
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ViewStickerPopWindowNewBinding
import com.bratelio.sticker.utils.DisplayUtils
import com.bratelio.sticker.utils.ImageLoader
import kotlin.math.max

@StabilityInferred(parameters = 0)
object StickerPopWindowNew {

    fun viewSticker(
        activity: Activity,
        view: View,
        imagePath: String,
        config: Config,
        portal: String,
        action: Action,
    ) {
        // The portal string is attached to the show event, which lets analytics tell where the
        // popup was opened from.
        AnalysisManager.sendEvent("StickerPop_Show", EventParams.buildPortal(portal))

        // The passed view briefly serves as the content and sets the full-window size. The real
        // layout replaces it below.
        val popWindow =
            PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true).apply {
                // Turning clipping off lets the popup extend past the screen bounds, so the
                // full-screen overlay is not trimmed.
                isClippingEnabled = false
                isFocusable = true
                isTouchable = true
                isOutsideTouchable = true
                setBackgroundDrawable(ColorDrawable(activity.resources.getColor(com.calrolin.uikit.R.color.transparent)))
            }
        // The layout's click handlers need popWindow to dismiss it, so the window is created first
        // and its content is set afterwards.
        val contentView = getContentView(activity, view, popWindow, imagePath, config, action).apply {
            popWindow.contentView = this
        }

        DisplayUtils.applyBlur(activity, contentView)

        // 显示对话框
        popWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }

    private fun getContentView(
        activity: Activity,
        parentView: View,
        popWindow: PopupWindow,
        stickerPath: String,
        config: Config,
        action: Action
    ): ConstraintLayout {
        // The layout is inflated with no parent, so layout params declared on its root in XML are
        // not applied.
        val binding = ViewStickerPopWindowNewBinding
            .bind(LayoutInflater.from(activity).inflate(R.layout.view_sticker_pop_window_new,  null))
        ImageLoader.loadImageByGlide(binding.stickerImage, stickerPath)

        // The buttons keep their XML visibility unless they are enabled here.
        if (config.canEdit) {
            binding.edit.visibility = View.VISIBLE
            binding.edit.setOnClickListener {
                AnalysisManager.sendEvent("StickerPop_Edit_Click")
                // The popup is dismissed before the callback runs, so any edit or delete flow
                // starts with the popup already closed.
                popWindow.dismiss()
                action.onEdit()
            }
        }
        if (config.canDelete) {
            binding.delete.visibility = View.VISIBLE
            binding.delete.setOnClickListener {
                AnalysisManager.sendEvent("StickerPop_Delete_Click")
                popWindow.dismiss()
                action.onDelete()
            }
        }
        // Clicks on the root that no button handles only close the popup.
        binding.root.apply {
            setOnClickListener {
                popWindow.dismiss()
            }
            // The reveal starts only when the root is attached, so it runs once the popup is
            // actually in a window.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The end radius is the longer screen side. For example, a 1080x2400 screen
                    // gives a radius of 2400.
                    val maxScreenSide = max(
                        Utils.getScreenWidth(context).toDouble(),
                        Utils.getScreenHeight(context).toDouble()
                    ).toInt()
                    val loc = IntArray(2)
                    parentView.getLocationInWindow(loc)
                    // The reveal centre is the passed view's window position plus half its size.
                    // For example, a view at (100,500) sized 200x80 gives (200,540).
                    val anim = ViewAnimationUtils.createCircularReveal(
                        binding.root,
                        loc[0] + parentView.width / 2,
                        loc[1] + parentView.height / 2,
                        0f,
                        maxScreenSide.toFloat()
                    )
                    anim.start()
                }

                override fun onViewDetachedFromWindow(v: View) {
                }

            })
        }

        return binding.root
    }

    /**
     * Each callback runs after the popup has already been dismissed.
     */
    interface Action {
        fun onEdit()
        fun onDelete()
    }

    /**
     * The two flags choose which of the edit and delete buttons are made visible and clickable.
     */
    @StabilityInferred(parameters = 0)
    data class Config(val canDelete: Boolean, val canEdit: Boolean)
}
