/*
 * Hosts the meme maker screen. It inflates the layout, installs a MEMEFragment with the launch
 * extras, preloads the style list, logs an open event and ties the banner ad to the lifecycle. The
 * banner view model loads on each resume and pauses on each pause, while loadAd streams its states
 * into a BannerAdStateCollector that reads binding and bannerAdModel back from this activity.
 */
package com.bratelio.sticker.moudle.maker.meme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.utils.Utils
import com.calrolin.platform.BaseActivity
import com.calrolin.uikit.utils.SystemBarTintController
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ActivityMakerMemeBinding
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.repository.StyleListRepository
import com.bratelio.sticker.utils.DisplayUtils
import com.bratelio.sticker.utils.StatusBarUtil
import com.bratelio.sticker.utils.compose.BannerAdViewModel
import kotlinx.coroutines.launch

class MEMEActivity : BaseActivity() {
    internal val binding by lazy { ActivityMakerMemeBinding.inflate(layoutInflater) }
    internal val bannerAdModel: BannerAdViewModel = BannerAdViewModel(AdConfig.getAdInfo(PID))

    /**
     * True when the screen height left over after content and ad area exceeds the status bar
     * height plus Utils.dip2px(80f). For example, 2000 - 1200 - 300 = 500 beats 60 + 220 = 280.
     */
    fun needHindKeyboard(): Boolean {
        // Before layout both heights are zero, so false is returned instead of comparing against
        // the whole screen.
        if (binding.content.height == 0 || binding.adArea.height == 0) {
            return false
        }
        return (Utils.getScreenHeight(this) - binding.content.height - binding.adArea.height) > (StatusBarUtil.getStatusBarHeight(this) + Utils.dip2px(80f))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Failures while tinting the system bars are swallowed so they cannot stop the screen from
        // opening.
        try {
            SystemBarTintController(this)
                .setTintColor(R.color.colorAccentDark)
            DisplayUtils.setSystemBarMode(this, true)
        } catch (_: Exception) {
        }
        this.supportFragmentManager.beginTransaction().apply {
            val fragment = MEMEFragment()
            fragment.arguments = this@MEMEActivity.intent.extras
            replace(R.id.content, fragment)
            // commitNow runs the transaction at once, so the fragment is attached before onCreate
            // continues.
            commitNow()
        }
        StyleListRepository.preloadStyleList()
        val portal = this.intent.getStringExtra("portal")
        // orEmpty keeps null out of the event map when no portal extra was passed.
        AnalysisManager.sendEvent("MEME_Maker_Open", hashMapOf("portal" to (portal.orEmpty())))
        loadAd()
    }

    override fun onPause() {
        super.onPause()
        bannerAdModel.pauseAd()
    }

    override fun onResume() {
        super.onResume()
        bannerAdModel.loadBannerAd()
    }

    private fun loadAd() {
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            bannerAdModel.bannerAdState.collect(BannerAdStateCollector(this@MEMEActivity))
        }
    }

    companion object {
        /**
         * The portal and process extras reach MEMEFragment through intent.extras in onCreate.
         */
        fun start(context: Context, portal: String, process: ToolsMakerProcess) {
            val starter = Intent(context, MEMEActivity::class.java)
            val bundle = Bundle()
            starter.putExtra("portal", portal)
            starter.putExtra("process", process)
            starter.putExtras(bundle)
            context.startActivity(starter)
        }
    }
}
