/*
 * Registers the patch-reporting library Robust with a provider of report parameters, unless the
 * hub's log flag is on, in which case init only logs and returns. The provider answers Robust's
 * queries on demand: the version name comes from the hub's app key, the channel from AppInfoUtils,
 * the UUID from UuidProvider and the user id from the account manager. HotfixDelegate calls init
 * with the Application during startup.
 */
package com.meituan.retail.elephant.initimpl.hotfix;

import android.content.Context;
import android.util.Log;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.assistant.report.Robust;
import com.meituan.robust.assistant.report.RobustParamsProvider;

public class RobustHelper {

    public static ChangeQuickRedirect patchRedirect;

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "2eae3163d6045c85bcff07ebc7c89aa8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "2eae3163d6045c85bcff07ebc7c89aa8");
            return;
        }
        // The hub's log flag is logged before the decision so it shows up either way, although the
        // label says BuildConfig.DEBUG.
        Log.i("robust", "RobustHelper.init BuildConfig.DEBUG:" + InitDelegateHub.getInstance().isLogEnabled());
        // When the flag is true, no provider is registered and Robust.init is never called.
        if (InitDelegateHub.getInstance().isLogEnabled()) {
            return;
        }
        // Robust passes a context to each getter, but the bodies only forward it to the patch
        // guard; the values come from singletons read at call time.
        Robust.init(context, new RobustParamsProvider() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public String getVersionName(Context context) {
                if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e02ee7f3131e7caf08898fd2ba1806c6", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e02ee7f3131e7caf08898fd2ba1806c6");
                }
                return InitDelegateHub.getInstance().getAppKey();
            }

            @Override
            public String getChannel(Context context) {
                if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6fe035edb1ef36fa3f05c43992424d01", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6fe035edb1ef36fa3f05c43992424d01");
                }
                return AppInfoUtils.getChannel();
            }

            @Override
            public String getUUID(Context context) {
                if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "44e7d0915fcff9fba8c76b2305da4d72", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "44e7d0915fcff9fba8c76b2305da4d72");
                }
                return UuidProvider.getNullableUuid();
            }

            @Override
            public long getUserID(Context context) {
                if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6a8082fb67eb8bded129c024f6de85f7", 4611686018427387904L)) {
                    return (Long) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6a8082fb67eb8bded129c024f6de85f7");
                }
                // A logged-out user is reported as 0L, which matches the "0" that CommonParams
                // sends as userid.
                return (RetailAccountManager.getInstance().isLogin() ? RetailAccountManager.getInstance().getUserId() : 0L);
            }
        });
    }
}
