package com.dianping.picasso;

import android.content.Context;

/**
 * Unit conversions between Picasso's dp values and pixels of the given context's display.
 */
public class PicassoUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
