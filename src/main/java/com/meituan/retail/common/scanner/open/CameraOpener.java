/*
 * Picks a camera through the legacy android.hardware.Camera API, opens it, and wraps the handle
 * with its facing and orientation in an OpenCamera. A non-negative id is opened only if it is
 * below the device's camera count. With no preference, the cameras are scanned in order for the
 * first back-facing one, with camera 0 as the fallback. A null result means no camera was opened,
 * so callers must check it before use.
 */
package com.meituan.retail.common.scanner.open;

import android.hardware.Camera;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Choose and open camera hardware.
 */
@SuppressWarnings("deprecation") // camera APIs
public final class CameraOpener {

    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "com.meituan.retail.common.scanner.open.b";

    /**
     * @param cameraId camera ID of the camera to use. A negative value means "no preference"
     * @return handle to {@link OpenCamera} that was opened, or null if none could be opened
     */
    public static OpenCamera openCamera(int cameraId) {
        if (PatchProxy.isSupport(new Object[] {cameraId}, null, patchRedirect, true, "67912f74ac65de6c0155d8a68631a8ae", 4611686018427387904L)) {
            return (OpenCamera) PatchProxy.accessDispatch(new Object[] {cameraId}, null, patchRedirect, true, "67912f74ac65de6c0155d8a68631a8ae");
        }
        int numCameras = Camera.getNumberOfCameras();
        // With zero cameras there is nothing to scan or fall back to, so the method returns before
        // any Camera.open.
        if (numCameras == 0) {
            Log.w(TAG, "No cameras!");
            return null;
        }

        boolean explicitRequest = cameraId >= 0;
        Camera.CameraInfo selectedCameraInfo = null;
        int index;
        if (!explicitRequest) {
            // Select a camera if no explicit camera requested
            index = 0;
            // With cameras 0 (front) and 1 (back), the loop stops at index 1; if none faces back,
            // it ends with index equal to numCameras.
            while (index < numCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                // The platform facing constant indexes CameraFacing.values() directly, so the
                // enum's declaration order must match the platform values (back 0, front 1).
                CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
                if (reportedFacing == CameraFacing.BACK) {
                    selectedCameraInfo = cameraInfo;
                    break;
                }
                index++;
            }
        } else {
            index = cameraId;
            // An id at or above the camera count leaves selectedCameraInfo null, and the branch
            // below then sets camera to null so that info is never read.
            if (index < numCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                selectedCameraInfo = cameraInfo;
            }
        }

        Camera camera = null;
        if (index < numCameras) {
            Log.i(TAG, "Opening camera #" + index);
            // Camera.open throws a RuntimeException when the camera is in use or access is
            // refused; it is not caught here.
            camera = Camera.open(index);
        } else {
            if (explicitRequest) {
                Log.w(TAG, "Requested camera does not exist: " + cameraId);
                camera = null;
            } else {
                Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
                // With no back camera found, camera 0 is opened and its info is fetched so that
                // facing and orientation are still available.
                camera = Camera.open(0);
                selectedCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, selectedCameraInfo);
            }
        }
        if (camera == null) {
            return null;
        }
        return new OpenCamera(index, camera, CameraFacing.values()[selectedCameraInfo.facing],
                selectedCameraInfo.orientation);
    }

}
