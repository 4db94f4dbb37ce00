package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.client.android.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera while scanning: opens it on the preview surface, starts and stops the preview,
 * hands one preview frame at a time to the decode thread, switches the torch and zooms. The
 * frame is read inside the framing rectangle: a centred square of 5/8 of the shorter side, or the
 * size the screen set (setManualFramingRect), in preview pixels.
 */
@SuppressWarnings("deprecation")
public final class CameraManager implements CameraController {
    private final Context context;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean previewing;
    private int manualWidth;
    private int manualHeight;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No camera to open");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        previewSize = theCamera.getParameters().getPreviewSize();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to the handler as message (frame bytes, width, height). */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera == null || !previewing) {
            return;
        }
        if (AutoFocusTimer.startTime == 0) {
            AutoFocusTimer.startTime = System.currentTimeMillis();
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera theCamera) {
                Camera.Size size = previewSize;
                if (handler != null && size != null) {
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            }
        });
    }

    @Override
    public synchronized void setTorch(boolean newSetting) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public synchronized boolean isTorchOn() {
        return camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }

    /** Zooms so that a code about expectWidth preview pixels wide fills the frame (max zoom at most). */
    public synchronized void setZoom(int expectWidth) {
        if (camera == null || expectWidth <= 0) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            parameters.setZoom(Math.min(parameters.getMaxZoom(), expectWidth / 100));
            camera.setParameters(parameters);
        }
    }

    public synchronized void setManualFramingRect(int width, int height) {
        manualWidth = width;
        manualHeight = height;
    }

    /** The framing rectangle in a frame of the given size. */
    public synchronized Rect getFramingRect(int width, int height) {
        int frameWidth;
        int frameHeight;
        if (manualWidth > 0 && manualHeight > 0) {
            frameWidth = Math.min(manualWidth, width);
            frameHeight = Math.min(manualHeight, height);
        } else {
            frameWidth = Math.min(width, height) * 5 / 8;
            frameHeight = frameWidth;
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    public synchronized Rect getFramingRect() {
        return previewSize == null ? null : getFramingRect(previewSize.width, previewSize.height);
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect(width, height);
        if (data == null || data.length < width * height) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
