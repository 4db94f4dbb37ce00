package com.google.zxing.client.android;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * The scanning screen as its capture handler and decode thread see it: the camera, the
 * viewfinder, the handler of the capture state machine and who hears a decoded code.
 */
public interface CaptureView {

    /** Told of each decoded code with the frame's luminance bytes (null when there are none). */
    interface ResultListener {
        void onResult(RetailResult result, byte[] barcodeBitmap);
    }

    Handler getHandler();

    View getViewfinderView();

    CameraManager getCameraManager();

    void drawViewfinder();

    ResultListener getResultListener();

    void setResultListener(ResultListener listener);

    boolean handleKeyDown(int keyCode, KeyEvent event);

    void setTorch(boolean newSetting);

    void restartPreviewAfterDelay(long delayMS);

    void setFrameSize(int frameSizeWidth, int frameSizeHeight);
}
