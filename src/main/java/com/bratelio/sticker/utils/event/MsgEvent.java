package com.bratelio.sticker.utils.event;

import androidx.annotation.NonNull;

/**
 * An event on the RxBus: a code saying what happened and a message with details.
 */
public class MsgEvent {
    private final int code;
    private final String msg;

    public MsgEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @NonNull
    @Override
    public String toString() {
        return "MsgEvent{code=" + code + ", msg=" + msg + "}";
    }
}
