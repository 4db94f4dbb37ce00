/*
 * Unbound Android service that calls PushServiceHelper.setup on itself when created and otherwise
 * does little. Start commands only log and return START_NOT_STICKY, and destruction removes any
 * foreground notification. Each lifecycle method first asks PatchProxy, using changeQuickRedirect,
 * whether a replacement is registered, and skips its own body if so.
 */
package com.dianping.base.push.pushservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dianping.base.push.pushservice.util.PushServiceHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MZPushService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MZPushService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "235b6122e6f8c9588d3e4c106e5341a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "235b6122e6f8c9588d3e4c106e5341a8", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82227c27377635f603f9f5149e27dc5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82227c27377635f603f9f5149e27dc5a", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        // Setup runs after super.onCreate and once per service instance, because onCreate runs
        // only when the service is created.
        PushServiceHelper.setup(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is reached only through start
        // requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i1) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(i), new Integer(i1)}, this, changeQuickRedirect, false, "4a266dec503816e4081f91973f9d138d", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(i), new Integer(i1)}, this, changeQuickRedirect, false, "4a266dec503816e4081f91973f9d138d", new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        }
        Log.i("MZPushService", "-- onStartCommand -- ");
        // START_NOT_STICKY tells the system not to recreate the service after killing it unless a
        // new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55f19bbefd0797dbb8533e3fedb5e783", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55f19bbefd0797dbb8533e3fedb5e783", new Class[0], Void.TYPE);
            return;
        }
        // Removes the notification if the service was in the foreground, before the base teardown
        // runs.
        stopForeground(true);
        super.onDestroy();
    }

}
