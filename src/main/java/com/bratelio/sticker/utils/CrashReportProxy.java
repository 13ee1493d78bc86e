/*
 * Forwards caught exceptions to Firebase Crashlytics and offers an init hook that does nothing.
 */
package com.bratelio.sticker.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReportProxy {

    public static void init() {
        // do nothing
    }

    public static void postCatchedException(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

}
