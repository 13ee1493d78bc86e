/*
 * Runs the Google UMP consent flow and turns its result into analytics, Firebase consent and a
 * stored cookie flag. A consent request is made only when the locale country, the remote config
 * and the last known status call for it. updateCMP must run first, because it fetches the consent
 * info and loads the form that showCMP needs. After the form is dismissed, the stored
 * IABTCF_PurposeConsents string is mapped to one of four result levels. The companion keeps shared
 * state (last consent status, the open-time flag and a main-thread handler) that canInitAd,
 * needUpdateCMP and getFlashOpenType read.
 */
package com.bratelio.sticker.ads.cmp

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uikit.dialog.LoadingDialog
import com.squareup.moshi.Moshi
import com.yalantis.ucrop.R
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.superman.core.SuperMan
import com.bratelio.sticker.utils.ToastUtils
import java.util.EnumMap
import java.util.Locale

/**
 * One instance is tied to an activity, and its consentForm only exists after a successful update
 * of that same instance.
 */
class CMPHelper(private val activity: Activity) {
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)
    /**
     * Only a successful form load in updateCMP sets this, so while it is null showCMP reports
     * onComplete(false, false).
     */
    private var consentForm: ConsentForm? = null

    init {
        // Overwrites the shared status with the SDK's stored value, so creating any helper
        // refreshes what canInitAd and needUpdateCMP see.
        mLastConsentStatus = consentInformation.consentStatus
    }

    interface CMPShowListener {
        fun onShow()

        /**
         * agreed is true only for the AGREE_ALL or AGREE_IMPORTANT levels; completed is true only
         * when the form was actually shown and dismissed.
         */
        fun onComplete(agreed: Boolean, completed: Boolean)
    }

    fun showCMP(showType: ShowType, listener: CMPShowListener? = null) {
        // Shows the form if it is forced, if consent is REQUIRED, or if it is OBTAINED but refused
        // (a purpose string of "0" maps to REFUSE_ALL, so the form appears again).
        val showForm = consentForm != null && (showType.forceShow || consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED || consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED && (getCMPPurposeConsentsStatus() == CMP_STATUS_REFUSE_ALL || getCMPPurposeConsentsStatus() == CMP_STATUS_REFUSE_IMPORTANT))
        if (consentForm != null && showForm) {
            val currentTimeMillis = System.currentTimeMillis()
            AnalysisManager.sendEvent("CMP_Show_Consent", hashMapOf("portal" to showType.portal))
            // Open-time shows set the flag that makes retry_mode 1 stop retrying and makes
            // getFlashOpenType return HotOpen from then on.
            if (showType == ShowType.FirstOpen || showType == ShowType.ColdOpen || showType == ShowType.HotOpen) {
                mFlashRequestOnce = true
            }
            // Runs after the user dismisses the form or it fails, and re-reads the status because
            // the form can change it.
            consentForm!!.show(activity) { exc: FormError? ->
                mLastConsentStatus = consentInformation.consentStatus
                if (exc != null) {
                    AnalysisManager.sendEvent("CMP_Show_Consent_Fail", hashMapOf("portal" to showType.portal))
                }
                // The duration bucket, not the portal, is sent here, measured from just before
                // show was called.
                AnalysisManager.sendEvent("CMP_Dismissed", hashMapOf("portal" to getUserTime(currentTimeMillis)))
                Logger.d("CMPHelper", "ConsentForm Dismissed -> " + consentInformation.consentStatus)
                val mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ObjectStore.getContext())
                when (getCMPPurposeConsentsStatus()) {
                    CMP_STATUS_REFUSE_ALL -> AnalysisManager.sendEvent("CMP_Result_RefuseAll", hashMapOf("portal" to showType.portal))
                    CMP_STATUS_REFUSE_IMPORTANT -> AnalysisManager.sendEvent("CMP_Result_RefuseImportant", hashMapOf("portal" to showType.portal))
                    CMP_STATUS_AGREE_IMPORTANT -> AnalysisManager.sendEvent("CMP_Result_AgreeImportant", hashMapOf("portal" to showType.portal))
                    CMP_STATUS_AGREE_ALL -> AnalysisManager.sendEvent("CMP_Result_AgreeAll", hashMapOf("portal" to showType.portal))
                }
                // Pushes the new purpose string into Firebase consent before the cookie flag and
                // the listener are updated.
                changeFirebaseAnalysisStatus()
                if (getCMPPurposeConsentsStatus() == CMP_STATUS_AGREE_ALL || getCMPPurposeConsentsStatus() == CMP_STATUS_AGREE_IMPORTANT) {
                    // On agreement, the flag is removed only if it holds 0, so a stored nonzero
                    // value survives.
                    if (mSharedPreferences.contains(SHARED_PREFERENCES_KEY_DO_CONSENT_FOR_COOKIES) && mSharedPreferences.getInt(SHARED_PREFERENCES_KEY_DO_CONSENT_FOR_COOKIES, 0) == 0) {
                        mSharedPreferences.edit().remove(SHARED_PREFERENCES_KEY_DO_CONSENT_FOR_COOKIES).apply()
                    }
                } else {
                    // Any refusal level writes 0, which the agree branch later clears if consent
                    // is given.
                    mSharedPreferences.edit().putInt(SHARED_PREFERENCES_KEY_DO_CONSENT_FOR_COOKIES, 0).apply()
                }
                listener?.onComplete(getCMPPurposeConsentsStatus() == CMP_STATUS_AGREE_ALL || getCMPPurposeConsentsStatus() == CMP_STATUS_AGREE_IMPORTANT, true)
            }
            return
        }
        Logger.d("CMPHelper", "ConsentForm NotNeed -> " + consentInformation.consentStatus)
        // Reached when no form is loaded or nothing calls for showing it.
        listener?.onComplete(false, false)
    }

    interface CMPUpdateListener {
        fun onUpdate(success: Boolean)
    }

    // Forwards only the first result, so a timeout and a late callback cannot both report.
    private class OnceUpdateListener(listener: CMPUpdateListener?) : CMPUpdateListener {
        private var mListener: CMPUpdateListener? = null
        private var mNotified = false

        init {
            mListener = listener
        }

        override fun onUpdate(success: Boolean) {
            // Locks so that checking and setting mNotified happen together, letting only one
            // caller forward a result.
            synchronized(this) {
                if (mNotified) {
                    return
                }
                mNotified = true
                mListener?.onUpdate(success)
            }
        }

        fun isNotified(): Boolean {
            synchronized(this) { return mNotified }
        }
    }

    /**
     * Automatic path, where needUpdateCMP decides whether any request is made.
     */
    fun updateCMP(listener: CMPUpdateListener?) {
        updateCMP(false, listener)
    }

    private fun updateCMP(isManual: Boolean, listener: CMPUpdateListener?) {
        // Each call wraps its listener afresh, so the once-only guard covers a single update
        // attempt.
        val oneListener = OnceUpdateListener(listener)
        if (isManual || needUpdateCMP()) {
            val startUpdateTime = System.currentTimeMillis()
            val paramsBuilder = ConsentRequestParameters.Builder()
            // Debug builds force the EEA geography and register fixed test device ids so that the
            // form can be shown for testing.
            if (SuperMan.superManEnable()) {
                paramsBuilder.setConsentDebugSettings(ConsentDebugSettings.Builder(activity).setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).addTestDeviceHashedId("3A47DC13AB9D2867994E9F810BF451C2").addTestDeviceHashedId("65CA110B89AC3E2AD912AAF38148EB36").addTestDeviceHashedId("D92AC8E0CBAB2A6C5260303E178FF09A").addTestDeviceHashedId("DAF0B9A4BF040C27C2DFA10238C1129E").setForceTesting(true).build())
            }
            val params = paramsBuilder.setTagForUnderAgeOfConsent(false).build()
            AnalysisManager.sendEvent("CMP_Update")
            // update_timeout is in milliseconds; if no SDK callback has reported by then, the
            // listener gets false.
            val updateTimeout = getConfig().update_timeout
            // Reports a failed update if no callback arrives within the configured timeout.
            val timeoutBlock = Runnable {
                if (!oneListener.isNotified()) {
                    AnalysisManager.sendEvent("CMP_Update_OutTime")
                    oneListener.onUpdate(false)
                }
            }
            sHandler.postDelayed(timeoutBlock, updateTimeout.toLong())
            // Every SDK callback path removes the timeout before reporting, and OnceUpdateListener
            // drops whichever report comes second.
            consentInformation.requestConsentInfoUpdate(activity, params, ConsentInformation.OnConsentInfoUpdateSuccessListener {
                AnalysisManager.sendEvent("CMP_Update_Success", hashMapOf("portal" to getUserTime(startUpdateTime)))
                mLastConsentStatus = consentInformation.consentStatus
                Logger.d("CMPHelper", "UpdateSuccess -> $mLastConsentStatus")
                // On an automatic update, a form is needed only for REQUIRED, or for OBTAINED with
                // a refusal; e.g. NOT_REQUIRED reports success without loading a form.
                if (!isManual && (mLastConsentStatus != ConsentInformation.ConsentStatus.REQUIRED) && (mLastConsentStatus != ConsentInformation.ConsentStatus.OBTAINED || (getCMPPurposeConsentsStatus() != CMP_STATUS_REFUSE_ALL && getCMPPurposeConsentsStatus() != CMP_STATUS_REFUSE_IMPORTANT))) {
                    sHandler.removeCallbacks(timeoutBlock)
                    oneListener.onUpdate(true)
                    return@OnConsentInfoUpdateSuccessListener
                }
                AnalysisManager.sendEvent("CMP_Needed_Show")
                AnalysisManager.sendEvent("CMP_Load_Consent")
                // A manual update always reaches this point, so the settings screen gets a fresh
                // form even when consent is already given.
                UserMessagingPlatform.loadConsentForm(activity, { form: ConsentForm? ->
                    consentForm = form
                    AnalysisManager.sendEvent("CMP_Load_Consent_Success", hashMapOf("portal" to getUserTime(startUpdateTime)))
                    sHandler.removeCallbacks(timeoutBlock)
                    oneListener.onUpdate(true)
                }) { loadAndShowError: FormError? ->
                    mLastConsentStatus = ConsentInformation.ConsentStatus.UNKNOWN
                    AnalysisManager.sendEvent("CMP_Load_Consent_Fail", hashMapOf("portal" to getUserTime(startUpdateTime)))
                    sHandler.removeCallbacks(timeoutBlock)
                    Logger.d("CMPHelper", "ConsentForm Error -> " + consentInformation.consentStatus)
                    oneListener.onUpdate(false)
                }
            }) { exc: FormError ->
                AnalysisManager.sendEvent("CMP_Update_Fail", hashMapOf("portal" to getUserTime(startUpdateTime)))
                sHandler.removeCallbacks(timeoutBlock)
                mLastConsentStatus = consentInformation.consentStatus
                Logger.d("CMPHelper", "UpdateFailure -> " + mLastConsentStatus + " : " + exc.message)
                // A failed update can still leave a stored REQUIRED status, which is logged as
                // needing a show.
                if (mLastConsentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    AnalysisManager.sendEvent("CMP_Needed_Show")
                }
                oneListener.onUpdate(false)
            }
            return
        }
        // No request was needed, and this is reported as false even though nothing failed.
        oneListener.onUpdate(false)
    }

    private fun changeFirebaseAnalysisStatus(purposeConsents: String, consentsMap: MutableMap<ConsentType, ConsentStatus>, consentType: ConsentType, position: Int) {
        // Characters beyond the string's end count as denied, so with "1101" position 3 is granted
        // but an empty string denies every type.
        consentsMap[consentType] = if (purposeConsents.length > position && purposeConsents[position] == '1') ConsentStatus.GRANTED else ConsentStatus.DENIED
    }

    private fun changeFirebaseAnalysisStatus() {
        val purposeConsents = getCMPPurposeConsentsStatusValue()
        val consentsMap: MutableMap<ConsentType, ConsentStatus> = EnumMap(ConsentType::class.java)
        // Analytics and ad storage follow the first purpose character; ad user data and
        // personalization follow the fourth.
        changeFirebaseAnalysisStatus(purposeConsents, consentsMap, ConsentType.ANALYTICS_STORAGE, 0)
        changeFirebaseAnalysisStatus(purposeConsents, consentsMap, ConsentType.AD_STORAGE, 0)
        changeFirebaseAnalysisStatus(purposeConsents, consentsMap, ConsentType.AD_USER_DATA, 3)
        changeFirebaseAnalysisStatus(purposeConsents, consentsMap, ConsentType.AD_PERSONALIZATION, 3)
        Logger.d("CMPHelper", "Firebase Analysis Info : ")
        FirebaseAnalytics.getInstance(ObjectStore.getContext()).setConsent(consentsMap)
    }

    private fun getUserTime(startTime: Long): String {
        // Buckets the elapsed time by the first upper bound it is under; e.g. 750 ms gives
        // "0.5-1s" and 60000 ms gives ">1min".
        val usedTime = System.currentTimeMillis() - startTime
        return when {
            usedTime < 300 -> "0-0.3s"
            usedTime < 500 -> "0.3-0.5s"
            usedTime < 1000 -> "0.5-1s"
            usedTime < 2000 -> "1-2s"
            usedTime < 3000 -> "2-3s"
            usedTime < 4000 -> "3-4s"
            usedTime < 5000 -> "4-5s"
            usedTime < 8000 -> "5-8s"
            usedTime < 10000 -> "8-10s"
            usedTime < 20000 -> "10-20s"
            usedTime < 30000 -> "20-30s"
            usedTime < 40000 -> "30-40s"
            usedTime < 50000 -> "40-50s"
            usedTime < 60000 -> "50-60s"
            else -> ">1min"
        }
    }

    companion object {
        private const val TAG = "CMPHelper"
        /**
         * Stores 0 after any refusal; agreeing removes the key only when it holds 0.
         */
        private const val SHARED_PREFERENCES_KEY_DO_CONSENT_FOR_COOKIES = "gad_has_consent_for_cookies"
        /**
         * The four levels are ordered from refusing everything to agreeing to everything, as
         * derived in getCMPPurposeConsentsStatus.
         */
        private const val CMP_STATUS_REFUSE_ALL = 0
        private const val CMP_STATUS_REFUSE_IMPORTANT = 1
        private const val CMP_STATUS_AGREE_IMPORTANT = 2
        private const val CMP_STATUS_AGREE_ALL = 3
        /**
         * The consent flow runs only when the default locale's country, upper-cased, is in this
         * list.
         */
        private val LOCAL_COUNTRY_LIST = listOf("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB")
        /**
         * Shared by every instance, and stays REQUIRED until a helper is created or an SDK
         * callback updates it.
         */
        private var mLastConsentStatus: Int = ConsentInformation.ConsentStatus.REQUIRED
        /**
         * Only ever set to true, so it stays true for the rest of the process.
         */
        private var mFlashRequestOnce = false
        /**
         * Runs the update timeouts on the main thread.
         */
        private val sHandler = Handler(Looper.getMainLooper())

        private fun getCMPPurposeConsentsStatus(): Int {
            val purposeConsents = getCMPPurposeConsentsStatusValue()
            Logger.d("CMPHelper", "IABTCF_PurposeConsents : $purposeConsents")
            return when {
                // Checks are tried in order: empty or "0" means refuse all, exactly eleven 1s
                // means agree all, a leading 1 means agree important (e.g. "1011"), and anything
                // else (e.g. "0110") means refuse important.
                TextUtils.isEmpty(purposeConsents) -> CMP_STATUS_REFUSE_ALL
                TextUtils.equals("11111111111", purposeConsents) -> CMP_STATUS_AGREE_ALL
                TextUtils.equals("0", purposeConsents) -> CMP_STATUS_REFUSE_ALL
                purposeConsents.startsWith("1") -> CMP_STATUS_AGREE_IMPORTANT
                else -> CMP_STATUS_REFUSE_IMPORTANT
            }
        }

        private fun getCMPPurposeConsentsStatusValue(): String {
            // Reads the standard TCF key from default shared preferences, and a missing or null
            // value becomes an empty string.
            return PreferenceManager.getDefaultSharedPreferences(ObjectStore.getContext()).getString("IABTCF_PurposeConsents", "") ?: ""
        }

        private fun getConfig(): CMPConfig {
            // Builds a new parser and re-reads the config on every call, and a null parse result
            // falls back to CMPConfig defaults.
            val moshi = Moshi.Builder().build()
            val cmpConfigJsonAdapter = CMPConfigJsonAdapter(moshi)
            return cmpConfigJsonAdapter.fromJson(ConfigLoader.getInstance().cmpConfig) ?: CMPConfig()
        }

        @JvmStatic
        fun canInitAd(): Boolean {
            // When the consent flow is off, ads may always start; otherwise they need the last
            // known status to be OBTAINED.
            if (!isOpenCMP()) {
                return true
            }
            return mLastConsentStatus == ConsentInformation.ConsentStatus.OBTAINED
        }

        @JvmStatic
        fun getFlashOpenType(): ShowType {
            // No stored purpose string means a first open; after that, HotOpen is returned once an
            // open-time form has been shown in this process, otherwise ColdOpen.
            return if (TextUtils.isEmpty(getCMPPurposeConsentsStatusValue())) ShowType.FirstOpen
            else if (mFlashRequestOnce) ShowType.HotOpen else ShowType.ColdOpen
        }

        @JvmStatic
        fun isOpenCMP(): Boolean {
            // The debug override skips both the country check and the time check.
            if (SuperMan.getSuperManBoolean("debug_cmp_force_enable") == true) {
                return true
            }
            if (!LOCAL_COUNTRY_LIST.contains(Locale.getDefault().country.uppercase(Locale.ROOT))) {
                Logger.d("CMPHelper", "isOpenCMP (not in country): false")
                return false
            }
            // enable_time is compared with the current epoch milliseconds, and the flow turns on
            // only strictly after it.
            return if (System.currentTimeMillis() > getConfig().enable_time) {
                Logger.d("CMPHelper", "isOpenCMP (> time): true")
                true
            } else {
                Logger.d("CMPHelper", "isOpenCMP (< time): false")
                false
            }
        }

        @JvmStatic
        fun needUpdateCMP(): Boolean {
            if (!isOpenCMP()) {
                return false
            }
            // NOT_REQUIRED never updates, REQUIRED or UNKNOWN always updates, and OBTAINED updates
            // only after a refusal, subject to retry_mode.
            if (mLastConsentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                return false
            }
            if (mLastConsentStatus == ConsentInformation.ConsentStatus.REQUIRED || mLastConsentStatus == ConsentInformation.ConsentStatus.UNKNOWN) {
                return true
            }
            if (getCMPPurposeConsentsStatus() != CMP_STATUS_REFUSE_ALL && getCMPPurposeConsentsStatus() != CMP_STATUS_REFUSE_IMPORTANT) {
                return false
            }
            // retry_mode 0 never retries a refusal, 1 retries until an open-time form has been
            // shown, and any other value always retries.
            return when (getConfig().retry_mode) {
                0 -> false
                1 -> !mFlashRequestOnce
                else -> true
            }
        }

        @JvmStatic
        fun reset(activity: Activity) {
            // Clears the SDK's stored consent info for this device but leaves the shared
            // mLastConsentStatus unchanged.
            UserMessagingPlatform.getConsentInformation(activity).reset()
        }

        @JvmStatic
        fun showBySettingActivity(activity: Activity) {
            LoadingDialog.show(activity)
            val cmpHelper = CMPHelper(activity)
            cmpHelper.updateCMP(true, object : CMPUpdateListener {
                override fun onUpdate(success: Boolean) {
                    LoadingDialog.dismissDialog()
                    if (success) {
                        cmpHelper.showCMP(ShowType.Setting)
                    } else {
                        ToastUtils.shortShow(activity, R.string.try_again)
                    }
                }
            })
        }
    }
}
