/*
 * Responds to a start broadcast by saving its "pushTag" extra in PushPreferences, then either
 * starting the push service with that tag or reporting that the network is unavailable. The tag
 * falls back to an empty string when it is absent or unreadable. Failures while saving or checking
 * the network are caught and printed.
 */
package com.dianping.base.push.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushStartReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = new Object[]{context, intent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When PatchProxy reports support, dispatch replaces the whole body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "71debcdb7a4bb751ac818460d91f4b9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "71debcdb7a4bb751ac818460d91f4b9a");
            return;
        }
        String pushTag;
        try {
            pushTag = intent.getStringExtra("pushTag");
            // A null or unreadable extra becomes "", so the saved preference is never null.
            if (pushTag == null) {
                pushTag = "";
            }
        } catch (Exception e) {
            pushTag = "";
        }
        try {
            PushPreferences.getInstance(context).putString("pushTag", pushTag);
            boolean isWifi;
            // The string is the system connectivity service name. The check below accepts any
            // connected active network, whatever its type, despite the isWifi name.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isConnected()) {
                isWifi = false;
            } else {
                isWifi = true;
            }
            // With mobile data connected and Wi-Fi off, isWifi is still true and the service
            // starts. With no active network, onNetworkUnavailable is called.
            if (isWifi) {
                PushServiceController.start(context, pushTag);
            } else {
                PushServiceController.onNetworkUnavailable(context);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
