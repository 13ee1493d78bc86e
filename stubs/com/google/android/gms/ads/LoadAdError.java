/*
 * Stand-in for com.google.android.gms.ads.LoadAdError
 * of the Google Mobile Ads SDK (play-services-ads).
 * The registry here serves only 8.4.0, 19.0.1 and 25.5.0; 25.x needs play-services-ads-api, which is
 * not served, and 19.0.1 lacks the API the code calls (nativead.*, InterstitialAd.load).
 * A load error adds the (absent) response info.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
