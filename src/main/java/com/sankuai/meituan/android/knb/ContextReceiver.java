/*
 * Single-method listener handed a Context when one is attached to it.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;

public interface ContextReceiver {
    void onContextAttached(Context context);
}
