/*
 * Hosts the report screen. It receives a ReportData parcelled by one of the companion buildIntent
 * helpers and places a ReportPageFragment for that data into a full-screen container created in
 * code. It then logs an open event tagged with the data's portal label. Callers outside the class
 * only build intents. The private buildIntent overload is the single place the extra is written,
 * which keeps the key and value type in step with what onCreate reads back.
 */
package com.bratelio.sticker.moudle.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.calrolin.analysis.AnalysisManager
import com.calrolin.uc.User
import com.bratelio.sticker.base.PlatformBaseActivity
import com.bratelio.sticker.pojo.OnlineBookmark
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerPack

class ReportPageActivity : PlatformBaseActivity() {

    private lateinit var mReportData: ReportData

    override fun onCreate(savedInstanceState: Bundle?) {
        setSkipSystemBarControl(true)
        super.onCreate(savedInstanceState)
        // The container is built in code and given a generated id, so the fragment transaction has
        // a target without a layout resource.
        val flLayout = FrameLayout(this)
        flLayout.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        flLayout.id = View.generateViewId()
        setContentView(flLayout)

        // The !! throws if the activity is started without this extra, so launch it only through
        // the buildIntent helpers.
        mReportData = intent.getParcelableExtra(REPORT_DATA)!!
        supportFragmentManager.beginTransaction().replace(
            flLayout.id,
            ReportPageFragment.newInstance(mReportData)
        ).commit()

        // The type parameter is the portal label, e.g. "Tenor" for a launch from buildTenorIntent.
        AnalysisManager.sendEvent(
            "Report_Page_Open",
            hashMapOf("type" to mReportData.portal)
        )
    }

    companion object {
        private const val REPORT_DATA = "report_data"
        const val RESULT_FINISH = 222

        fun buildIntent(context: Context, onlineSticker: OnlineSticker): Intent {
            return buildIntent(context, ReportData.build(onlineSticker))
        }

        fun buildIntent(context: Context, onlineStickerPack: OnlineStickerPack): Intent {
            return buildIntent(context, ReportData.build(onlineStickerPack))
        }

        fun buildIntent(context: Context, user: User): Intent {
            return buildIntent(context, ReportData.build(user))
        }

        fun buildIntent(context: Context, onlineBookmark: OnlineBookmark): Intent {
            return buildIntent(context, ReportData.build(onlineBookmark))
        }

        fun buildTenorIntent(context: Context, tenorId: String): Intent {
            return buildIntent(context, ReportData.buildTenor(tenorId))
        }

        private fun buildIntent(context: Context, data: ReportData): Intent {
            return Intent(context, ReportPageActivity::class.java).apply {
                putExtra(REPORT_DATA, data)
            }
        }
    }
}
