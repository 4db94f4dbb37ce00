/*
 * Turns account login and logout into messages for the React Native side by publishing a map with
 * one "state" entry on a RETMessenger topic. Listeners tell the two events apart by that value.
 * Cancelled logins and account updates publish nothing. MrnInitializer attaches an instance to
 * RetailAccountManager after MRN setup.
 */
package com.meituan.retail.elephant.initimpl.mrn;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.common.mrn.module.RETMessenger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MrnAccountListener implements IAccountManager.OnAccountChangedListener {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onLogin(RetailAccount account) {
        // When PatchProxy.isSupport accepts this call, accessDispatch handles it and the return
        // skips the publish below.
        if (PatchProxy.isSupport(new Object[]{account}, this, patchRedirect, false, "915ef1249b94873ac9996124ba54622e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, patchRedirect, false, "915ef1249b94873ac9996124ba54622e");
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putString("state", "login");
        // onLogout publishes on this same topic string, so both literals must stay identical for
        // one subscriber to receive both events.
        RETMessenger.publish("com.meituan.retail.c.mrn.account.changed", params);
    }

    @Override
    public void onLoginCanceled() {
    }

    @Override
    public void onLogout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f35dce467c935fa1b6b5f804e1d10956", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f35dce467c935fa1b6b5f804e1d10956");
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putString("state", "logout");
        RETMessenger.publish("com.meituan.retail.c.mrn.account.changed", params);
    }

    @Override
    public void onUpdate(RetailAccount account) {
    }
}
