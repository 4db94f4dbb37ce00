package com.meituan.retail.common.scanner.open;

/**
 * Which way a camera faces, in the order of the platform's facing constants
 * (Camera.CameraInfo.CAMERA_FACING_BACK is 0, CAMERA_FACING_FRONT is 1).
 */
public enum CameraFacing {
    BACK,
    FRONT
}
