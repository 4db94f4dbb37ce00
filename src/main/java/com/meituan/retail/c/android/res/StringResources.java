package com.meituan.retail.c.android.res;

/**
 * Resource ids of the shared widgets, pointing at R.
 */
public final class StringResources {

    private StringResources() {
    }

    public static final class drawable {
        public static final int ic_input_clear = R.drawable.ic_input_clear;
    }
}
