/*
 * Startup task named "mtguard" that hands the Application to MtGuard.init when initialize runs. It
 * keeps no state of its own.
 */
package com.meituan.retail.elephant.initimpl.safety;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.common.mtguard.MtGuard;
import com.meituan.retail.elephant.initimpl.InitTask;

public class MtGuardInit extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        MtGuard.init(application);
    }

    @Override
    public String getName() {
        return "mtguard";
    }
}
