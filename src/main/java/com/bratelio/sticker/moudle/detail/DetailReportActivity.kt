/*
 * Hosts a report form fragment under a title bar and, once the form is submitted, swaps in a
 * success fragment whose close button ends the screen. Submitting also sets result code
 * RESULT_FINISH, which the caller hands to bindActivityResult so it can finish itself too.
 */
package com.bratelio.sticker.moudle.detail

import android.app.Activity
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.calrolin.uikit.fragment.BaseTitleBar
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ActivityDetailReportBinding
import com.bratelio.sticker.base.PlatformBaseActivity
import kotlin.jvm.JvmStatic

class DetailReportActivity : PlatformBaseActivity() {
    private lateinit var binding: ActivityDetailReportBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        setSkipSystemBarControl(true)
        super.onCreate(savedInstanceState)
        binding = ActivityDetailReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setPageName("DetailReport")
        initView()
    }

    private fun initTitle() {
        val config = BaseTitleBar.Config.Builder()
            .setBackgroundColor(ContextCompat.getColor(this, R.color.titlebar_bg))
            .setTitleColor(ContextCompat.getColor(this, R.color.titlebar_title_color))
            .setBackListener { onBackPressed() }
            .setBackBtn(R.drawable.thin_back)
            .enableTitleBackBtn(true)
            .build()
        binding.titleBar.setConfig(config)
        binding.titleBar.withSystemFit()
        binding.titleBar.setTitle("Report")
    }

    private fun initView() {
        initTitle()
        // The container must already hold a DetailReportFragment from the layout; otherwise this
        // cast throws.
        val reportContentFragment = supportFragmentManager.findFragmentById(R.id.report_content_container) as DetailReportFragment
        // After submit the title is cleared and the result is set before the swap, so even leaving
        // by back from now on returns RESULT_FINISH.
        reportContentFragment.onSubmit = {
            binding.titleBar.setTitle("")
            setResult(RESULT_FINISH)
            val reportFragment = DetailReportSuccessFragment()
            reportFragment.close = {
                finish()
            }
            supportFragmentManager.beginTransaction().replace(R.id.report_content_container, reportFragment).commit()
        }
    }

    companion object {
        const val RESULT_FINISH = 222
        private const val TAG = "DetailReportActivity"

        /**
         * For example, a resultCode of 222 finishes the given activity, while any other code
         * leaves it open.
         */
        @JvmStatic
        fun bindActivityResult(activity: Activity, resultCode: Int) {
            if (resultCode == RESULT_FINISH) {
                activity.finish()
            }
        }
    }

}
