/*
 * Shows a non-cancelable consent dialog with a tappable learn-more link and a countdown, then
 * closes itself when the count reaches zero. onCreate notifies the view model and blocks user
 * cancellation. onViewCreated builds the link text, and onResume starts a coroutine countdown that
 * onPause cancels. Progress is kept in the view model by lowering its seconds after each tick, so
 * a restarted job continues from the remaining count. Every dismiss() call records an analytics
 * event and invokes the optional callback.
 */
package com.bratelio.sticker.ads.cmp.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ee.CountDownViewModel
import fc.DialogCmpCountdownBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nb.Logger
import nk.BaseDialogFragment
import uk.Analytics

class CMPCountDownDialogFragment : BaseDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every later access goes through ?. so a
     * tick after the view is gone writes nothing.
     */
    private var binding: DialogCmpCountdownBinding? = null
    private val viewModel by viewModels<CountDownViewModel>()

    private val policyUrl = "https://www.google.com/about/company/user-consent-policy/"

    /**
     * Invoked from dismiss(), so it fires on a normal countdown end and also when link setup
     * fails.
     */
    private var dismissCallback: (() -> Unit)? = null

    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    companion object {
        private const val TAG = "CountDownCMP"

        /**
         * Returns the fragment so the caller can attach a dismiss callback after showing it.
         */
        fun show(fragmentManager: FragmentManager): CMPCountDownDialogFragment {
            val fragment = CMPCountDownDialogFragment()
            fragment.show(fragmentManager, "CMPCountDownDialogFragment")
            return fragment
        }
    }

    /**
     * Inner so it can read the fragment's resources; updateDrawState skips super, so the link gets
     * this color with no underline while URLSpan's click still opens the URL.
     */
    inner class ColorClickSpan(url: String) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = resources.getColor(R.color.color_5D7180) //设置文字颜色
            ds.isUnderlineText = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.enterDialog()
        // Back press and outside touches cannot close the dialog, so only the countdown or a setup
        // error ends it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogCmpCountdownBinding.inflate(inflater, container, false)
        Analytics.trackEvent("UnlockTip", "Dlg", "Show")
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Null means no countdown is running, and onResume relies on that to avoid starting a second
     * loop.
     */
    private var countDownJob: Job? = null

    override fun onPause() {
        super.onPause()
        Logger.d(TAG, "onPause")
        // Stops ticking while the dialog is not in the foreground; clearing the field lets
        // onResume start a fresh job.
        countDownJob?.cancel()
        countDownJob = null
    }

    override fun onResume() {
        super.onResume()
        Logger.d(TAG, "onResume")
        if (countDownJob == null)
            countDownJob = startCountDownJob()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLearnMoreText()
    }

    private fun setupLearnMoreText() {
        try {
            binding?.apply {
                val start = getString(R.string.tips_learn_more)
                val preStr = getString(R.string.gdpr_message)
                val allStr = preStr + start
                // indexOf returns the first match: with a 40-char message and a 10-char link text,
                // the span covers 40 to 50 unless the message already contains the link text.
                val learnMoreStart = allStr.indexOf(start)
                val learnMoreEnd = learnMoreStart + start.length
                Logger.d(
                    TAG,
                    "learnMoreStart = $learnMoreStart learnMoreEnd = $learnMoreEnd"
                )
                val spanBuilder = SpannableString(allStr)
                spanBuilder.setSpan(
                    ColorClickSpan(policyUrl),
                    learnMoreStart,
                    learnMoreEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                messageText.text = spanBuilder
                messageText.movementMethod = LinkMovementMethod.getInstance()
            }

        } catch (e: Throwable) {
            Logger.e(TAG, "error ", e)
            dismiss()
        }
    }

    private fun startCountDownJob(): Job {
        Logger.d(TAG, "${"real countdown time = ${viewModel.getSeconds()}"}")
        return lifecycleScope.launch {
            // Inclusive range: starting at 5 it shows 5, 4, 3, 2, 1, 0, which is six ticks of
            // about one second each.
            for (second in viewModel.getSeconds() downTo 0) {
                Logger.d(TAG, "${"cur count = $second"}")
                val preStr = getString(R.string.authorization_starting, second)
                val allStr = preStr
                // Colors the first place the digits appear in the formatted text.
                val secondStart = allStr.indexOf("$second")
                val secondEnd = secondStart + "$second".length
                Logger.d(
                    TAG,
                    "secondStart = $secondStart secondEnd = $secondEnd"
                )
                val spanBuilder = SpannableString(allStr)
                spanBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#1A66D4")),
                    secondStart,
                    secondEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding?.countdownText?.text = spanBuilder
                // If onPause cancels during this delay, setSeconds below is skipped, so the same
                // number is shown again on resume.
                delay(1000)
                viewModel.setSeconds(viewModel.getSeconds() - 1)
                // Zero stays on screen for a full second before the dialog closes.
                if (second == 0) {
                    dismiss()
                }
            }
        }
    }

    override fun dismiss() {
        Analytics.trackEvent("UnlockTip", "Dlg", "Close")
        dismissCallback?.invoke()
        // Allowing state loss keeps a dismiss from the coroutine from throwing if the state was
        // already saved.
        super.dismissAllowingStateLoss()
    }

}
