package com.meituan.mmp.lib.api.camera.options;

/** Which camera of the device a camera view shows. */
public enum Facing {
    BACK, FRONT
}
