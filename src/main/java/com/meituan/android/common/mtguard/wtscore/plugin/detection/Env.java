package com.meituan.android.common.mtguard.wtscore.plugin.detection;

/**
 * Environment checks the native detection plugin knows, by code.
 */
public enum Env {
    ROOT(1),
    EMULATOR(2),
    HOOK(3),
    DEBUG(4),
    VIRTUAL_APP(5);

    public final int code;

    Env(int code) {
        this.code = code;
    }
}
