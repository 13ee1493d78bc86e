/*
 * Declares the values the network code reads from the host app: build flags, configuration, header
 * constants, debug switches, an activity-day count and user credentials, each supplied by an
 * implementation through one method. Every authorization overload defaults to the no-argument
 * getter.
 */
package com.bratelio.sticker.network;

import androidx.annotation.Nullable;

import com.bratelio.sticker.data.config.HttpApisConf;
import com.bratelio.sticker.http.HttpApiSession;

public interface NetworkProxy {
    boolean BuildConfig_DEBUG();

    int BuildConfig_VERSION_CODE();

    String BuildConfig_VERSION_NAME();

    long ConfigLoader_getApiExpireTime();

    long ConfigLoader_getContentLang();

    HttpApisConf ConfigLoader_getHttpApisConf();

    long ConfigLoader_getVersionCode();

    String Constants_X_ABTEST();

    String Constants_X_APP_ID();

    String Constants_X_STICKER_APP();

    String DebugUtils_getApiVersion();

    boolean DebugUtils_isSuperModeEnable();

    int GlobalSettings_getActiveDay();

    String UserCenter_getApiAuthorization();

    default String UserCenter_getApiAuthorization(@Nullable HttpApiSession httpApiSession) {
        return UserCenter_getApiAuthorization();
    }

    /**
     * By default both the session and the refresh flag are ignored, so refresh happens only if an
     * implementation overrides this.
     */
    default String UserCenter_getApiAuthorization(@Nullable HttpApiSession httpApiSession, boolean refresh) {
        return UserCenter_getApiAuthorization();
    }

    default String UserCenter_getApiAuthorization(boolean refresh) {
        return UserCenter_getApiAuthorization();
    }

    String UserCenter_getUserId();

    void UserCenter_resetApiAuthorization();
}
