/*
 * Turns connectivity-change broadcasts into calls on the SettingItemData singleton. onReceive
 * filters for ConnectivityManager.CONNECTIVITY_ACTION, asks UploadEntitiesAction.isConnected
 * whether the device is online, and calls onNetworkConnected or onNetworkDisconnected to match.
 * Other actions and null inputs are ignored, and any Throwable raised inside the try block is
 * swallowed so the handler never throws.
 */
package com.meituan.retail.c.android.network.checker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络监听
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NetworkChangedReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect redirector;

    public NetworkChangedReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "b5c0b0858431b3fcc2c3af8cbaa071a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "b5c0b0858431b3fcc2c3af8cbaa071a7", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When PatchProxy reports a patch for onReceive, the dispatched call replaces the whole
        // body and the method returns.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, redirector, false, "a296cb6f3c4aa94c8f23ca883d7bd22a", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, redirector, false, "a296cb6f3c4aa94c8f23ca883d7bd22a", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        try {
            if (context == null || intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            // 65535 is the no-match sentinel, so any action other than the connectivity one falls
            // to the default branch; the hashCode test only pre-filters and equals decides.
            char actionType = 65535;
            if (action.hashCode() == -1172645946 && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                actionType = 0;
            }
            switch (actionType) {
                case 0:
                    if (UploadEntitiesAction.isConnected(context)) {
                        SettingItemData.getInstance().onNetworkConnected();
                        return;
                    } else {
                        SettingItemData.getInstance().onNetworkDisconnected();
                        return;
                    }
                default:
                    return;
            }
        } catch (Throwable ignored) {
        }
    }
}
