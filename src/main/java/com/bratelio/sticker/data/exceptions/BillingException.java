/*
 * Checked exception carrying an integer code that defaults to UNKNOW (-1); DISCONNECTED is -2, and
 * both constructors overwrite the default with their argument.
 */
package com.bratelio.sticker.data.exceptions;

public class BillingException extends Exception {

    public static final int UNKNOW = -1;
    public static final int DISCONNECTED = -2;
    private int mCode = UNKNOW;

    public BillingException(int code) {
        super("");
        mCode = code;
    }

    public BillingException(int code, Throwable cause) {
        super(cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }


}
