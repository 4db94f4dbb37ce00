package com.meituan.mmp.lib.api.camera.view;

/** A camera view's failure; the reason tells which (REASON_* of CameraView). */
public class CameraException extends RuntimeException {
    private final int reason;

    public CameraException(String message, int reason) {
        super(message);
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
