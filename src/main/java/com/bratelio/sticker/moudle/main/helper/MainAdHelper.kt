/*
 * Shows the main-screen ad for a PlatformBaseActivity. startLoadAd and showQuitAd take a cached ad
 * for the main or quit position, register one shared listener and pass the ad to showDlgAd, which
 * allows at most one dialog at a time. A native quit ad uses a fragment and other ads use a
 * MainAdDialog. Each nulls its field on dismiss so a later ad can show. The listener renders
 * interstitials directly, closes dialogs on click, and on impression preloads again and records
 * the show. destroy clears the activity and unregisters the listener.
 */
package com.bratelio.sticker.moudle.main.helper

import com.google.android.gms.ads.nativead.NativeAd
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.utils.TaskHelper
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.AdPos
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.base.AdSettings
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdType
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.ads.utils.AdUtils
import com.bratelio.sticker.base.PlatformBaseActivity
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.helper.PageChangeAdHelper
import com.bratelio.sticker.moudle.main.ad.MainAdDialog
import com.bratelio.sticker.moudle.main.ad.MainQuitNativeAdDialogFragment
import com.bratelio.sticker.moudle.search.SearchActivity
import com.bratelio.sticker.rate.RateDialogFragment
import com.bratelio.sticker.utils.ViewUtils

private const val TAG = "MainAdHelper"

class MainAdHelper(var mainActivity: PlatformBaseActivity?) {

    private val firstIn = GlobalSettings.isFirstIn()
    private var adDialog: MainAdDialog? = null
    private var quitDialogFragment: MainQuitNativeAdDialogFragment? = null

    init {
        AdManager.getInstance().printStatus()
        PageChangeAdHelper.reset()
    }

    private var proDlgShowed = false

    private val adListener = object : SimpleAdListener() {
        // Runs on the UI thread because rendering touches views. Interstitials are rendered
        // directly, and any other format goes through the non-quit dialog path.
        override fun onAdLoadSucc(adInfo: AdInfo, adWrapper: AdWrapper, isPreload: Boolean) {
            TaskHelper.execUI {
                if (AdUtils.isInterstitialAd(adWrapper)) {
                    AdRender.render(mainActivity, null, null, adWrapper, AdPos.getMainAdPosId())
                } else {
                    showDlgAd(adWrapper, false)
                }
            }
        }

        // Any click on the ad closes whichever of the two dialogs is currently showing.
        override fun onAdClicked(adWrapper: AdWrapper) {
            if (adDialog != null && adDialog!!.isShowing) {
                adDialog!!.dismiss()
            }
            if (quitDialogFragment != null && quitDialogFragment!!.dialog?.isShowing == true) {
                quitDialogFragment?.dismiss()
            }
        }

        override fun onAdImpression(adWrapper: AdWrapper) {
            // 首页的广告展示后，提前预加载一波
            AdManager.getInstance().startPreload(AdConfig.getAdInfo(AdPos.getMainAdPosId()))
            // 记录广告展示
            AdSettings.recordMainAdShowed(AdConfig.getMIAdShowInterval())
        }
    }

    /**
     * Returns false without showing when the activity is dead or inactive, or when another ad
     * dialog is still held. Example: showQuitAd while the main ad dialog is open returns false,
     * and that false is what showQuitAd reports.
     */
    private fun showDlgAd(wrapper: AdWrapper, isQuit: Boolean): Boolean {
        if (ViewUtils.activityIsDead(mainActivity)) {
            return false
        }
        if (mainActivity != null && !mainActivity!!.isActive()) {
            return false
        }

        // 只显示一个广告
        if (adDialog != null || quitDialogFragment != null) {
            return false
        }

        if (wrapper.ad is NativeAd) {
            (wrapper.ad as NativeAd).adChoicesInfo
        }

        // 退出时的 native 广告显示接管样式，否则显示 dialog
        if (isQuit && wrapper.adInfo.type == AdType.NATIVE) {
            showMainQuitNativeAdDlg(wrapper)
        } else {
            showMainAdDialog(isQuit, wrapper)
        }
        if (isQuit) {
            AnalysisManager.sendEvent("Main_Quit_Ad_Showed")
        }
        return true
    }

    private fun showMainAdDialog(isQuit: Boolean, wrapper: AdWrapper) {
        // The field is set before show, so startLoadAd and showDlgAd treat a dialog as present
        // until the dismiss listener clears it.
        MainAdDialog(mainActivity, isQuit).apply {
            adDialog = this
            notifyAd(wrapper)
            setCancelable(false)
            // Confirming quit finishes the activity, while cancelling opens search tagged "Quit"
            // and leaves the activity running.
            setOnQuitListener {
                AnalysisManager.sendEvent("Main_Quit_OK")
                mainActivity?.finish()
            }
            setOnQuitCancelListener {
                mainActivity?.let { activity ->
                    SearchActivity.start(activity, "Quit")
                }
                AnalysisManager.sendEvent("Main_Quit_Search")
            }
            setOnDismissListener {
                adDialog = null
            }
            show()
        }
    }

    private fun showMainQuitNativeAdDlg(wrapper: AdWrapper) {
        val isTopStyle = ConfigLoader.getInstance().isAdQuitDialogStyleTop
        // The layout style is read from ConfigLoader each time a quit ad is shown.
        quitDialogFragment = MainQuitNativeAdDialogFragment.newInstance(isTopStyle)
        quitDialogFragment?.also {
            it.adWrapper = wrapper
            it.onQuit = {
                AnalysisManager.sendEvent("Main_Quit_OK")
                mainActivity?.finish()
            }
            it.onCancel = {
                mainActivity?.let { activity ->
                    SearchActivity.start(activity, "Quit")
                }
                AnalysisManager.sendEvent("Main_Quit_Search")
            }
            // Clearing the field here is what lets the next ad pass the one-dialog check in
            // showDlgAd.
            it.onDismiss = {
                quitDialogFragment = null
            }
            // Needs mainActivity still set, that is, called before destroy.
            it.show(mainActivity!!.getSupportFragmentManager(), "main_quit_dlg")
        }
    }

    /**
     * After this call the listener gets no further callbacks, and the quit and search actions find
     * no activity.
     */
    fun destroy() {
        mainActivity = null
        AdManager.getInstance().unregistListner(adListener)
    }

    /**
     * For MainAdDialog, dismissing fires its dismiss listener, which nulls adDialog.
     */
    fun dismissDialog() {
        if (adDialog != null) adDialog!!.dismiss()
        if (quitDialogFragment != null) quitDialogFragment!!.dismiss()
    }

    /**
     * Uses only an already cached quit ad and starts no load. Returns whether a quit dialog was
     * actually shown.
     */
    fun showQuitAd(): Boolean {
        AnalysisManager.sendEvent("Main_Quit_Ad_PreShow")
        val adInfo = AdConfig.getAdInfo(AdPos.getMainQuitAdPosId())
        AdManager.getInstance().loadAdFromCache(adInfo, true)?.let {
            AdManager.getInstance().registListener(adInfo, adListener)
            return showDlgAd(it, true)
        }
        return false
    }

    fun startLoadAd() {
        // Does nothing while any ad dialog is open.
        if (adDialog != null || quitDialogFragment != null) {
            return
        }

        // 广告间隔未到，为了体验评论一次
        if (!AdSettings.shouldMainAdShow()) {
            // This is the branch taken when the ad interval has not yet passed, and it offers the
            // rating dialog instead.
            RateDialogFragment.showRateDialog(mainActivity, false)
            return
        }

        val adInfo = AdConfig.getAdInfo(AdPos.getMainAdPosId())
        // The preload starts whether or not the cache hits. On a miss nothing shows now and the
        // listener is not registered by this call.
        AdManager.getInstance().startPreload(adInfo)
        AdManager.getInstance().loadAdFromCache(adInfo, false)?.let { ad ->
            AdManager.getInstance().registListener(adInfo, adListener)
            showDlgAd(ad, false)
        }
    }
}
