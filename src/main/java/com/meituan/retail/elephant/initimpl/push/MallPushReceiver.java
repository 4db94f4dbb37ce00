/*
 * Turns pass-through push messages into local notifications. onReceive acts only on the
 * RECEIVE_PASS_THROUGH_MESSAGE action, and only while RetailAccountManager holds a login token. It
 * parses the JSON message and goes on only if the url starts with the app's URL scheme. It then
 * builds a CallbackModel click report and a url tagged with pushid, both carried in a broadcast
 * PendingIntent aimed at NotificationBroadcastReceiver. NotificationHandler shows the notification
 * with that intent attached, so reporting and navigation both wait for the tap.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushServiceController;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.common.android.utils.LogUtils;
import com.meituan.retail.common.android.utils.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通知栏广播接收器
 */
@LogComponent(module = "push", clazz = "MallPushReceiver")
public class MallPushReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Logger2 logger;

    public MallPushReceiver() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MallPushReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "86da1c4616c38e477244d045615c03c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "86da1c4616c38e477244d045615c03c1");
            return;
        }
        this.logger = Logger2.LoggerFactory.getLogger(MallPushReceiver.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = new Object[]{context, intent};
        ChangeQuickRedirect changeQuickRedirect = MallPushReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "075bd6ce541c60ea424ef97526562d67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "075bd6ce541c60ea424ef97526562d67");
        } else if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            this.logger.info("receive message:" + message);
            String token = RetailAccountManager.getInstance().getToken();
            // Only whether the token is empty is logged, never the token itself.
            this.logger.info("login token empty:" + TextUtils.isEmpty(token));
            // Without a login token the message is dropped, with no notification and no retry.
            if (!TextUtils.isEmpty(token)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // A missing url falls back to the push SDK's default URL; if that is also
                    // empty, or outside the app scheme, nothing is shown.
                    String url = jsonObject.optString("url", PushServiceController.notificationConfig.getDefaultUrl());
                    // channel doubles as the notification id and the PendingIntent request code.
                    // When it is absent or 0, the id becomes the hashCode of pushmsgid, so repeats
                    // of the same pushmsgid share one id, and that id may be negative.
                    int pushId = jsonObject.optInt("channel");
                    if(pushId == 0){
                        pushId = jsonObject.getString("pushmsgid").hashCode();//解析推送id自己生成pushId
                    }
                    // URLs outside the app's own scheme are dropped without any log line.
                    if (!TextUtils.isEmpty(url) && url.startsWith(AppDelegate.getAppInfo().getUrlScheme())) {
                        final Intent contentIntent = new Intent(context, NotificationBroadcastReceiver.class);
                        CallbackModel model = new CallbackModel();
                        CallbackModel.Params params = new CallbackModel.Params();
                        params.action = 2;
                        params.appname = context.getPackageName();//应用名字
                        // getString throws when groupid, pushmsgid or pushtoken is missing. The
                        // whole message then goes to the catch block, and no notification appears.
                        params.groupid = jsonObject.getString("groupid");
                        params.phonetype = 1;//Android
                        params.pushmsgid = jsonObject.getString("pushmsgid");
                        params.pushtoken = jsonObject.getString("pushtoken");//解析推送token
                        // The arrival time is stamped when this receiver handles the message, not
                        // taken from the payload.
                        params.time = System.currentTimeMillis();
                        List<CallbackModel.Params> list = new ArrayList<>();
                        list.add(params);
                        model.params = list;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("params", model);
                        Map<String, String> parameters = new HashMap<>();
                        parameters.put("pushid", params.pushmsgid);
                        // The message id is added to the target url as the pushid query parameter
                        // before the url is stored in the bundle.
                        url = UriUtils.buildUriWithParams(url, parameters).toString();
                        logger.info("push url is : " + url);
                        bundle.putString("url", url);
                        contentIntent.putExtras(bundle);
                        // Distinct pushIds keep messages from sharing one PendingIntent. With
                        // FLAG_UPDATE_CURRENT, a later message with the same pushId overwrites the
                        // extras of the earlier one.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pushId,
                                contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        String pushTitle = jsonObject.optString("title", PushServiceController.notificationConfig.getDefaultTitle());
                        // title is optional and falls back to a default, but content is required.
                        // If it is missing, the throw here comes after the PendingIntent was
                        // created, and no notification is shown.
                        String pushContent = jsonObject.getString("content");
                        NotificationHandler.INSTANCE.showNotification(pushId, pushTitle, pushContent, pendingIntent);
                    }
                } catch (Exception e) {
                    // The failure is logged to both outputs and then swallowed, so the broadcast
                    // finishes normally.
                    LogUtils.error("push", "parse message error", e);
                    logger.errorWithThrowable(e,"parse message error",e.getMessage());
                }
            }
        }
    }
}
