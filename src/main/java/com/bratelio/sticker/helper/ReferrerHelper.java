/*
 * Reports the app's install referrer to analytics once per install. statsReferrer runs on a
 * background task, connects to the Play install referrer service, and moves each callback onto
 * another background task. There the referrer query string is parsed into a map and sent as the
 * "Base_Referrer" event. A cached boolean flag stops later calls once an event has been sent.
 */
package com.bratelio.sticker.helper;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.utils.CrashReportProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ReferrerHelper {
    private static final String TAG = "ReferrerHelper";
    private static final String REFERRER_STATS_KEY = "referrer_stats";

    /**
     * Splits on "&" and then at the first "=" of each part, URL-decoding both sides as UTF-8. For
     * example, "utm_source=a&utm_medium=b%20c" gives {utm_source=a, utm_medium=b c} in original
     * order, because the map is a LinkedHashMap. A repeated key keeps its last value. A part with
     * no "=" makes substring throw, which the caller catches.
     */
    private static HashMap<String, String> getHashMapFromQuery(String referrerUrl) throws UnsupportedEncodingException {
        HashMap<String, String> output = new LinkedHashMap<>();
        String[] params = referrerUrl.split("&");
        for (String param : params) {
            int splitIndex = param.indexOf("=");
            String key = URLDecoder.decode(param.substring(0, splitIndex), "UTF-8");
            String value = URLDecoder.decode(param.substring(splitIndex + 1), "UTF-8");
            output.put(key, value);
        }
        return output;
    }

    @TaskMode(mode = 0)
    public static void statsReferrer(Context context) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                try {
                    // The flag is set only after a referrer was parsed, so any earlier failure
                    // leaves it false and a later call tries again.
                    if (LiteCache.getInstance().getBoolean(REFERRER_STATS_KEY, false)) {
                        return;
                    }

                    final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
                    client.startConnection(new InstallReferrerStateListener() {
                        @Override
                        public void onInstallReferrerSetupFinished(int responseCode) {
                            TaskHelper.exec(new InjectBackTask() {
                                @Override
                                public void run() {

                                    // Any response other than OK closes the client and returns
                                    // without setting the flag.
                                    switch (responseCode) {
                                        case InstallReferrerClient.InstallReferrerResponse.OK:
                                            // Connection established.
                                            break;
                                        default:
                                            client.endConnection();
                                            return;
                                    }

                                    try {
                                        ReferrerDetails referrerDetails = client.getInstallReferrer();
                                        String referrerUrl = referrerDetails.getInstallReferrer();
                                        // An empty referrer is turned into an exception so it
                                        // follows the same log-and-report path as a failed query.
                                        if (TextUtils.isEmpty(referrerUrl)) {
                                            throw new Exception("no referrer info");
                                        }
                                        HashMap<String, String> referrerMap = getHashMapFromQuery(referrerUrl);

                                        // The flag is written before sendEvent, so a failure while
                                        // sending still counts as reported and is not retried.
                                        LiteCache.getInstance().set(REFERRER_STATS_KEY, true);
                                        AnalysisManager.sendEvent("Base_Referrer", referrerMap);
                                    } catch (Throwable e) {
                                        Logger.e(TAG, e);
                                        CrashReportProxy.postCatchedException(e);
                                    } finally {
                                        // The connection is closed on both the success and the
                                        // failure path once the single referrer read is done.
                                        client.endConnection();
                                    }
                                }
                            }, 0L);
                        }

                        @Override
                        public void onInstallReferrerServiceDisconnected() {
                            TaskHelper.exec(new InjectBackTask() {
                                @Override
                                public void run() {
                                    Logger.e(TAG, "onInstallReferrerServiceDisconnected");
                                }
                            }, 0L);
                        }
                    });
                } catch (Throwable e) {
                    Logger.e(TAG, e);
                }
            }
        }, 0L);
    }
}
