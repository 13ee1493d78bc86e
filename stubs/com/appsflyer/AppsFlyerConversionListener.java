/*
 * Stand-in for com.appsflyer.AppsFlyerConversionListener (AppsFlyer SDK; see AppsFlyerLib).
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
