/*
 * Stand-in for com.google.android.ump.UserMessagingPlatform (UMP SDK, not served here). Consent
 * is not required here, so there is never a form to load: loadConsentForm reports a FormError.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ConsentInformation sInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (sInformation == null) {
            sInformation = new ConsentInformation() {
                // Status is kept only in memory, so after a restart it is UNKNOWN until the next
                // update; the UMP SDK keeps it across launches.
                private volatile int status = ConsentStatus.UNKNOWN;

                @Override
                public int getConsentStatus() {
                    return status;
                }

                @Override
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                     OnConsentInfoUpdateSuccessListener onSuccess,
                                                     OnConsentInfoUpdateFailureListener onFailure) {
                    // Activity and params are ignored, and onFailure is never called, so every
                    // update succeeds, even offline.
                    status = ConsentStatus.NOT_REQUIRED;
                    MAIN.post(onSuccess::onConsentInfoUpdateSuccess);
                }

                @Override
                public void reset() {
                    status = ConsentStatus.UNKNOWN;
                }
            };
        }
        return sInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        MAIN.post(() -> onFailure.onConsentFormLoadFailure(
                new FormError(FormError.ErrorCode.INTERNAL_ERROR, "No available form can be built.")));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
