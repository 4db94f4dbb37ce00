// Stands in for the OPPO push SDK's service (a vendor push service): the SDK starts it with an
// intent whose "type" says what came in (4105 an app message with its "content", 4103 a command).
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.e.a_2;
import com.coloros.mcssdk.e.g;

public class PushService extends Service {

    public void a(Context context, a_2 message) {
    }

    public void a(Context context, g message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int type = intent.getIntExtra("type", 0);
            if (type == 4105) {
                a(this, new a_2(intent.getStringExtra("content")));
            } else if (type == 4103) {
                a(this, new g(intent.getStringExtra("content")));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
