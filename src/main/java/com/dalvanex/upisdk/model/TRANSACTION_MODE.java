package com.dalvanex.upisdk.model;

/** The upi://pay intent's mode parameter. */
public enum TRANSACTION_MODE {
    DEFAULT("00");

    public final String code;

    TRANSACTION_MODE(String code) {
        this.code = code;
    }
}
