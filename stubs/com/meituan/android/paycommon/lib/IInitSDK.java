// Stand-in for the pay SDK's init hook (com.meituan.android.paycommon.lib.IInitSDK): one pay module's
// setup (a cashier, the hybrid cashier), looked up by name through ServiceLoader2 and run with the
// application context when the pay SDK starts.
package com.meituan.android.paycommon.lib;

import android.content.Context;
import android.support.annotation.NonNull;

public interface IInitSDK {
    void init(@NonNull Context context);
}
