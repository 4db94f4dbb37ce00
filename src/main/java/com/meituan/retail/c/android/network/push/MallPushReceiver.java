/*
 * Turns pass-through push broadcasts into local notifications, but only while a login token
 * exists. onReceive parses the message extra as JSON and chooses a notification id. For URLs under
 * the app prefix it builds an intent: the splash screen for homepage links, otherwise a VIEW
 * intent limited to this package. NotificationHandler then shows the notification with a
 * PendingIntent whose request code equals that id. Any other URL produces nothing, and JSON errors
 * are only logged.
 */
package com.meituan.retail.c.android.network.push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushServiceController;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.app.android.ui.splash.SplashActivity;
import com.meituan.retail.elephant.initimpl.push.NotificationHandler;
import com.meituan.retail.android.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@LogComponent(module = "push", clazz = "MallPushReceiver")
public class MallPushReceiver extends BroadcastReceiver {

    /**
     * PatchProxy.isSupport reads this in every method. When it reports support, accessDispatch
     * runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor's non-redirected branch.
     */
    private Logger2 logger;

    public MallPushReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0cfd334d07cf2c7b4a1903b8c1b70993", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0cfd334d07cf2c7b4a1903b8c1b70993", new Class[0], Void.TYPE);
        } else {
            this.logger = Logger2.LoggerFactory.getLogger(MallPushReceiver.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "16a8cbd59aa70aac827308633766beea", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "16a8cbd59aa70aac827308633766beea", new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            this.logger.info("receive message:" + message);
            // With an empty token the message is logged but never parsed or shown.
            String login_token = RetailAccountManager.getInstance().getToken();
            this.logger.info("login token:" + (TextUtils.isEmpty(login_token) ? "empty" : "present"));
            if (!TextUtils.isEmpty(login_token)) {
                try {
                    JSONObject msgObj = new JSONObject(message);
                    String url = msgObj.optString("url", PushServiceController.notificationConfig.getDefaultUrl());
                    // optInt returns 0 both when channel is missing and when it is literally 0, so
                    // both cases fall back to pushmsgid. getString throws when pushmsgid is
                    // absent, and the catch below then skips the notification.
                    int pushmsgid = msgObj.optInt("channel");
                    // without a channel the message id decides the notification id
                    if (pushmsgid == 0) {
                        pushmsgid = msgObj.getString("pushmsgid").hashCode();
                    }
                    if (!TextUtils.isEmpty(url) && url.startsWith("iretail://shop.example/")) {
                        Intent showIntent;
                        PendingIntent showPendingIntent;
                        if (url.substring("iretail://shop.example/".length()).startsWith("homepage")) {
                            showIntent = new Intent(AppDelegate.getAppContext(), SplashActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                            showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else {
                            showIntent = new Intent("android.intent.action.VIEW");
                            showIntent.setData(Uri.parse(url));
                            showIntent.setPackage(context.getPackageName());
                            // Starting an activity from a non-Activity context, such as a
                            // receiver's, requires FLAG_ACTIVITY_NEW_TASK.
                            if (!(context instanceof Activity)) {
                                showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                        }
                        // FLAG_UPDATE_CURRENT lets a later message with the same id and a matching
                        // intent replace the extras of the earlier PendingIntent.
                        showPendingIntent = PendingIntent.getActivity(context, pushmsgid, showIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        String title = msgObj.optString("title", PushServiceController.notificationConfig.getDefaultTitle());
                        // content is required. A message without it throws here and shows nothing,
                        // while title falls back to the configured default.
                        String content = msgObj.getString("content");
                        NotificationHandler.INSTANCE.showNotification(pushmsgid, title, content, showPendingIntent);
                    }
                } catch (JSONException e) {
                    Logger.e("push", "parse message error", e);
                    this.logger.errorWithThrowable(e, "parse message error", e.getMessage());
                }
            }
        }
    }
}
