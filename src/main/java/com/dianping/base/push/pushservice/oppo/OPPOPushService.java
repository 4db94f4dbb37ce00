/*
 * Receives push messages from the com.coloros.mcssdk PushService, decides how each one is handled,
 * and reports the outcome. The message handler parses the payload as JSON and tags it with
 * pushchannel 6. It then classifies the message as expired, duplicate or new, and sends new
 * messages either to PassThroughHandler or to PushMessageStore. Every path, including a parse
 * failure, ends in notifyResult. That method condenses the message into a small report, formats it
 * with PushMessageBuilder and hands it to PushMessageDispatcher. Every method starts by asking
 * PatchProxy whether a redirect is installed and, if so, hands the call to it instead of running
 * its own body.
 */
package com.dianping.base.push.pushservice.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.e.a_2;
import com.coloros.mcssdk.e.g;
import com.dianping.base.push.pushservice.PushLogger;
import com.dianping.base.push.pushservice.PushMessageBuilder;
import com.dianping.base.push.pushservice.PushMessageDispatcher;
import com.dianping.base.push.pushservice.PushMessageStore;
import com.dianping.base.push.pushservice.dp.impl3v8.PassThroughHandler;
import com.dianping.base.push.pushservice.util.PushTimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class OPPOPushService extends PushService {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "OPPOPushService";

    public OPPOPushService() {
        // Nothing follows the dispatch here, so no early return is needed.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd08b50939fcb6f05e6fbd0215145b04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd08b50939fcb6f05e6fbd0215145b04", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void a(Context context, a_2 message) {
        if (PatchProxy.isSupport(new Object[]{context, message}, this, changeQuickRedirect, false, "da4a4d254110446060a2e0114b50c78d", 4611686018427387904L, new Class[]{Context.class, a_2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, this, changeQuickRedirect, false, "da4a4d254110446060a2e0114b50c78d", new Class[]{Context.class, a_2.class}, Void.TYPE);
            return;
        }
        // The superclass sees the message before any of this class's own processing.
        super.a(context, message);
        String content = message.a();
        PushLogger.info(TAG, "onMessage called, getContent = " + content);
        // Status stays 100 only when an exception aborts the try block, for example malformed JSON
        // or a payload without pushmsgid.
        int status = 100;
        JSONObject result = null;
        try {
            JSONObject json = new JSONObject(content);
            // Assigned before the field reads, so a payload lacking pushmsgid still reaches
            // notifyResult with its groupid. It has no pushchannel yet, so the report type falls
            // back to 8 unless the payload carried its own.
            result = json;
            String pushMsgId = json.getString("pushmsgid");
            long expired = json.optLong("expired", 0);
            json.put("pushchannel", 6);
            // An expired value of 0, which is also the default when the key is absent, means no
            // expiry. Otherwise the message counts as expired once that time is reached: expired
            // 1500 with a current time of 1500 gives status 103.
            if (expired != 0 && expired <= PushTimeUtil.getCurrentTime(context)) {
                status = 103;
            } else if (PushMessageStore.getInstance(context).isDuplicate(pushMsgId)) {
                // Duplicates are checked only after expiry, so an expired repeat reports 103, and
                // a duplicate is neither handled nor marked again.
                status = 102;
            } else {
                if (json.optInt("passthrough", 0) == 1) {
                    PassThroughHandler.handle(context, json);
                    // Only the pass-through branch calls markReceived in this method.
                    PushMessageStore.getInstance(context).markReceived(pushMsgId);
                } else {
                    PushMessageStore.getInstance(context).handleMessage(json);
                }
                status = 101;
            }
        } catch (Exception e) {
            PushLogger.error(TAG, e.toString());
        }
        notifyResult(context, status, result);
    }

    /**
     * Builds a report holding groupid and pushmsgid (empty when missing) and a type taken from
     * pushchannel (8 when missing). If message is null, the first optString throws and the catch
     * logs it. An empty report is still built and dispatched, so failed messages are reported too.
     */
    private void notifyResult(Context context, int status, JSONObject message) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(status), message}, this, changeQuickRedirect, false, "54882f8dd59c20df16e604112799e96b", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(status), message}, this, changeQuickRedirect, false, "54882f8dd59c20df16e604112799e96b", new Class[]{Context.class, Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        JSONObject report = new JSONObject();
        try {
            report.put("groupid", message.optString("groupid", ""));
            report.put("pushmsgid", message.optString("pushmsgid", ""));
            report.put("type", message.optInt("pushchannel", 8));
        } catch (Exception e) {
            PushLogger.error(TAG, e.toString());
        }
        String content = PushMessageBuilder.build(context, status, report);
        PushMessageDispatcher dispatcher = PushMessageDispatcher.getInstance(context);
        dispatcher.dispatch(content);
    }

    @Override
    public void a(Context context, g message) {
        if (PatchProxy.isSupport(new Object[]{context, message}, this, changeQuickRedirect, false, "a1f9e8ff5ee64c493efcc5e83d862773", 4611686018427387904L, new Class[]{Context.class, g.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, this, changeQuickRedirect, false, "a1f9e8ff5ee64c493efcc5e83d862773", new Class[]{Context.class, g.class}, Void.TYPE);
            return;
        }
        // The superclass receives the application context rather than the caller's context, and
        // b() is called on the message only after the superclass returns.
        super.a(context.getApplicationContext(), message);
        message.b();
    }
}
