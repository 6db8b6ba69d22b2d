package com.x.lib_common.model.entity;

/**
 * EventBus message; the code says what happened.
 */
public class MessageEvent {
    private final int code;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
