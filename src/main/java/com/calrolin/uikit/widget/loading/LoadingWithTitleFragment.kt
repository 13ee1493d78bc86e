/*
 * A dialog that shows a LoadingView with an optional title and of which at most one copy is open
 * per FragmentManager. newInstance puts the style, cancel flag and title in the arguments, and
 * onCreate and onViewCreated read them back to colour the card, the dim and the text. showLoading
 * adds the dialog under a fixed tag only if none exists and keeps a weak reference in the
 * companion. dismissLoading finds it by tag or through that reference; if the dialog is not
 * resumed, it sets a flag so onResume dismisses it instead.
 */
package com.calrolin.uikit.widget.loading

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.calrolin.uikit.R
import com.calrolin.uikit.databinding.FragmentLoadingWithTitleBinding
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

/**
 * 带标题的 loading 弹窗
 */
class LoadingWithTitleFragment : DialogFragment() {

    private lateinit var style: LoadingWithTitleStyle

    private lateinit var titleText: String

    private var _binding: FragmentLoadingWithTitleBinding? = null

    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that range throws.
     */
    private val binding get() = _binding!!

    private var canCancel = false

    /**
     * Set by dismissLoading when the dialog was not resumed; onResume consumes it and dismisses.
     */
    private var isNeedDismiss = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments ?: return

        // Falls back to STYLE_WHILE when the key is absent or holds a different type.
        style = arguments.getSerializable(KEY_STYLE) as? LoadingWithTitleStyle
            ?: LoadingWithTitleStyle.STYLE_WHILE

        // A missing title becomes an empty string, which onViewCreated treats as no title.
        titleText = arguments.getString(KEY_TITLE_TEXT) ?: ""
        canCancel = arguments.getBoolean(KEY_CAN_CANCEL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoadingWithTitleBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        if (isNeedDismiss) {
            isNeedDismiss = false
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applied here so the value from the arguments overrides the DialogFragment default each
        // time the view is created.
        isCancelable = canCancel
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The black style draws its own dark card, so it gets no dim; the other styles dim the
        // screen behind by 0.4.
        if (style == LoadingWithTitleStyle.STYLE_BLACK) {
            dialog?.window?.setDimAmount(0f)
        } else {
            dialog?.window?.setDimAmount(0.4f)
        }
        when (style) {
            LoadingWithTitleStyle.STYLE_WHILE -> {
                binding.root.setCardBackgroundColor(0xf0ffffff.toInt())
                binding.loadingView.setIndicatorColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                binding.text.setTextColor(0xff333333.toInt())
            }
            LoadingWithTitleStyle.STYLE_BLACK -> {
                binding.root.setCardBackgroundColor(0xb8000000.toInt())
                binding.loadingView.setIndicatorColor(Color.WHITE)
                binding.text.setTextColor(Color.WHITE)
            }
            else -> {}
        }

        // A blank or whitespace-only title hides both the text and its spacer, leaving only the
        // indicator.
        if (titleText.isBlank()) {
            binding.text.visibility = View.GONE
            binding.topSpaceView.visibility = View.GONE
        } else {
            binding.text.visibility = View.VISIBLE
            binding.topSpaceView.visibility = View.VISIBLE
            binding.text.text = titleText
        }
    }

    fun showLoading(fm:FragmentManager?) {
        if (fm == null) {
            return
        }
        // The tag lookup is per manager, so a second call on the same manager is ignored but
        // another manager can show its own copy.
        val findFragmentByTag = fm.findFragmentByTag(TAG)
        if (findFragmentByTag == null) {
            Log.d(TAG, " 没有loading 存在，显示 loading")
            // Allows state loss so a call made after the host saved its state does not throw.
            fm.beginTransaction().add(this, TAG).commitAllowingStateLoss()
            loadingDialogReference = WeakReference(this)
        } else {
            Log.d(TAG, " 已有loading 存在，什么都不做")
        }
    }

    fun showLoading(fm:FragmentManager?, closeDelay: Long) {
        if (fm == null) {
            return
        }
        val findFragmentByTag = fm.findFragmentByTag(TAG)
        if (findFragmentByTag == null) {
            Log.d(TAG, " 没有loading 存在，显示 loading")
            fm.beginTransaction().add(this, TAG).commitAllowingStateLoss()
            loadingDialogReference = WeakReference(this)
            // Sleeps on a background thread, then dismisses on the UI thread; if the fragment has
            // no activity by then, the dismiss is skipped.
            thread {
                Thread.sleep(closeDelay)
                activity?.runOnUiThread { dismissAllowingStateLoss() }
            }
        } else {
            Log.d(TAG, " 已有loading 存在，什么都不做")
        }
    }

    companion object {

        private const val TAG = "LoadingTitleFragment"

        const val KEY_STYLE = "key_style"
        const val KEY_TITLE_TEXT = "key_title_text"

        const val KEY_CAN_CANCEL = "key_can_cancel"

        private var loadingDialogReference: WeakReference<LoadingWithTitleFragment>? = null

        @JvmStatic
        fun dismissLoading(manager: FragmentManager) {
            val findFragmentByTag = manager.findFragmentByTag(TAG)
            // Falls back to the stored reference when the tag lookup fails, for example when the
            // add transaction has not yet run.
            val fragment = findFragmentByTag ?: run {
                Log.d("LoadingTitleFragment", "dismissLoading 发现有 Reference 销毁掉")
                loadingDialogReference?.get()
            }
            if (fragment == null) {
                Log.d("LoadingTitleFragment", "dismissLoading 没有loading 存在。什么都不做")
            } else if (fragment.isResumed) {
                Log.d("LoadingTitleFragment", "dismissLoading 已有loading 存在，关掉它")
                (fragment as LoadingWithTitleFragment).dismissAllowingStateLoss()
            } else {
                Log.d("LoadingTitleFragment", "dismissLoading 已有loading 存在，但是 不在 isResumed ,下次恢复时关掉")
                (fragment as LoadingWithTitleFragment).isNeedDismiss = true
            }
            // Cleared on every path, including the deferred one.
            loadingDialogReference = null
        }

        /**
         * [canCancel] 表示点击 loading 的外部能否取消
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(style: LoadingWithTitleStyle, canCancel: Boolean = false, titleText: String? = null) = LoadingWithTitleFragment().apply {
            // The title key is stored only when a title is given; otherwise onCreate reads it as
            // an empty string.
            arguments = Bundle().also {
                it.putSerializable(KEY_STYLE, style)
                it.putBoolean(KEY_CAN_CANCEL, canCancel)
                if (titleText != null) {
                    it.putString(KEY_TITLE_TEXT, titleText)
                }
            }
        }
    }
}
