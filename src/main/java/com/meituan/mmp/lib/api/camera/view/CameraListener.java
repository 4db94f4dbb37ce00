package com.meituan.mmp.lib.api.camera.view;

import android.support.annotation.NonNull;

import java.io.File;

/** Hears a camera view's results; each listener overrides the ones it wants. */
public abstract class CameraListener {

    /** A picture was taken: its JPEG bytes. */
    public void onPictureTaken(byte[] data) {
    }

    /** A recording ended: the file it was written to. */
    public void onVideoTaken(File file) {
    }

    public void onCameraClosed() {
    }

    public void onCameraError(@NonNull CameraException cameraException) {
    }
}
