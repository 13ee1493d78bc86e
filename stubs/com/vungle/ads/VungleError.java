/*
 * Stand-in for com.vungle.ads.VungleError of the Vungle SDK (not served here): an error code and
 * message. The stand-in reports NO_SERVE (no fill) and AD_NOT_LOADED.
 */
package com.vungle.ads;

public class VungleError extends Exception {
    public static final int NO_SERVE = 10001;
    public static final int AD_NOT_LOADED = 210;

    private final int code;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
