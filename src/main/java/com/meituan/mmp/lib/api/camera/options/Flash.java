package com.meituan.mmp.lib.api.camera.options;

/** The flash mode a camera view takes pictures with. */
public enum Flash {
    OFF, ON, AUTO
}
