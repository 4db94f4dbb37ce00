package com.meituan.android.screenshot;

/**
 * Resource ids of this module by kind; each points at the R field of the same name.
 */
public final class ScreenShotResources {

    private ScreenShotResources() {
    }

    public static final class color {
        public static final int screenshot_mark_line = R.color.screenshot_mark_line;
    }
}
