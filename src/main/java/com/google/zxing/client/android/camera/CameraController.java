package com.google.zxing.client.android.camera;

/** What the light sensor's manager may change on the camera. */
public interface CameraController {
    void setTorch(boolean newSetting);
}
