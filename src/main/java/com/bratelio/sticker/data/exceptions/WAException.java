/*
 * Checked exception carrying an integer code; the two constants supply the values 1 and 2, and
 * getCode returns whichever code was passed in.
 */
package com.bratelio.sticker.data.exceptions;

public class WAException extends Exception {

    public static final int WA_NOT_INSTALL = 1;
    public static final int PACK_VALIDATION_ERROR = 2;

    private int mCode;

    public WAException(int code) {
        super("");
        mCode = code;
    }

    public WAException(int code, Throwable cause) {
        super(cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
