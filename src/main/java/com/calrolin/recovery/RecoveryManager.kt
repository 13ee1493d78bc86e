/*
 * Keeps app-wide style settings for the recovery dialog and decides whether to show that dialog
 * from a JSON string in RemoteConfig. The chainable setters write resource IDs into internal
 * fields, and resetOriginalDialogStyle puts back the initial values. showDiversionAppIfNeeded
 * reads the config value and parses it with Recovery.build. It then checks for a dialog that is
 * already attached, and after that a per-version launch count in LiteCache. It shows at most one
 * new dialog per process and keeps it in curDlgInstance, so a later show or dismissCurrentDialog
 * can act on it.
 */
package com.calrolin.recovery

import android.text.TextUtils
import android.util.Log

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.fragment.app.FragmentActivity

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calrolin.common.litecache.LiteCache
import com.calrolin.libs.recovery.R
import com.bratelio.sticker.superman.core.SuperMan

/**
 * 恢复弹窗的管理器
 */
object RecoveryManager {

    private const val TAG = "ReManager"

    // 分流app的拉起弹窗RemoteConfig key（json串）
    private const val KEY_DIVERSION_APP = "diversion_app"

    /**
     * Style fields hold resource IDs, not resolved values, and they live on this singleton for the
     * whole process; the initial values here must match resetOriginalDialogStyle.
     */
    internal var dlgBgId = R.drawable.bg_recovery_dlg
    @ColorRes
    internal var titleColor = R.color.color_333333
    /**
     * This holds a dimen resource ID, not a size in pixels or sp.
     */
    internal var titleTextSize = R.dimen.sp_18
    @FontRes
    internal var titleFont = R.font.opensans_bold

    @FontRes
    internal var subtitleFont = R.font.opensans_medium
    @ColorRes
    internal var subtitleColor = R.color.color_333333
    internal var subtitleTextSize = R.dimen.sp_14

    internal var topImg = R.drawable.icon_dialogs_update

    internal var okBtnBg = R.drawable.bg_ok_btn
    @FontRes
    internal var okBtnTextFont = R.font.opensans_bold
    internal var okBtnTextSize = R.dimen.sp_15
    @ColorRes
    internal var okBtnTextColor = R.color.color_ffffff

    /**
     * Holds the last dialog created by showDiversionAppIfNeeded; dismissCurrentDialog does not
     * clear it.
     */
    internal var curDlgInstance: RecoveryDialogFragment? = null

    // 本次启动值启动展示一次
    private var mColdShowOnce = false

    /**
     * Setter changes stay in place until this runs, so a caller that wants the default look after
     * another caller styled the dialog must call it first.
     */
    fun resetOriginalDialogStyle() {
        dlgBgId = R.drawable.bg_recovery_dlg

        titleColor = R.color.color_333333
        titleTextSize = R.dimen.sp_18
        titleFont = R.font.opensans_bold

        subtitleFont = R.font.opensans_medium
        subtitleColor = R.color.color_333333
        subtitleTextSize = R.dimen.sp_14

        topImg = R.drawable.icon_dialogs_update

        okBtnBg = R.drawable.bg_ok_btn
        okBtnTextFont = R.font.opensans_bold
        okBtnTextSize = R.dimen.sp_15
        okBtnTextColor = R.color.color_ffffff

    }

    /**
     * Passes a null remoteConfig, so the default FirebaseRemoteConfig instance is used.
     */
    fun showDiversionAppIfNeeded(activity: FragmentActivity, listener: RecoveryDialogListener? = null): Boolean {
        return showDiversionAppIfNeeded(activity, null, listener)
    }

    fun showDiversionAppIfNeeded(activity: FragmentActivity, remoteConfig: FirebaseRemoteConfig? = null, listener: RecoveryDialogListener? = null): Boolean {
        val config = remoteConfig ?: FirebaseRemoteConfig.getInstance()
        // Read through SuperMan (the debug tool's value in super mode, else the RemoteConfig
        // value). RemoteConfig is read directly only when that call throws.
        val result = try {
            // A null from SuperMan becomes an empty string, so the call returns false below.
            SuperMan.getRemoteConfigString(config, KEY_DIVERSION_APP) ?: ""
        } catch (t: Throwable) {
            try {
                config.getString(KEY_DIVERSION_APP)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        if (TextUtils.isEmpty(result)) {
            // RemoteConfig中没有值
            return false
        }

        // Returns false when the JSON cannot be built into a Recovery, and no count is used.
        val dto = Recovery.build(result) ?: return false
        val shownDialogs = activity.supportFragmentManager.fragments.filter { it is RecoveryDialogFragment }

        // Returns true while any RecoveryDialogFragment is attached, so no second copy is added
        // and the count is not raised.
        if (shownDialogs.isNotEmpty()) {
            // 已经显示了
            return true
        }

        // After one show in this process, later calls return false unless the earlier dialog is
        // still attached.
        if (!mColdShowOnce) {
            // The key includes dto.version, so a new version starts again at 0. For example, with
            // version 3 and coldShowCount 2, the first two launches raise the count to 1 and then
            // 2; on the third launch 2 < 2 fails, and the call returns false.
            val currentShownCount = LiteCache.getInstance().getInt("lib_recovery_v${dto.version}_cold_show_count", 0)
            if (currentShownCount < dto.coldShowCount) {
                // 冷启动显示次数没有超限
                mColdShowOnce = true
                // The count goes up before the dialog is shown, so a show that fails still uses up
                // one launch.
                LiteCache.getInstance().incr("lib_recovery_v${dto.version}_cold_show_count")

                // 先dismiss一次
                val dialogInstance = curDlgInstance
                // The old reference is dismissed only while its dialog is showing; otherwise it is
                // just replaced below.
                if (dialogInstance?.dialog?.isShowing == true) {
                    dialogInstance.dismissAllowingStateLoss()
                    curDlgInstance = null
                    Log.d(TAG, "detached")
                }

                // 再重新show
                curDlgInstance = RecoveryDialogFragment.newInstance(dto, listener).also { dlg ->
                    dlg?.show(activity.supportFragmentManager, "Recovery")
                }

                return true
            }
        }

        return false
    }

    fun dismissCurrentDialog() {
        curDlgInstance?.dismissAllowingStateLoss()
    }

    /**
     * Each setter returns the same object for chaining and affects every dialog shown after the
     * call.
     */
    fun dialogBackground(@DrawableRes bgId: Int): RecoveryManager {
        this.dlgBgId = bgId
        return this
    }

    fun titleColor(@ColorRes color: Int): RecoveryManager {
        this.titleColor = color
        return this
    }

    fun titleTextSize(sizeId: Int): RecoveryManager {
        this.titleTextSize = sizeId
        return this
    }

    fun titleFont(@FontRes fontId: Int): RecoveryManager {
        this.titleFont = fontId
        return this
    }

    fun subtitleFont(@FontRes fontId: Int): RecoveryManager {
        this.subtitleFont = fontId
        return this
    }

    fun subtitleColor(@ColorRes color: Int): RecoveryManager {
        this.subtitleColor = color
        return this
    }

    fun subtitleTextSize(sizeId: Int): RecoveryManager {
        this.subtitleTextSize = sizeId
        return this
    }

    fun topImg(@DrawableRes imgId: Int): RecoveryManager {
        this.topImg = imgId
        return this
    }

    fun okBtnBg(@DrawableRes bgId: Int): RecoveryManager {
        this.okBtnBg = bgId
        return this
    }

    fun okBtnTextFont(@FontRes fontId: Int): RecoveryManager {
        this.okBtnTextFont = fontId
        return this
    }

    fun okBtnTextSize(sizeId: Int): RecoveryManager {
        this.okBtnTextSize = sizeId
        return this
    }

    fun okBtnTextColor(@ColorRes color: Int): RecoveryManager {
        this.okBtnTextColor = color
        return this
    }
}
