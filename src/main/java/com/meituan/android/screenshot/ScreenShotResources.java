package com.meituan.android.screenshot;

/**
 * Resource ids of this module by kind; each points at the R field of the same name.
 */
public final class ScreenShotResources {

    private ScreenShotResources() {
    }

    public static final class color {
        public static final int screenshot_mark_line = R.color.screenshot_mark_line;
        public static final int screenshot_floatwindow_text_selector = R.color.screenshot_floatwindow_text_selector;
        public static final int screenshot_item_divider_color = R.color.screenshot_item_divider_color;
    }
}
