/*
 * Base bottom sheet that keeps its sheet fully expanded and clears the window animation while
 * stopped. onViewCreated finds the design_bottom_sheet frame, stores its behavior and registers a
 * callback that turns any collapse back into expand. onResume also expands the sheet, and
 * onDestroyView unregisters the callback and drops pending handler tasks. On Android P and later,
 * onStop clears the window animation and sets isClearAnim. The task posted by onResume restores
 * the sheet style 500 ms later if the fragment is still started. show and dismiss fall back to
 * commits that tolerate state loss.
 */
package com.bratelio.sticker.base

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratetia.textsticker.R

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    protected var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    protected var isClearAnim: Boolean = false
    /**
     * True between onResume and onStop. The delayed restore checks it, so a sheet stopped within
     * the 500 ms keeps its animation cleared until the next resume.
     */
    protected var mIsStart: Boolean = false
    protected val handler = Handler(Looper.getMainLooper())

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        bottomSheetBehavior?.removeBottomSheetCallback(callBack)
    }

    override fun onResume() {
        super.onResume()
        mIsStart = true
        handler.postDelayed({
            if (isClearAnim && mIsStart) {
                dialog?.window?.setWindowAnimations(R.style.BottomSheetSelfStyle)
                isClearAnim = false
            }
        }, 500)
        // The behavior is null until onViewCreated finds the sheet frame, so this step does
        // nothing if that lookup failed.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onStop() {
        super.onStop()
        mIsStart = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isClearAnim = true
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    private val callBack = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheet =
            dialog?.window?.decorView?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior?.addBottomSheetCallback(callBack)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Throwable) {
            // If super.show throws, the fragment is added by hand and committed allowing state
            // loss, so showing after the state is saved does not throw.
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }
}
