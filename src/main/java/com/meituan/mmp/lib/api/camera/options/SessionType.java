package com.meituan.mmp.lib.api.camera.options;

/** What a camera view's session is set up for: pictures only, or video recording too. */
public enum SessionType {
    PICTURE, VIDEO
}
