/*
 * Declares the values and actions this library gets from one outside implementation: strings,
 * flags, numeric codes, string arrays, a map, a list and a Group, plus void actions that take
 * nothing, a Context, or an activity with a FragmentManager and a caller string. Implementations
 * must supply every abstract member. The six default members return false or zero, or do nothing,
 * so an implementation can leave them out. The interface holds no state and sets no order of
 * calls; every result comes from whichever object implements it.
 */
package com.calrolin.libs.stickerpackuser;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calrolin.uc.Group;

import java.util.List;
import java.util.Map;

/**
 * With no fields here, two calls to the same member can return different values if the
 * implementing object's own state changes between them.
 */
public interface StickerPackUserProxy {
    String UserCenter_getUserId();

    boolean flashAcitivity_isOpened();

    /**
     * Takes the activity, a child FragmentManager and a caller string; any checking or showing is
     * decided entirely by the implementation.
     */
    void checkActivityInstanceofMemeSaveActivity_And_GuideDialogFragment_show(FragmentActivity activity, FragmentManager childFragmentManager, String caller);

    String ConfigLoader_getPkgName();

    boolean ConfigLoader_isSupportAnim();

    boolean ConfigLoader_isTesterLogin();

    boolean ConfigLoader_isTosChecked();

    String ConfigLoader_getApiBucket();

    boolean ConfigLoader_isWA2DownloadEnable();

    void RateDialogFragment_increaseAddTimes();

    String BuildConfig_CONTENT_PROVIDER_AUTHORITY();

    void GlobalSettings_incrPackDownloadCount();

    boolean DebugUtils_isDefaultDataModeEnable();

    long ConfigLoader_getVersionCode();

    long ConfigLoader_getRCContentLang();

    String ConfigLoader_getSdSpreadDiy();

    void UserNotificationDataStore_removeAll();

    boolean GlobalSettings_isFirstDay();

    String ConfigLoader_getSdSpread();

    int BuildConfig_VERSION_CODE();

    int EventConstants_EVENT_WA_STICKER_UPLOAD_STATUS();

    boolean GlobalSettings_isStickerGalleryEnable();

    String[] Constants_DEFAULT_STICKERS();

    String BuildConfig_APPLICATION_ID();

    String ConfigLoader_CONFIG_HAS_RESULT_KEY();

    String ConfigLoader_DEFAULT_IOS_ID();

    String[] Constants_DEFAULT_BRAND_LIST();

    boolean BuildConfig_DEBUG();

    int GlobalSettings_getActiveDay();

    boolean Constants_PROJECT_TYPE_isText2021();

    /**
     * Returns false unless an implementation overrides it.
     */
    default boolean Google_getSubscribedState() {
        return false;
    }

    Map<String, String> ConfigLoader_getPackageInstallDetectMap();

    boolean Constants_PROJECT_TYPE_isText();

    void LiteCache_set_userinfo_empty();

    boolean ConfigLoader_showSlDiyFlag();

    String Constants_FIREBASE_IMG_FORMAT_URL();

    String ConfigLoader_getIOSLink();

    long ConfigLoader_getContentLang();

    boolean Constants_PROJECT_TYPE_isStyle();

    long ConfigLoader_getHttpApisConf_getUploadPackTimeout();

    boolean DebugUtils_isSuperModeEnable();

    String[] BillingConfig_KEYS_PRO();

    String[] Constants_DEFAULT_BOX_ANIM_STICKERS();

    int EventConstants_EVENT_NEW_SHOW_STICKER();

    boolean Constants_PROJECT_TYPE_isTextAnim();

    /**
     * By default the state is discarded, and the default getter below keeps returning 0. A value
     * passed here is read back only when an implementation overrides both methods.
     */
    default void GlobalSettings_setNewUserWaPushProtectState(int state) {}

    /**
     * Returns 0L unless overridden.
     */
    default long GlobalSettings_getFirstEnterTime() {
        return 0L;
    }

    Group ConfigLoader_getDefaultGroup();

    String[] Constants_DEFAULT_BOX_STICKERS();

    String ConfigLoader_getBrandName();

    String ConfigLoader_randomWAGroupLink();

    String ConfigLoader_getApiVersion();

    /**
     * Returns 0 by default, whatever was passed to the setter above.
     */
    default int GlobalSettings_getNewUserWaPushProtectState() {
        return 0;
    }

    String ConfigLoader_getTenorV2ApiKey();

    String ConfigLoader_getWASessionPushApps();

    long ConfigLoader_getWASessionPushAppsInterval();

    /**
     * The only member whose parameter is declared as a plain Context; what it does with that
     * Context is up to the implementation.
     */
    void showWASessionNotification(Context context);

    long ConfigLoader_getHttpApisConf_getUploadStickerTimeout();

    String ConfigLoader_getWASessionPush();

    String ConfigLoader_getDefaultShareAndroidId();

    int EventConstants_EVENT_INSTALL_BOX_PACK();

    /**
     * Both delay defaults here and below return 0L, so without overrides either delay comes out as
     * zero.
     */
    default long Configloader_getWaPushNewUserDelayHours() {
        return 0L;
    }

    default long ConfigLoader_getWAPushSendDelayHours() {
        return 0L;
    }

    int EventConstants_EVENT_GALLERY_START();

    String PackDetailsConstants_EXTRA_STICKER_PACK_NAME();

    String PackDetailsConstants_EXTRA_STICKER_PACK_ID();

    int EventConstants_EVENT_SKIP_OPEN_AD_ONCE();

    int EventConstants_EVENT_USER_SYNC_WITH_DELAY();

    int EventConstants_EVENT_USER_SYNC_WITHOUT_CONDITION();

    boolean GlobalSettings_isFirstIn();

    int EventConstants_EVENT_USER_SYNC_WITH_CONFIG_HAS_RESULT();

    String ConfigLoader_getDefaultShareIosId();

    String ConfigLoader_getDefaultShareLink();

    String ConfigLoader_getFeedbackEmail();

    String PackDetailsConstants_EXTRA_STICKER_PACK_AUTHORITY();

    List<String> ConfigLoader_getPresetTags();

    long ConfigLoader_getWASessionPushDismiss();
}
