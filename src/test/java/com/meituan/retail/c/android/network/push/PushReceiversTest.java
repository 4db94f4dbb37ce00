package com.meituan.retail.c.android.network.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dianping.base.push.pushservice.PushServiceController;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.utils.PushSettings;
import com.meituan.retail.app.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/**
 * The retail network layer's push receivers, registered in the manifest: a pass-through message
 * broadcast shows the notification MallPushReceiver builds for a signed-in user; a token broadcast
 * reports the push service's token to the retail server, which stores it for the user.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the sign-in and network singletons stay with these tests.
@Config(instrumentedPackages = "com.meituan.retail.c.android.network.push")
public class PushReceiversTest {

    private static final String MESSAGE = "com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE";

    private static Context signIn(String token) {
        Context app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.id = 42;
        user.token = token;
        UserCenter.getInstance(app).loginSuccess(user, 1);
        return app;
    }

    private static NotificationManager notifications(Context app) {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void mallPushReceiverShowsTheMessageOfASignedInUser() {
        Context app = signIn("user-token-1");
        app.sendBroadcast(new Intent(MESSAGE).putExtra("message",
                "{\"url\":\"iretail://shop.example/homepage\",\"channel\":7,\"title\":\"Pears are in\",\"content\":\"Fresh pears at your store\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf(notifications(app)).getNotification(7);
        assertNotNull(shown);
        assertEquals("Pears are in", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh pears at your store", shown.extras.getString(Notification.EXTRA_TEXT));
        // a homepage link restarts from the splash screen
        ShadowPendingIntent tap = shadowOf(shown.contentIntent);
        assertEquals(SplashActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void mallPushReceiverIdsAMessageWithoutChannelByItsMessageIdAndOpensItsLink() {
        Context app = signIn("user-token-1");
        app.sendBroadcast(new Intent(MESSAGE).putExtra("message",
                "{\"url\":\"iretail://shop.example/goods?id=5\",\"pushmsgid\":\"m-9\",\"title\":\"Milk\",\"content\":\"Half price\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf(notifications(app)).getNotification("m-9".hashCode());
        assertNotNull(shown);
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("iretail://shop.example/goods?id=5", opened.getDataString());
        assertEquals(app.getPackageName(), opened.getPackage());
    }

    @Test
    public void mallPushReceiverShowsNothingSignedOutOrForAnOutsideLinkOrWithoutContent() {
        Context app = RuntimeEnvironment.getApplication();
        UserCenter.getInstance(app).logout();
        app.sendBroadcast(new Intent(MESSAGE).putExtra("message",
                "{\"url\":\"iretail://shop.example/homepage\",\"channel\":1,\"content\":\"a\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(notifications(app)).getAllNotifications().isEmpty());

        signIn("user-token-1");
        app.sendBroadcast(new Intent(MESSAGE).putExtra("message",
                "{\"url\":\"https://elsewhere.example/x\",\"channel\":2,\"content\":\"b\"}"));
        app.sendBroadcast(new Intent(MESSAGE).putExtra("message",
                "{\"url\":\"iretail://shop.example/homepage\",\"channel\":3}"));
        app.sendBroadcast(new Intent(MESSAGE).putExtra("message", "not json"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(notifications(app)).getAllNotifications().isEmpty());
    }

    @Test
    public void pushTokenReceiverReportsTheNewTokenToTheServerOnce() throws Exception {
        RetailServer server = RetailServer.start();
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        signIn("user-token-2");
        PushServiceController.startService(app);
        String pushToken = PushServiceController.getPushToken(app);
        // the service announces its new token: that report is done before this test's own broadcast
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !PushSettings.getInstance(app).isPushTokenReported(); i++) {
            Thread.sleep(50);
        }
        PushSettings.getInstance(app).setPushTokenReported(true);

        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN"));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && server.reportedPushToken("user-token-2") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(pushToken, server.reportedPushToken("user-token-2"));
        for (int i = 0; i < 100 && !PushSettings.getInstance(app).isPushTokenReported(); i++) {
            Thread.sleep(50);
        }
        assertTrue(PushSettings.getInstance(app).isPushTokenReported());
        assertEquals(pushToken, PushSettings.getInstance(app).getReportedPushToken());

        // a token already reported is not sent again until the push service issues one
        int reports = count(server, "GET /api/c/activity/push/token/report");
        PushTokenReporter.INSTANCE.report(app);
        Thread.sleep(300);
        assertEquals(reports, count(server, "GET /api/c/activity/push/token/report"));
    }

    @Test
    public void theTokenThePushServiceIssuesAtTheStartIsReportedToTheServer() throws Exception {
        RetailServer server = RetailServer.start();
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        UserCenter.getInstance(app).logout();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        // the start's push task starts the service a few seconds later; its token goes out for the guest
        for (int i = 0; i < 300 && (PushServiceController.getPushToken(app).isEmpty()
                || !PushServiceController.getPushToken(app).equals(server.reportedPushToken(""))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(PushServiceController.getPushToken(app), server.reportedPushToken(""));
    }

    @Test
    public void pushStatusReceiverLogsTheStatusOfTheService() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_STATUS").putExtra("status", 3));
        shadowOf(Looper.getMainLooper()).idle();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("push")) {
            logged |= item.msg.equals("PushStatusReceiver#onReceive status:3");
        }
        assertTrue(logged);
    }

    private static int count(RetailServer server, String request) {
        int n = 0;
        for (String r : server.requests()) {
            if (r.equals(request)) {
                n++;
            }
        }
        return n;
    }
}
