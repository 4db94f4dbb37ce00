/*
 * Startup task whose initialize passes new DfpDeviceInfo and DfpIdCallback instances to
 * MtGuard.initDfp without using the Application argument. Its getName returns "mtguard device
 * fingerprint".
 */
package com.meituan.retail.elephant.initimpl.safety;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.common.mtguard.MtGuard;
import com.meituan.retail.android.app.mtguard.DfpDeviceInfo;
import com.meituan.retail.android.app.mtguard.DfpIdCallback;
import com.meituan.retail.elephant.initimpl.InitTask;

public class MtGuardFingerprintInit extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        MtGuard.initDfp(new DfpDeviceInfo(), new DfpIdCallback());
    }

    @Override
    public String getName() {
        return "mtguard device fingerprint";
    }
}
