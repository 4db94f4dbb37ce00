/*
 * Turns pass-through push messages into local notifications, but only while an account token is
 * present. onReceive parses the message as JSON and picks a notification id from channel, or from
 * a hash of pushmsgid. It builds a tap target only for URLs under the environment's scheme prefix:
 * the homepage route reopens SplashActivity, and any other route becomes a VIEW intent for this
 * app's package. That target is wrapped in a PendingIntent keyed by the same id and handed to
 * NotificationHandler, while parse failures are logged and dropped.
 */
package com.meituan.retail.c.android.push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.e_2;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.LogManager;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.ui.splash.SplashActivity;
import com.meituan.retail.client.android.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@LogComponent(module = "push", clazz = "MallPushReceiver")
public class MallPushReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LogManager logger;

    public MallPushReceiver() {
        // If PatchProxy reports a patch for this constructor, the patch runs instead and logger is
        // not assigned on this path.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36fe9d653c41aadd663a0adae0cc44e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36fe9d653c41aadd663a0adae0cc44e4", new Class[0], Void.TYPE);
        } else {
            this.logger = LogManager.Factory.create(MallPushReceiver.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "c7a1aa6581e719a8deb7fab4940f187e", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "c7a1aa6581e719a8deb7fab4940f187e", new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(intent.getAction())) {
            // The message is expected to be a JSON object string, and a malformed one makes the
            // JSONObject constructor throw JSONException, which is caught below.
            String message = intent.getStringExtra("message");
            this.logger.info("receive message:" + message);
            // No notification is shown without an account token, and only whether the token is
            // present is logged, never its value.
            String token = RetailAccountManager.getInstance().getToken();
            this.logger.info("login token present:" + !TextUtils.isEmpty(token));
            if (!TextUtils.isEmpty(token)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // A missing url falls back to e_2.j.e(), and if that is empty too, the prefix
                    // check below skips the notification.
                    String url = jsonObject.optString("url", e_2.j.e());
                    // optInt gives 0 for a missing or non-numeric channel, and then the id comes
                    // from the hashCode of pushmsgid. For example, pushmsgid "abc" gives 96354,
                    // and a missing pushmsgid throws JSONException.
                    int notificationId = jsonObject.optInt("channel");
                    if (notificationId == 0) {
                        notificationId = jsonObject.getString("pushmsgid").hashCode();
                    }
                    // URLs outside this app's scheme prefix produce no notification at all.
                    if (!TextUtils.isEmpty(url) && url.startsWith(AppContext.getEnvironment().getSchemePrefix())) {
                        Intent targetIntent;
                        if (url.substring(AppContext.getEnvironment().getSchemePrefix().length()).startsWith("homepage")) {
                            targetIntent = new Intent(AppContext.getContext(), SplashActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                            targetIntent.addFlags(335544320);
                        } else {
                            targetIntent = new Intent("android.intent.action.VIEW");
                            targetIntent.setData(Uri.parse(url));
                            // Setting the package limits resolution of the VIEW intent to
                            // activities in this app.
                            targetIntent.setPackage(context.getPackageName());
                            // A receiver's context is usually not an Activity, and starting an
                            // activity from a non-Activity context needs NEW_TASK.
                            if (!(context instanceof Activity)) {
                                // FLAG_ACTIVITY_NEW_TASK
                                targetIntent.addFlags(268435456);
                            }
                        }
                        targetIntent.putExtra("RouterFrom", "push");
                        // Passing notificationId as the request code gives notifications with
                        // different ids their own PendingIntent, so their targets stay distinct.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, targetIntent, 134217728);
                        String title = jsonObject.optString("title", e_2.j.d());
                        // content is required, so a message without it throws JSONException and
                        // shows nothing, even though the PendingIntent was already built.
                        String content = jsonObject.getString("content");
                        NotificationHandler.INSTANCE.showNotification(notificationId, title, content, pendingIntent);
                    }
                } catch (JSONException e) {
                    LogUtils.error("push", "parse message error", e);
                    this.logger.error(e, "parse message error", e.getMessage());
                }
            }
        }
    }
}
