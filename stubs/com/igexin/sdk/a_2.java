// Stands in for the GeTui push SDK's core (a vendor push service): the app's push service hands it
// its life cycle; the GeTui connection does not run here, so it keeps the service it runs in.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class a_2 {

    private static final a_2 INSTANCE = new a_2();
    private Service service;

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public synchronized void a(Service s) {
        service = s;
    }

    public int a(Service s, Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public IBinder a(Intent intent) {
        return null;
    }

    public void b() {
    }

    public synchronized void c() {
        service = null;
    }
}
