/*
 * Receives callbacks from the push agent's PushEventReceiver: a new registration token, a
 * delivered message payload, and events such as a notification being opened. A token that differs
 * from the one stored under "hwPushToken" is passed to PushTokenManager as channel 4. Messages are
 * decoded as UTF-8 JSON, screened for expiry and for duplicate ids through PushMessageStore, and
 * then either handed to PassThroughHandler or stored for display. Each message outcome and each
 * opened notification is reported through reportPushResult, which builds a small JSON summary and
 * sends it to PushMessageDispatcher.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.dp.impl3v8.PassThroughHandler;
import com.dianping.base.push.pushservice.util.PushTimeUtil;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * huawei message fetcher
 */
public class HWPushMessageReceiver extends PushEventReceiver {

    /**
     * Checked by every PatchProxy.isSupport call in this class; when it yields a replacement, that
     * method's own body here does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag for every PushLogger call, set once in the static block; it stays null when the
     * static initializer is forwarded through PatchProxy.
     */
    private static final String tag;

    /**
     * Value of the passthrough field that sends a message to PassThroughHandler instead of the
     * message store.
     */
    public static final int unitValue = 1;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6fe92358a9eeabc2267fb312df7d7e86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6fe92358a9eeabc2267fb312df7d7e86", new Class[0], Void.TYPE);
            tag = null;
        } else {
            tag = HWPushMessageReceiver.class.getSimpleName();
        }
    }

    public HWPushMessageReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edec3f975a6d688ef75d410b2aba1583", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edec3f975a6d688ef75d410b2aba1583", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * Ignores empty tokens and tokens equal to the stored local one. Otherwise it records a pv4
     * monitor event when no dppush token is known yet, then hands the new token to
     * PushTokenManager under channel 4, logging any failure instead of throwing.
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        if (PatchProxy.isSupport(new Object[]{context, token, extras}, this, changeQuickRedirect, false, "83e873c11e72ec75f8bf4edecf86e299", 4611686018427387904L, new Class[]{Context.class, String.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, token, extras}, this, changeQuickRedirect, false, "83e873c11e72ec75f8bf4edecf86e299", new Class[]{Context.class, String.class, Bundle.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(token)) {
            PushLogger.info(tag, "token is null, return");
            return;
        }
        PushLogger.info(tag, "token received: " + token);

        // Only a changed token is forwarded, so repeated deliveries of the same token cause no
        // update.
        if (getLocalToken(context).equals(token)) {
            PushLogger.info(tag, "token == local token");
        } else {//如果token合法则绑定
            // A missing dppush token is reported to the monitor, if one is set, but does not stop
            // the token update below.
            if (TextUtils.isEmpty(PushStatistics.getDpPushToken(context))) {
                PushLogger.info(tag, "dppush token is null");
                if (PushStatistics.monitor != null) {
                    PushStatistics.monitor.pv4(0, "pushbind", 0
                            , 0
                            , -901
                            , 0
                            , 0
                            , 0
                            , null
                            , null);
                }
            }
            try {
                PushTokenManager.getInstance(context).updateToken(4, token);
            } catch (Exception e) {
                PushLogger.error(tag, e.getStackTrace().toString());
            }
        }
    }

    /**
     * get notification message content
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        // When a replacement is registered, its boolean result is returned instead; the body below
        // always returns false.
        if (PatchProxy.isSupport(new Object[]{context, msg, extras}, this, changeQuickRedirect, false, "879531dcb8ad6f265b368aba9740c31a", 4611686018427387904L, new Class[]{Context.class, byte[].class, Bundle.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, msg, extras}, this, changeQuickRedirect, false, "879531dcb8ad6f265b368aba9740c31a", new Class[]{Context.class, byte[].class, Bundle.class}, Boolean.TYPE);
        }
        PushLogger.info(tag, "push msg received");
        try {
            // If pushmsgid is missing, getString throws, so the message is only logged and is
            // neither stored nor reported.
            String pushContent = new String(msg, "UTF-8");
            PushLogger.info(tag, "msg = " + pushContent);
            JSONObject jsonMsg = new JSONObject(pushContent);
            String pushmsgid = jsonMsg.getString("pushmsgid");
            long expired = jsonMsg.optLong("expired", 0);
            // Tagging the channel here lets reportPushResult copy it into the report's type field.
            jsonMsg.put("pushchannel", 4);
            int stateCode;

            // Expiry is checked before duplicates, so expired=1000 with a current time of 1500
            // yields 103 even for a new id; expired 0 means the message never expires.
            if (expired != 0 && expired <= PushTimeUtil.getCurrentTime(context)) {
                stateCode = 103;
            } else if (PushMessageStore.getInstance(context).containsMessageId(pushmsgid)) {
                stateCode = 102;
            } else {
                //passThrough=1(接入方不用展示)，不传或者passThrough=0(需要接入方展示) 0表示,接入方自自收自展(默认);1表示，接入方自收不展(接入方不用展示)
                int passThrough = jsonMsg.optInt("passthrough", 0);
                // Pass-through messages are not shown, and their id is saved after handling so a
                // redelivery takes the 102 branch; all other messages go to handleMessage.
                if (passThrough == unitValue) {
                    PassThroughHandler.handle(context, jsonMsg);
                    PushMessageStore.getInstance(context).saveMessageId(pushmsgid);
                } else {
                    PushMessageStore.getInstance(context).handleMessage(jsonMsg);
                }
                stateCode = 101;
            }
            // Every message that parses is reported once with its state code.
            reportPushResult(context, stateCode, jsonMsg);

        } catch (UnsupportedEncodingException e) {
            PushLogger.error(tag, e.toString());
        } catch (Exception e) {
            PushLogger.error(tag, e.toString());
        }

        return false;
    }

    /**
     * Only NOTIFICATION_OPENED is handled here; every event, handled or not, is still passed to
     * the superclass afterwards.
     */
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {

        if (PatchProxy.isSupport(new Object[]{context, event, extras}, this, changeQuickRedirect, false, "bbedbccd751b0072f3b9a4c8ece2627e", 4611686018427387904L, new Class[]{Context.class, PushReceiver.Event.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, event, extras}, this, changeQuickRedirect, false, "bbedbccd751b0072f3b9a4c8ece2627e", new Class[]{Context.class, PushReceiver.Event.class, Bundle.class}, Void.TYPE);
            return;
        }

        PushLogger.info(tag, "onEvent");

        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)) {
            PushLogger.info(tag, "NOTIFICATION_OPENED");
            JSONObject pushMsg = null;
            try {
                // The pushMsg extra holds a JSON array whose first element is the message. A
                // missing extra, a bad array or a non-object first element ends in the catch, and
                // nothing is reported.
                String bundlePushMsg = extras.getString("pushMsg");
                JSONArray jResult = new JSONArray(bundlePushMsg);
                pushMsg = (JSONObject) jResult.get(0);
                String url = pushMsg.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    // NEW_TASK is required to start an activity from a context that is not an
                    // Activity.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // The click is reported as 201 whether or not a url was opened.
                reportPushResult(context, 201, pushMsg);
            } catch (Exception e) {
                PushLogger.error(tag, "onNotificationMessageClicked, enter catch");
                e.printStackTrace();
            }
        }
        super.onEvent(context, event, extras);
    }


    /**
     * Copies groupid and pushmsgid (empty when absent) and pushchannel as type (4 when absent)
     * into a new object. It then passes the state code and summary to PushMessageBuilder and
     * dispatches the resulting string. A put failure is only logged, so a partial summary may
     * still be sent.
     */
    private void reportPushResult(Context context, int stateCode, JSONObject pushMsg) {
        if (PatchProxy.isSupport(new Object[]{context, stateCode, pushMsg}, this, changeQuickRedirect, false, "5a3ab3d0fc1238ecb245a9ad28c4b64f", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, stateCode, pushMsg}, this, changeQuickRedirect, false, "5a3ab3d0fc1238ecb245a9ad28c4b64f", new Class[]{Context.class, Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }

        JSONObject message = new JSONObject();
        try {
            message.put("groupid", pushMsg.optString("groupid", ""));
            message.put("pushmsgid", pushMsg.optString("pushmsgid", ""));
            message.put("type", pushMsg.optInt("pushchannel", 4));
        } catch (Exception e) {
            PushLogger.error(tag, e.toString());
        }

        String pushResult = PushMessageBuilder.build(context, stateCode, message);
        PushMessageDispatcher.getInstance(context).dispatch(pushResult);
    }

    /**
     * get local token
     *
     * @return the stored token, or null if it cannot be read
     */
    public String getLocalToken(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3d1562e2ba4d4fee73d56e115376c246", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3d1562e2ba4d4fee73d56e115376c246", new Class[]{Context.class}, String.class);
        }
        String token = null;
        try {
            // Defaults to an empty string when nothing is stored; null comes back only if reading
            // preferences throws.
            token = PushPreferences.getInstance(context).getString("hwPushToken", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return token;
    }
}
