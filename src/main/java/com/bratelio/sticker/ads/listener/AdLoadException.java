/*
 * Carries an ad-load failure with an integer code alongside the standard message and cause; the
 * code stays 0 unless a code-taking constructor sets it.
 */
package com.bratelio.sticker.ads.listener;

public class AdLoadException extends Exception {

    /**
     * Set only after the delegated constructor runs, because this(...) must be the first
     * statement.
     */
    private int mCode = 0;

    public AdLoadException() {
        // The message is the literal "success" and there is no cause.
        this("success", null);
    }

    public AdLoadException(int code) {
        this("success", null);
        mCode = code;
    }

    public AdLoadException(int code, String message) {
        this(message, null);
        mCode = code;
    }

    public AdLoadException(String message) {
        super(message);

    }

    public AdLoadException(int code, String message, Throwable cause) {
        this(message, cause);
        mCode = code;
    }

    public AdLoadException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "AdLoadException{" + "; mCode=" + mCode + "; mMsg=" + getMessage() + "; mThrowable=" + getCause() + "}";
    }
}
