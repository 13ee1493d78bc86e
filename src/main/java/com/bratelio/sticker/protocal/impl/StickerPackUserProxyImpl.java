/*
 * Implements StickerPackUserProxy by answering each query either with a fixed literal or by
 * forwarding to app-wide holders such as ConfigLoader, Constants, GlobalSettings, DebugUtils,
 * UserCenter, LiteCache, FlashActivity and WANotificationHelper. The class keeps no fields of its
 * own, so nothing is cached between calls. Each forwarded value is read at the moment of the call,
 * and its result follows whatever state the holder has then. Callers can therefore ask in any
 * order, but they see the loader's current configuration rather than a snapshot.
 */
package com.bratelio.sticker.protocal.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calrolin.common.litecache.LiteCache;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.calrolin.uc.Group;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.flash.FlashActivity;
import com.bratelio.sticker.push.WANotificationHelper;
import com.bratelio.sticker.utils.DebugUtils;

import java.util.List;
import java.util.Map;

/**
 * Stateless adapter, so one instance behaves the same as many and any instance can be shared
 * freely.
 */
public class StickerPackUserProxyImpl implements StickerPackUserProxy {
    @NonNull
    @Override
    public String[] BillingConfig_KEYS_PRO() {
        // A new zero-length array is built on every call, so callers that loop over it see no keys
        // and can't affect each other's copy.
        return new String[0];
    }

    @NonNull
    @Override
    public String BuildConfig_APPLICATION_ID() {
        // Returned as literals rather than read from generated build fields, so these values don't
        // change with the build that compiles this class.
        return "com.dratetia.textsticker";
    }

    @Nullable
    @Override
    public String BuildConfig_CONTENT_PROVIDER_AUTHORITY() {
        return "com.dratetia.textsticker.stickercontentprovider";
    }

    @Override
    public boolean BuildConfig_DEBUG() {
        return false;
    }

    @NonNull
    @Override
    public int BuildConfig_VERSION_CODE() {
        // This hard-coded number is separate from ConfigLoader_getVersionCode below, which asks
        // the loader, so the two may report different values.
        return 1300850;
    }

    @Nullable
    @Override
    public String ConfigLoader_CONFIG_HAS_RESULT_KEY() {
        return "config_has_result";
    }

    @Nullable
    @Override
    public String ConfigLoader_DEFAULT_IOS_ID() {
        // Returned verbatim as a fixed string; nothing here substitutes or validates it.
        return "YOUR_IOS_APP_ID";
    }


    @Nullable
    @Override
    public String ConfigLoader_getApiBucket() {
        // Every ConfigLoader_ method goes through ConfigLoader.getInstance() on each call, so a
        // value updated inside the loader is seen by the next call without any refresh here.
        return ConfigLoader.getInstance().getApiBucket();
    }

    @Override
    public String ConfigLoader_getApiVersion() {
        return ConfigLoader.getInstance().getApiVersion();
    }

    @NonNull
    @Override
    public String ConfigLoader_getBrandName() {
        return ConfigLoader.getInstance().getBrandName();
    }

    @Override
    public long ConfigLoader_getContentLang() {
        return ConfigLoader.getInstance().getContentLang();
    }

    @NonNull
    @Override
    public Group ConfigLoader_getDefaultGroup() {
        return ConfigLoader.getInstance().getDefaultGroup();
    }

    @NonNull
    @Override
    public String ConfigLoader_getDefaultShareAndroidId() {
        return ConfigLoader.getInstance().getDefaultShareAndroidId();
    }

    @NonNull
    @Override
    public String ConfigLoader_getDefaultShareIosId() {
        return ConfigLoader.getInstance().getDefaultShareIosId();
    }

    @NonNull
    @Override
    public String ConfigLoader_getDefaultShareLink() {
        return ConfigLoader.getInstance().getDefaultShareLink();
    }

    @NonNull
    @Override
    public String ConfigLoader_getFeedbackEmail() {
        return ConfigLoader.getInstance().getFeedbackEmail();
    }

    @Override
    public long ConfigLoader_getHttpApisConf_getUploadPackTimeout() {
        // Chains through getHttpApisConf(), so the timeout reflects whichever HTTP settings object
        // the loader holds at call time.
        return ConfigLoader.getInstance().getHttpApisConf().getUploadPackTimeout();
    }

    @Override
    public long ConfigLoader_getHttpApisConf_getUploadStickerTimeout() {
        return ConfigLoader.getInstance().getHttpApisConf().getUploadStickerTimeout();
    }

    @Nullable
    @Override
    public String ConfigLoader_getIOSLink() {
        return ConfigLoader.getInstance().getIOSLink();
    }

    @NonNull
    @Override
    public Map<String, String> ConfigLoader_getPackageInstallDetectMap() {
        return ConfigLoader.getInstance().getPackageInstallDetectMap();
    }

    @Nullable
    @Override
    public String ConfigLoader_getPkgName() {
        return ConfigLoader.getInstance().getPkgName();
    }

    @NonNull
    @Override
    public List<String> ConfigLoader_getPresetTags() {
        return ConfigLoader.getInstance().getPresetTags();
    }

    @Override
    public long ConfigLoader_getRCContentLang() {
        return ConfigLoader.getInstance().getRCContentLang();
    }

    @NonNull
    @Override
    public String ConfigLoader_getSdSpread() {
        return ConfigLoader.getInstance().getSdSpread();
    }

    @NonNull
    @Override
    public String ConfigLoader_getSdSpreadDiy() {
        return ConfigLoader.getInstance().getSdSpreadDiy();
    }

    @NonNull
    @Override
    public String ConfigLoader_getTenorV2ApiKey() {
        return ConfigLoader.getInstance().getTenorV2ApiKey();
    }

    @Override
    public long ConfigLoader_getVersionCode() {
        return ConfigLoader.getInstance().getVersionCode();
    }

    @NonNull
    @Override
    public String ConfigLoader_getWASessionPush() {
        return ConfigLoader.getInstance().getWASessionPush();
    }

    @NonNull
    @Override
    public String ConfigLoader_getWASessionPushApps() {
        return ConfigLoader.getInstance().getWASessionPushApps();
    }

    @Override
    public long ConfigLoader_getWASessionPushAppsInterval() {
        return ConfigLoader.getInstance().getWASessionPushAppsInterval();
    }

    @Override
    public long ConfigLoader_getWASessionPushDismiss() {
        return ConfigLoader.getInstance().getWASessionPushDismiss();
    }

    @Override
    public boolean ConfigLoader_isSupportAnim() {
        return ConfigLoader.getInstance().isSupportAnim();
    }

    @Override
    public boolean ConfigLoader_isTesterLogin() {
        return ConfigLoader.getInstance().isTesterLogin();
    }

    @Override
    public boolean ConfigLoader_isTosChecked() {
        return ConfigLoader.getInstance().isTosChecked();
    }

    @Override
    public boolean ConfigLoader_isWA2DownloadEnable() {
        return ConfigLoader.getInstance().isWA2DownloadEnable();
    }

    @Nullable
    @Override
    public String ConfigLoader_randomWAGroupLink() {
        // The result may differ between calls if the loader picks among several links; it is
        // passed through untouched.
        return ConfigLoader.getInstance().randomWAGroupLink();
    }

    @Override
    public boolean ConfigLoader_showSlDiyFlag() {
        return ConfigLoader.getInstance().showSlDiyFlag();
    }

    @NonNull
    @Override
    public String[] Constants_DEFAULT_BOX_ANIM_STICKERS() {
        // Hands back the same array object held in Constants on every call, so a change a caller
        // makes to its elements is seen by every later caller.
        return Constants.DEFAULT_BOX_ANIM_STICKERS;
    }

    @NonNull
    @Override
    public String[] Constants_DEFAULT_BOX_STICKERS() {
        return Constants.DEFAULT_BOX_STICKERS;
    }

    @NonNull
    @Override
    public String[] Constants_DEFAULT_BRAND_LIST() {
        return Constants.DEFAULT_BRAND_LIST;
    }

    @NonNull
    @Override
    public String[] Constants_DEFAULT_STICKERS() {
        return Constants.DEFAULT_STICKERS;
    }

    @Nullable
    @Override
    public String Constants_FIREBASE_IMG_FORMAT_URL() {
        // Java format string with three %s slots that a caller fills in order; each %% comes out
        // as a single percent sign after String.format, so the escapes must stay doubled.
        return "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/packs%%2F%s%%2Fupload%%2Ftmp_%s%%2F%s?alt=media&token=YOUR_STORAGE_TOKEN";
    }

    @Override
    public boolean Constants_PROJECT_TYPE_isStyle() {
        // The four project-type checks all ask the same Constants.PROJECT_TYPE value, so they
        // can't disagree with each other about which type is active.
        return Constants.PROJECT_TYPE.isStyle();
    }

    @Override
    public boolean Constants_PROJECT_TYPE_isText() {
        return Constants.PROJECT_TYPE.isText();
    }

    @Override
    public boolean Constants_PROJECT_TYPE_isText2021() {
        return Constants.PROJECT_TYPE.isText2021();
    }

    @Override
    public boolean Constants_PROJECT_TYPE_isTextAnim() {
        return Constants.PROJECT_TYPE.isTextAnim();
    }

    @Override
    public boolean DebugUtils_isDefaultDataModeEnable() {
        return DebugUtils.isDefaultDataModeEnable();
    }

    @Override
    public boolean DebugUtils_isSuperModeEnable() {
        return DebugUtils.isSuperModeEnable();
    }

    @Override
    public int EventConstants_EVENT_GALLERY_START() {
        // Event codes are fixed literals; any listener that compares against these numbers must
        // use the same values, or events won't match.
        return 900;
    }

    @Override
    public int EventConstants_EVENT_INSTALL_BOX_PACK() {
        return 500000;
    }

    @Override
    public int EventConstants_EVENT_NEW_SHOW_STICKER() {
        return 1100;
    }

    @Override
    public int EventConstants_EVENT_SKIP_OPEN_AD_ONCE() {
        return 901;
    }

    @Override
    public int EventConstants_EVENT_USER_SYNC_WITHOUT_CONDITION() {
        // The three user-sync codes 200001, 200002 and 200003 are distinct, so a receiver can tell
        // the unconditional, config-result and delayed sync requests apart by number.
        return 200001;
    }

    @Override
    public int EventConstants_EVENT_USER_SYNC_WITH_CONFIG_HAS_RESULT() {
        return 200002;
    }

    @Override
    public int EventConstants_EVENT_USER_SYNC_WITH_DELAY() {
        return 200003;
    }

    @Override
    public int EventConstants_EVENT_WA_STICKER_UPLOAD_STATUS() {
        return 400011;
    }

    @Override
    public int GlobalSettings_getActiveDay() {
        return GlobalSettings.getActiveDay();
    }

    @Override
    public void GlobalSettings_incrPackDownloadCount() {
        // Side-effecting call, unlike the GlobalSettings getters around it: each invocation bumps
        // the stored download count once, so calling it twice counts two downloads.
        GlobalSettings.incrPackDownloadCount();
    }

    @Override
    public boolean GlobalSettings_isFirstDay() {
        return GlobalSettings.isFirstDay();
    }

    @Override
    public boolean GlobalSettings_isFirstIn() {
        return GlobalSettings.isFirstIn();
    }

    @Override
    public boolean GlobalSettings_isStickerGalleryEnable() {
        return GlobalSettings.isStickerGalleryEnable();
    }

    @Override
    public void LiteCache_set_userinfo_empty() {
        // Writes an empty string under the user_info key rather than removing the entry, so later
        // reads of that key get empty text instead of the previous user data.
        LiteCache.getInstance().set("user_info", "");
    }

    @NonNull
    @Override
    public String PackDetailsConstants_EXTRA_STICKER_PACK_AUTHORITY() {
        // These extra names are plain keys; senders and readers of the same intent extras must use
        // identical strings for the lookup to succeed.
        return "sticker_pack_authority";
    }

    @NonNull
    @Override
    public String PackDetailsConstants_EXTRA_STICKER_PACK_ID() {
        return "sticker_pack_id";
    }

    @NonNull
    @Override
    public String PackDetailsConstants_EXTRA_STICKER_PACK_NAME() {
        return "sticker_pack_name";
    }

    @Override
    public void RateDialogFragment_increaseAddTimes() {

    }

    @NonNull
    @Override
    public String UserCenter_getUserId() {
        // Delegates to the UserCenter singleton, so the id reflects whichever user that holder
        // knows at call time.
        return UserCenter.getInstance().getUserId();
    }

    @Override
    public void UserNotificationDataStore_removeAll() {

    }

    @Override
    public void checkActivityInstanceofMemeSaveActivity_And_GuideDialogFragment_show(FragmentActivity activity, FragmentManager fm, String tag) {

    }

    @Override
    public boolean flashAcitivity_isOpened() {
        // Reads a flag held statically on FlashActivity, so the answer depends on whatever the
        // flash screen last stored there and is not tracked by this proxy.
        return FlashActivity.isOpened.get();
    }

    @Override
    public void showWASessionNotification(@NonNull Context context) {
        // Passes the caller's context straight to the helper, which builds and posts the
        // notification; the context supplied decides where it is created from.
        WANotificationHelper.sendNotification(context);
    }
}
