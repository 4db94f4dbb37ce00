package com.meituan.retail.c.android.resources;

import com.meituan.retail.c.android.R;

/** String ids the retail code looks up. */
public class StringResources {
    public static class Strings {
        public static final int skin_mine_camera_permission_denied_msg = R.string.skin_mine_camera_permission_denied_msg;
        public static final int permission_title = R.string.permission_title;
        public static final int go_to_setting = R.string.go_to_setting;
    }
}
