// Stand-in for the Shield SDK's DimensionUtils (com.dianping.agentsdk.framework): dp to pixels with
// the given context's display density.
package com.dianping.agentsdk.framework;

import android.content.Context;

public class DimensionUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
