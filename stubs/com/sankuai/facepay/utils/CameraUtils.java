// Stands in for the face pay SDK's camera helper (com.sankuai.facepay.utils): turns a picture and
// the preview to match the screen's rotation.
package com.sankuai.facepay.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

public final class CameraUtils {
    private CameraUtils() {
    }

    /** The bitmap turned by the given degrees; null stays null. */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Sets the front camera's preview orientation for the activity's current rotation. */
    public static void setCameraDisplayOrientation(Activity activity, Camera camera) {
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                break;
            }
        }
        int result = (360 - (info.orientation + degrees) % 360) % 360;
        camera.setDisplayOrientation(result);
    }
}
