// Stands in for the GeTui push SDK's message service (a vendor push service): the SDK starts it
// with an intent whose "action" says what came in (10001 a message, 10002 the client id, 10007
// the online state, 10006 a command result); it calls the app's handler for it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.c.c_2;
import com.igexin.sdk.c.e;

public abstract class GTIntentService extends Service {

    public abstract void a(Context context, int pid);

    public abstract void a(Context context, e message);

    public abstract void a(Context context, String clientId);

    public abstract void a(Context context, boolean online);

    public abstract void a(Context context, c_2 result);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getIntExtra("action", 0)) {
                case 10001:
                    a(this, new e(intent.getByteArrayExtra("payload")));
                    break;
                case 10002:
                    a(this, intent.getStringExtra("clientid"));
                    break;
                case 10007:
                    a(this, intent.getBooleanExtra("onlineState", false));
                    break;
                case 10006:
                    a(this, new c_2(intent.getIntExtra("cmdAction", 0)));
                    break;
                case 10008:
                    a(this, intent.getIntExtra("pid", 0));
                    break;
                default:
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
