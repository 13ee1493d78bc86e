/*
 * Checked exception holding an integer code from its constructor, with either an empty message or
 * a wrapped cause; getCode reads it back.
 */
package com.bratelio.sticker.data.exceptions;

public class DownloadException  extends Exception {

    private int mCode;

    public DownloadException(int code) {
        super("");
        mCode = code;
    }

    public DownloadException(int code, Throwable cause) {
        super(cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

}
