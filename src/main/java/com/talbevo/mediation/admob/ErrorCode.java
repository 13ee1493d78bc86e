package com.talbevo.mediation.admob;

/**
 * Failures of the TalbeVo SDK that it reports without an error object of its own.
 */
public enum ErrorCode {
    /** The SDK reported a loaded video but handed over none. */
    GT_VIDEO_NULL(1, "loaded video is null");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
