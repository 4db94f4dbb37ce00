/*
 * Single-method callback invoked with a Context once one is available.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;

public interface ContextCallback {
    void onContextReady(Context context);
}
