/*
 * Holds an opened legacy Camera together with the id it was opened under, its facing and its
 * sensor orientation. All four are set once in the constructor and exposed through getters; the id
 * appears only in toString.
 */
package com.meituan.retail.common.scanner.open;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Encapsulates a camera and information about it.
 */
@SuppressWarnings("deprecation") // camera APIs
public final class OpenCamera {

    public static ChangeQuickRedirect patchRedirect;

    private int cameraId;

    private Camera camera;

    private CameraFacing facing;

    /**
     * Sensor orientation in degrees, taken from CameraInfo.orientation.
     */
    private int orientation;

    public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        // If the patch proxy takes over construction, none of the fields below are assigned, and
        // the getters return null or 0.
        if (PatchProxy.isSupport(new Object[] {cameraId, camera, facing, orientation}, this, patchRedirect, false, "46cc6926ff334d2b41fec6cc6d52cf34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {cameraId, camera, facing, orientation}, this, patchRedirect, false, "46cc6926ff334d2b41fec6cc6d52cf34");
            return;
        }
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }


    public CameraFacing getFacing() {
        return facing;
    }


    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7b10a0dc80d25525abca49f745bb87ad", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7b10a0dc80d25525abca49f745bb87ad");
        }
        // For id 0 and orientation 90, this yields "Camera #0 : " followed by the facing's string
        // form and ",90"; the ',' char joins as text because the left side is already a String.
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }

}
