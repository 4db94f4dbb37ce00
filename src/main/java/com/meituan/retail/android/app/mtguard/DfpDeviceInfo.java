/*
 * Supplies device-information answers for interface d. Three methods delegate to app components
 * (the push token helper, the channel lookup and the UUID provider), and the rest return fixed
 * values. No state is kept, and each call fetches its value again.
 */
package com.meituan.retail.android.app.mtguard;

import com.dianping.base.push.pushservice.PushTokenHelper;
import com.meituan.android.common.dfingerprint.d;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 实现{@link d}接口，MTGuard SDK采集设备指纹信息时使用
 */
public class DfpDeviceInfo implements d {
    /**
     * Static hook shared by the PatchProxy checks; only the three delegating methods consult it.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public String b() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3c81bdfedc6f26032beb4a20309c1a63", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3c81bdfedc6f26032beb4a20309c1a63");
        }
        // The value comes from PushTokenHelper.e, applied to the application context from
        // AppDelegate.
        return PushTokenHelper.e(AppDelegate.getAppContext());
    }

    @Override
    public String c() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "134dcc01b038961492b0140dc7bf4d94", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "134dcc01b038961492b0140dc7bf4d94");
        }
        return AppInfoUtils.getChannel();
    }

    @Override
    public String d() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dd8faf454ed82a2c5013fbb25e24d2cc", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dd8faf454ed82a2c5013fbb25e24d2cc");
        }
        // Passed through as returned, including a null result.
        return UuidProvider.getNullableUuid();
    }

    @Override
    public String a() {
        // A fixed string constant returned on every call; no PatchProxy check precedes it.
        return "YOUR_APP_ID";
    }

    @Override
    public String e() {
        // e(), f() and g() all return the same constant "DP".
        return "DP";
    }

    @Override
    public String f() {
        return "DP";
    }

    @Override
    public String g() {
        return "DP";
    }

    @Override
    public String h() {
        // Always null, so callers of h() receive no value.
        return null;
    }

}
