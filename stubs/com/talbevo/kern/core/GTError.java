/*
 * Stand-in for com.talbevo.kern.core.GTError of the TalbeVo ad SDK (not served by any registry).
 * An error code (text) and message.
 */
package com.talbevo.kern.core;

public class GTError {
    private final String code;
    private final String msg;

    public GTError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "GTError{" + code + ": " + msg + "}";
    }
}
