/*
 * Implements NetworkProxy so the HTTP layer can obtain authorization, build identity,
 * request-header values and API configuration from the app. Authorization calls go to the
 * UserCenter singleton and configuration reads go to the ConfigLoader singleton at call time. The
 * remaining header and build values are fixed literals. The four getApiAuthorization overloads
 * mirror UserCenter's own overloads, passing the optional session and the force flag through
 * unchanged.
 */
package com.bratelio.sticker.protocal.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.config.HttpApisConf;
import com.bratelio.sticker.http.HttpApiSession;
import com.bratelio.sticker.network.NetworkProxy;
import com.bratelio.sticker.utils.DebugUtils;

public class NetworkProxyImpl implements NetworkProxy {
    @Nullable
    @Override
    public String UserCenter_getApiAuthorization() {
        return UserCenter.getInstance().getApiAuthorization();
    }

    @Override
    public String UserCenter_getApiAuthorization(@Nullable HttpApiSession session) {
        return UserCenter.getInstance().getApiAuthorization(session);
    }

    @Override
    public String UserCenter_getApiAuthorization(boolean isForce) {
        return UserCenter.getInstance().getApiAuthorization(isForce);
    }

    @Override
    public String UserCenter_getApiAuthorization(@Nullable HttpApiSession session, boolean isForce) {
        return UserCenter.getInstance().getApiAuthorization(session, isForce);
    }

    /**
     * Returns a constant false regardless of build type, so any check of this value sees a release
     * build.
     */
    @Override
    public boolean BuildConfig_DEBUG() {
        return false;
    }

    @Override
    public int BuildConfig_VERSION_CODE() {
        // Same version code literal that StickerPackUserProxyImpl returns.
        return 1300850;
    }

    @NonNull
    @Override
    public String BuildConfig_VERSION_NAME() {
        return "3.8.58.1";
    }

    @Override
    public long ConfigLoader_getApiExpireTime() {
        return ConfigLoader.getInstance().getApiExpireTime();
    }

    @Nullable
    @Override
    public long ConfigLoader_getContentLang() {
        return ConfigLoader.getInstance().getContentLang();
    }

    @NonNull
    @Override
    public HttpApisConf ConfigLoader_getHttpApisConf() {
        return ConfigLoader.getInstance().getHttpApisConf();
    }

    @Override
    public long ConfigLoader_getVersionCode() {
        return ConfigLoader.getInstance().getVersionCode();
    }

    /**
     * Despite the Constants prefix, this value is read from ConfigLoader on each call and may be
     * null.
     */
    @Nullable
    @Override
    public String Constants_X_ABTEST() {
        return ConfigLoader.getInstance().getXABTest();
    }

    /**
     * The app id and sticker-app header values are fixed literals returned unchanged on every
     * call.
     */
    @Override
    public String Constants_X_APP_ID() {
        return "1";
    }

    @NonNull
    @Override
    public String Constants_X_STICKER_APP() {
        return "textSticker";
    }

    @Nullable
    @Override
    public String DebugUtils_getApiVersion() {
        return DebugUtils.getApiVersion();
    }

    @Override
    public boolean DebugUtils_isSuperModeEnable() {
        return DebugUtils.isSuperModeEnable();
    }

    @Override
    public int GlobalSettings_getActiveDay() {
        return GlobalSettings.getActiveDay();
    }

    @NonNull
    @Override
    public String UserCenter_getUserId() {
        return UserCenter.getInstance().getUserId();
    }

    /**
     * Delegates straight to UserCenter's resetApiAuthorization; this proxy holds no authorization
     * state of its own.
     */
    @Override
    public void UserCenter_resetApiAuthorization() {
        UserCenter.getInstance().resetApiAuthorization();
    }
}
