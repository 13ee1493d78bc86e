/*
 * Stand-in for com.google.android.gms.ads.ResponseInfo
 * of the Google Mobile Ads SDK (play-services-ads).
 * The registry here serves only 8.4.0, 19.0.1 and 25.5.0; 25.x needs play-services-ads-api, which is
 * not served, and 19.0.1 lacks the API the code calls (nativead.*, InterstitialAd.load).
 * No ad is ever served, so no ResponseInfo is handed out; the class holds what one would say.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class ResponseInfo {
    private final String responseId;
    private final String mediationAdapterClassName;
    private final Bundle responseExtras;

    public ResponseInfo(String responseId, String mediationAdapterClassName, Bundle responseExtras) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.responseExtras = responseExtras != null ? responseExtras : new Bundle();
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    public Bundle getResponseExtras() {
        return responseExtras;
    }

    @Override
    public String toString() {
        return "{ responseId: " + responseId + ", adapter: " + mediationAdapterClassName + " }";
    }
}
