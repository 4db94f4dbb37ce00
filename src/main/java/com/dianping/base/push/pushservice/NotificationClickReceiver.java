/*
 * Handles the broadcast sent when a wrapped notification is tapped. It pulls the wrapped activity
 * intent out of the extras and starts it, then builds a click report from the notification's JSON
 * payload and hands it to the push dispatcher. Every method first asks PatchProxy.isSupport; when
 * that returns true, the call goes to PatchProxy.accessDispatch and the method's own body is
 * skipped.
 */
package com.dianping.base.push.pushservice;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * Launches the real intent carried by a clicked notification and reports the click.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NotificationClickReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d72701672e4670462028a1ccb9892e54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d72701672e4670462028a1ccb9892e54", new Class[0], Void.TYPE);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "f36391e5b68459078aa0cf9c8d081bf2", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "f36391e5b68459078aa0cf9c8d081bf2", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // The sender must put the activity intent under "realIntent". Without it the broadcast is
        // ignored and nothing is reported.
        Intent realIntent = intent.getParcelableExtra("realIntent");
        if (realIntent != null) {
            try {
                // The click is reported only after startActivity returns. Any throwable from
                // either call is swallowed, so a bad intent or a failing report never escapes
                // onReceive.
                context.startActivity(realIntent);
                reportClick(context, 201, intent.getStringExtra("jsonMsg"));
            } catch (Throwable ignore) {
            }
        }
    }

    private void reportClick(Context context, int pushMessageKey, String jsonMsg) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(pushMessageKey), jsonMsg}, this, changeQuickRedirect, false, "a553a4c7f72f390f99a33942c28da4b3", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(pushMessageKey), jsonMsg}, this, changeQuickRedirect, false, "a553a4c7f72f390f99a33942c28da4b3", new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        JSONObject body = new JSONObject();
        // groupid and pushmsgid default to empty strings, and type falls back to 1 when
        // pushchannel is absent. If parsing fails, the error is logged and the report is still
        // sent with whatever keys were put before the failure, possibly none.
        try {
            JSONObject argsJson = new JSONObject(jsonMsg);
            body.put("groupid", argsJson.optString("groupid", ""));
            body.put("pushmsgid", argsJson.optString("pushmsgid", ""));
            body.put("type", argsJson.optInt("pushchannel", 1));
        } catch (Exception e) {
            AppLogger.error(NotificationClickReceiver.class.getSimpleName(), e.toString());
        }
        String msg = PushMessageBuilder.buildMessage(context, pushMessageKey, body);
        PushDispatcher.getInstance(context).sendMessage(msg);
    }
}
