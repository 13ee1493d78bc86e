/*
 * Stand-in for com.google.android.ump.ConsentForm (UMP SDK, not served here). The stand-in never
 * loads a form (UserMessagingPlatform.loadConsentForm fails), so no instance exists.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
