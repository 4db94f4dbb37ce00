/*
 * Receives Huawei push callbacks: a token is passed to the token reporter under channel 4, a
 * payload message is decoded, classified as expired, duplicate or accepted and then handled, and a
 * tapped notification opens the URL in the message. The message and tap paths both end in
 * reportPushStatus, which builds a report from the group id, message id and channel and sends it
 * through the stats sender. Each method first checks PatchProxy, and if that applies, hands the
 * call to accessDispatch and skips its own body.
 */
package com.dianping.huaweipush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushMessageManager;
import com.dianping.base.push.pushservice.PushReportBuilder;
import com.dianping.base.push.pushservice.PushStatsSender;
import com.dianping.base.push.pushservice.PushTokenReporter;
import com.dianping.base.push.pushservice.dp.impl3v8.PassThroughHandler;
import com.dianping.base.push.pushservice.util.PushTimeUtils;
import com.huawei.hms.support.api.push.PushReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 华为推送服务接收：
 */
public class HWPushMessageReceiver extends PushReceiver {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 收到token时的回调
     *
     * @param context 应用程序上下文
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // When PatchProxy.isSupport is true, the whole callback is dispatched elsewhere and the
        // token is neither checked nor reported here.
        if (PatchProxy.isSupport(new Object[]{context, token, extras}, this, quickRedirect, false, "270505ba07de8becc9a1a0391ee65b18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, token, extras}, this, quickRedirect, false, "270505ba07de8becc9a1a0391ee65b18");
            return;
        }
        // A null or empty token is logged and dropped, so nothing is reported.
        if (TextUtils.isEmpty(token)) {
            HuaweiPushLog.log("token is null, return");
            return;
        }

        HuaweiPushLog.log("token received: " + token);

        // 4: 华为推送通道
        PushTokenReporter.reportToken(context, 4, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle extras) {
        // The dispatched result is returned in place of this method's own false.
        if (PatchProxy.isSupport(new Object[]{context, msgBytes, extras}, this, quickRedirect, false, "b988c514f9ac7606bd15a2f29dc886c0", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, msgBytes, extras}, this, quickRedirect, false, "b988c514f9ac7606bd15a2f29dc886c0");
        }
        HuaweiPushLog.log("push msg received");

        try {
            // Bytes are decoded as UTF-8 and parsed as JSON; any failure here, including a missing
            // pushmsgid, lands in the catch blocks, and then no status is reported.
            String msg = new String(msgBytes, "UTF-8");
            HuaweiPushLog.log("msg = " + msg);
            JSONObject msgObj = new JSONObject(msg);
            int status;

            String pushMsgId = msgObj.getString("pushmsgid");
            // An absent expired field defaults to 0, which the check below treats as never
            // expiring.
            long expired = msgObj.optLong("expired", 0L);
            // The channel is written into the message so reportPushStatus can read it back as the
            // report type.
            msgObj.put("pushchannel", 4);
            // 103: 已过期，102: 重复消息，101: 已接收
            if (expired != 0 && expired <= PushTimeUtils.getServerTime(context)) {
                status = 103;
            } else if (PushMessageManager.getInstance(context).isDuplicate(pushMsgId)) {
                status = 102;
            } else {
                // Passthrough messages (passthrough == 1) go to PassThroughHandler and are then
                // marked handled here by id; all other messages go to handleMessage.
                if (msgObj.optInt("passthrough", 0) == 1) {
                    PassThroughHandler.handle(context, msgObj);
                    PushMessageManager.getInstance(context).markHandled(pushMsgId);
                } else {
                    PushMessageManager.getInstance(context).handleMessage(msgObj);
                }
                status = 101;
            }
            reportPushStatus(context, status, msgObj);

        } catch (UnsupportedEncodingException e) {
            HuaweiPushLog.logError("onPushMsg", e);
        } catch (Exception e) {
            HuaweiPushLog.logError("onPushMsg", e);
        }
        // This method's own body returns false on every path, whether or not the message was
        // handled.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (PatchProxy.isSupport(new Object[]{context, event, extras}, this, quickRedirect, false, "e12ce446b1deac9d9f33dc62b6aae943", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, event, extras}, this, quickRedirect, false, "e12ce446b1deac9d9f33dc62b6aae943");
            return;
        }
        HuaweiPushLog.log("onEvent");
        // Only NOTIFICATION_OPENED is acted on; other events just reach the superclass.
        if (Event.NOTIFICATION_OPENED.equals(event)) {
            HuaweiPushLog.log("NOTIFICATION_OPENED");
            try {
                // The pushMsg extra is read as a JSON array and only its first object is used; a
                // missing extra or empty array throws and is logged, which skips both the URL
                // launch and the 201 report.
                JSONArray dataArray = new JSONArray(extras.getString("pushMsg"));
                JSONObject msgObj = (JSONObject) dataArray.get(0);

                String url = msgObj.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    // FLAG_ACTIVITY_NEW_TASK is set because the activity is started from a
                    // receiver context rather than an activity.
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }

                // 201: 通知被点击
                reportPushStatus(context, 201, msgObj);

            } catch (Exception e) {
                HuaweiPushLog.logError("sendStatisticsLog", e);
            }
        }
        // The superclass still receives every event, including opened notifications.
        super.onEvent(context, event, extras);
    }

    private void reportPushStatus(Context context, int status, JSONObject msgObj) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(status), msgObj}, this, quickRedirect, false, "19d55ceed45b9fcdccff96f73c3ccc9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(status), msgObj}, this, quickRedirect, false, "19d55ceed45b9fcdccff96f73c3ccc9b");
            return;
        }
        JSONObject paramsObj = new JSONObject();
        try {
            // Missing fields default to empty strings and the type to 4, so a tap payload without
            // pushchannel is still reported under the Huawei channel.
            paramsObj.put("groupid", msgObj.optString("groupid", ""));
            paramsObj.put("pushmsgid", msgObj.optString("pushmsgid", ""));
            paramsObj.put("type", msgObj.optInt("pushchannel", 4));
        } catch (Exception e) {
            HuaweiPushLog.logError("paramsObj", e);
        }
        // The report is built and sent even if filling paramsObj threw; in that case it carries
        // only the fields written before the failure.
        String report = PushReportBuilder.build(context, status, paramsObj);
        PushStatsSender.getInstance(context).send(report);
    }
}
