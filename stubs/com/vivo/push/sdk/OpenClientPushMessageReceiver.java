// Stands in for the vivo push SDK's receiver (a vendor push service): the SDK's broadcast carries a
// "command": 1 the registration id, 2 a tapped notification.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.e.c_2;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";

    public abstract void a_(Context context, c_2 message);

    public abstract void a(Context context, String regId);

    @Override
    public void onReceive(Context context, Intent intent) {
        int command = intent.getIntExtra("command", 0);
        if (command == 1) {
            a(context, intent.getStringExtra("regId"));
        } else if (command == 2) {
            a_(context, new c_2(intent.getLongExtra("msgId", 0), intent.getStringExtra("customContent")));
        }
    }
}
