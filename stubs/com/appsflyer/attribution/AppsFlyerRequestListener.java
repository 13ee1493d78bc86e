/*
 * Stand-in for com.appsflyer.attribution.AppsFlyerRequestListener (AppsFlyer SDK; see AppsFlyerLib).
 */
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
