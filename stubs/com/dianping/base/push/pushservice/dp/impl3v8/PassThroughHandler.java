// Stands in for the push SDK's pass-through handler (com.dianping.base.push.pushservice.dp.impl3v8,
// not in the tree): hands a pass-through message to the app as the push service's broadcast.
package com.dianping.base.push.pushservice.dp.impl3v8;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public final class PassThroughHandler {

    private PassThroughHandler() {
    }

    public static void handle(Context context, JSONObject message) {
        Intent intent = new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", message.toString());
        context.sendBroadcast(intent);
    }
}
