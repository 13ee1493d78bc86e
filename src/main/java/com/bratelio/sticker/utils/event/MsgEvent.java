package com.bratelio.sticker.utils.event;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * An event on the RxBus: a code saying what happened and a message with details, plus named
 * extras (objects such as a callback) that the receiver reads back.
 */
public class MsgEvent {
    private final int code;
    private final String msg;
    private final Map<String, Object> extras = new HashMap<>();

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

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    @NonNull
    @Override
    public String toString() {
        return "MsgEvent{code=" + code + ", msg=" + msg + "}";
    }
}
