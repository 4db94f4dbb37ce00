package com.google.zxing.client.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.AutoFocusTimer;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames with zxing's reader: a frame (message decode, the bytes
 * with width and height) is cut to the framing rectangle and read; the capture handler gets
 * decode_succeeded with a RetailResult and the frame's luminance bytes, or decode_failed.
 */
final class DecodeThread extends Thread {
    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final CaptureView captureView;
    private final CountDownLatch handlerLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureView captureView) {
        this.captureView = captureView;
    }

    Handler getHandler() {
        try {
            handlerLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Decoder(captureView);
        handlerLatch.countDown();
        Looper.loop();
    }

    private static final class Decoder extends Handler {
        private final CaptureView captureView;
        private final MultiFormatReader reader = new MultiFormatReader();
        private boolean running = true;

        Decoder(CaptureView captureView) {
            this.captureView = captureView;
            reader.setHints(DecodeConfig.getHints());
        }

        @Override
        public void handleMessage(Message message) {
            if (!running) {
                return;
            }
            if (message.what == R.id.decode) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            } else if (message.what == R.id.quit) {
                running = false;
                Looper.myLooper().quit();
            }
        }

        private void decode(byte[] data, int width, int height) {
            long start = System.currentTimeMillis();
            Result rawResult = null;
            byte[] luminance = null;
            PlanarYUVLuminanceSource frame = data == null ? null : captureView.getCameraManager().buildLuminanceSource(data, width, height);
            if (frame != null) {
                luminance = frame.getMatrix();
                LuminanceSource source = new com.google.zxing.PlanarYUVLuminanceSource(luminance, frame.getWidth(), frame.getHeight(),
                        0, 0, frame.getWidth(), frame.getHeight(), false);
                try {
                    rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException re) {
                    // no code in this frame
                } finally {
                    reader.reset();
                }
            }
            Handler captureHandler = captureView.getHandler();
            if (captureHandler == null) {
                return;
            }
            if (rawResult != null) {
                Message message = Message.obtain(captureHandler, R.id.decode_succeeded,
                        new RetailResult(rawResult.getText(), start, AutoFocusTimer.startTime));
                Bundle bundle = new Bundle();
                bundle.putByteArray(BARCODE_BITMAP, luminance);
                message.setData(bundle);
                message.sendToTarget();
            } else {
                Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
            }
        }
    }
}
