package com.meituan.android.paycommon.lib;

/**
 * Resource ids of the pay common screens, by the names their code uses.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class layout {
        public static final int paycommon__dynamic_layout_activity = R.layout.paycommon__dynamic_layout_activity;
    }

    public static final class id {
        public static final int content = R.id.content;
    }
}
