package com.talbevo.mediation.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;

/**
 * The AdErrors this custom event hands to AdMob: its own failures (no ad id in the server
 * parameter, no Activity to show in, no ad ready) and the TalbeVo SDK's errors, under their own
 * domains.
 */
public class CustomEventError {
    public static final String CUSTOM_EVENT_ERROR_DOMAIN = "com.talbevo.mediation.admob";
    public static final String SAMPLE_SDK_DOMAIN = "com.talbevo.kern";

    public static final int ERROR_NO_AD_UNIT_ID = 101;
    public static final int ERROR_AD_NOT_AVAILABLE = 102;
    public static final int ERROR_NO_ACTIVITY_CONTEXT = 103;

    @NonNull
    public static AdError createCustomEventNoAdIdError() {
        return new AdError(ERROR_NO_AD_UNIT_ID, "Ad unit id is empty", CUSTOM_EVENT_ERROR_DOMAIN);
    }

    @NonNull
    public static AdError createCustomEventAdNotAvailableError() {
        return new AdError(ERROR_AD_NOT_AVAILABLE, "No ads to show", CUSTOM_EVENT_ERROR_DOMAIN);
    }

    @NonNull
    public static AdError createCustomEventNoActivityContextError() {
        return new AdError(ERROR_NO_ACTIVITY_CONTEXT, "An activity context is required to show the ad",
                CUSTOM_EVENT_ERROR_DOMAIN);
    }

    @NonNull
    public static AdError createSampleSdkError(@NonNull ErrorCode errorCode) {
        return createSampleSdkError(errorCode.getCode(), errorCode.getMessage());
    }

    @NonNull
    public static AdError createSampleSdkError(int code, String message) {
        return new AdError(code, message, SAMPLE_SDK_DOMAIN);
    }
}
