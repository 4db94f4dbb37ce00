/*
 * Runs the decode loop on the main thread: it starts a DecodeThread and the camera preview, then
 * requests one preview frame at a time for the decode thread's handler. A decode_failed reply
 * requests the next frame at once, while decode_succeeded stops the loop and hands the
 * RetailResult to the fragment's listener. Only a restart_preview message starts the next round.
 * quitSynchronously stops the preview and the decode thread.
 */
package com.google.zxing.client.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.client.android.camera.AutoFocusTimer;
import com.google.zxing.client.android.camera.CameraManager;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureHandler extends Handler {
    private static final String TAG = CaptureHandler.class.getSimpleName();

    private final CaptureView fragment;
    private final DecodeThread decodeThread;
    private State state;
    private final CameraManager cameraManager;
    // 统计启动预览的时间
    private long previewStartTime;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public CaptureHandler(CaptureView fragment) {
        this.fragment = fragment;
        decodeThread = new DecodeThread(this.fragment);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its state check and
        // request the first frame.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        cameraManager = this.fragment.getCameraManager();
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();

        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            // With no bundle or no "barcode_bitmap" entry the listener receives null image bytes.
            byte[] barcodeData = null;
            if (bundle != null) {
                barcodeData = bundle.getByteArray("barcode_bitmap");
            }

            RetailResult result = (RetailResult) message.obj;
            // 在这里统计startTime
            result.previewStartTime = previewStartTime;
            CaptureView.ResultListener resultListener = fragment.getResultListener();
            if (resultListener != null) {
                resultListener.onResult(result, barcodeData);
            }

        } else if (message.what == R.id.decode_failed) {
            // When one decode fails, start another.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DecodeConfig.getDecodeMessageId());
        }
    }

    public void quitSynchronously() {
        // DONE blocks restartPreviewAndDecode, because it only acts in SUCCESS.
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeCallbacksAndMessages(null);
    }

    public void restartPreviewAndDecode() {
        // The guard ignores a restart while a round is already running or after quitting; e.g., a
        // restart_preview arriving in PREVIEW requests no second frame. Each round stamps its
        // start time here, and a later success copies it into the result.
        if (state == State.SUCCESS) {
            // 重置，把相机准备成初始化后状态
            previewStartTime = System.currentTimeMillis();
            AutoFocusTimer.startTime = 0;
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DecodeConfig.getDecodeMessageId());
            fragment.drawViewfinder();
        }
    }
}
