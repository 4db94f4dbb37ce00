/*
 * Receives the two outcome calls of interface c and only writes each one to the log under the tag
 * "retail_mt_guard"; it keeps no state and hands nothing back.
 */
package com.meituan.retail.android.app.mtguard;

import com.meituan.android.common.dfingerprint.c;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * MTGuard获取设备指纹id的callback
 */
public class DfpIdCallback implements c {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * This overload takes (String, long, String) and logs dfp, expireTime and msg on one info
     * line.
     */
    @Override
    public void a(String dfp, long expireTime, String msg) {
        // The long is boxed with new Long because PatchProxy takes its arguments as an Object
        // array.
        if (PatchProxy.isSupport(new Object[]{dfp, new Long(expireTime), msg}, this, patchRedirect, false, "8a7db135fb1b1576b4e2b59f826b0589", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dfp, new Long(expireTime), msg}, this, patchRedirect, false, "8a7db135fb1b1576b4e2b59f826b0589");
            return;
        }
        Logger2.info("retail_mt_guard", "RetailDfpIdCallback#onSuccess dfp:" + dfp + ", expireTime:" + expireTime + ", msg:" + msg);
    }

    /**
     * This overload takes (int, String) and logs errorCode and msg; the int is boxed the same way
     * for PatchProxy.
     */
    @Override
    public void a(int errorCode, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), msg}, this, patchRedirect, false, "a973b8919737d4171993dbb365d5a37f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), msg}, this, patchRedirect, false, "a973b8919737d4171993dbb365d5a37f");
            return;
        }
        Logger2.info("retail_mt_guard", "RetailDfpIdCallback#onFailed errorCode:" + errorCode + ", msg:" + msg);
    }
}
