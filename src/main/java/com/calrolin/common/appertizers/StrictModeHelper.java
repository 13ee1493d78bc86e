package com.calrolin.common.appertizers;

import android.os.StrictMode;

/**
 * Helpers for controlling StrictMode profiling.
 */
public final class StrictModeHelper {
    /** To prevent instances of this class. */
    private StrictModeHelper() {}
    
    /** Whether StrictMode should be enabled. */
    private static final boolean ENABLE = false;

    /** Does nothing, StrictMode is disabled. */
    public static void enableStrictModeIfNeeded() {}

    /** Gets the current thread policy. */
    public static StrictMode.ThreadPolicy getCurrentThreadPolicy() {
        // Returns the real current policy even though the setters ignore theirs, so a saved policy
        // passed back to setThreadPolicyIfNeeded changes nothing.
        return StrictMode.getThreadPolicy();
    }

    /** Does nothing, StrictMode is disabled. */
    public static void setThreadPolicyIfNeeded(final StrictMode.ThreadPolicy policy) {}

    /** Does nothing, StrictMode is disabled. */
    public static void setThreadPolicyPermitAllIfNeeded() {}

    /** Does nothing, StrictMode is disabled. */
    public static void enableThreadPolicyIfNeeded() {}

    /** Does nothing, StrictMode is disabled. */
    public static void enableVmPolicyIfNeeded() {}
}
