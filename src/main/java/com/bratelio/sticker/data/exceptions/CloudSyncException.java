/*
 * Checked exception carrying a caller-supplied integer code, with an empty message or a wrapped
 * cause; getCode returns the code.
 */
package com.bratelio.sticker.data.exceptions;

public class CloudSyncException extends Exception {

    private int mCode;

    public CloudSyncException(int code) {
        super("");
        mCode = code;
    }

    public CloudSyncException(int code, Throwable cause) {
        super(cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
