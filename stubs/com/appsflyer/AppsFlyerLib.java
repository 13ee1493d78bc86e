/*
 * Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer SDK). The served versions (up to 6.13.0) lack
 * AFAdRevenueData and MediationNetwork, which the app uses, so the SDK is replaced whole.
 * AppsFlyer's servers are not reachable here and nothing is recorded: start reports an error to
 * its request listener and the conversion listener gets onConversionDataFail. With
 * waitForCustomerUserId(true), start waits for setCustomerIdAndLogSession, as the SDK does.
 * With setDebugLog(true) the calls are written to logcat under the tag "AppsFlyer_stand-in".
 */
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer_stand-in";
    /** The error code a start without a connection reports. */
    private static final int NO_CONNECTION = -1;
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private AppsFlyerConversionListener conversionListener;
    private boolean waitForCustomerUserId;
    private String customerUserId;
    private AppsFlyerRequestListener pendingStart;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        log("init devKey=" + devKey);
        return this;
    }

    public synchronized void waitForCustomerUserId(boolean wait) {
        waitForCustomerUserId = wait;
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public synchronized void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (waitForCustomerUserId && customerUserId == null) {
            log("start waits for the customer user id");
            pendingStart = listener;
            return;
        }
        launch(listener);
    }

    public synchronized void setCustomerIdAndLogSession(String id, Context context) {
        customerUserId = id;
        if (pendingStart != null) {
            AppsFlyerRequestListener listener = pendingStart;
            pendingStart = null;
            launch(listener);
        }
    }

    public synchronized void logAdRevenue(AFAdRevenueData data, Map<String, Object> additionalParameters) {
        log("logAdRevenue not sent (no AppsFlyer here): " + data.getMonetizationNetwork() + " "
                + data.getMediationNetwork() + " " + data.getRevenue() + " " + data.getCurrencyIso4217Code());
    }

    private void launch(AppsFlyerRequestListener listener) {
        log("start: AppsFlyer is not reachable");
        AppsFlyerConversionListener conversion = conversionListener;
        main.post(() -> {
            if (listener != null) listener.onError(NO_CONNECTION, "AppsFlyer is not reachable from here");
            if (conversion != null) conversion.onConversionDataFail("AppsFlyer is not reachable from here");
        });
    }

    private void log(String message) {
        if (debugLog) Log.d(TAG, message);
    }
}
