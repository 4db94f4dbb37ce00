package com.dianping.base.push.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.networklog.LogConfig;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.elephant.initimpl.push.MallPushReceiver;
import com.sankuai.network.R;
import com.sankuai.network.debug.LoganTestActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import loganserver.LoganServer;
import server.RetailServer;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The push service's vendor channels, receivers and screens, reached as the vendors and the system reach them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetailApplication.class)
public class PushServiceTest {
    private static final String HOME = "iretail://www.retail.com/main/home";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app's first start stage ran (its network layer takes the token the service announces);
        // the account manager reads the sign-in store, which the later stages make.
        com.meituan.passport.UserCenter.getInstance(app);
        PushServiceController.startService(app);
    }

    private static byte[] message(String id, long expired, int passThrough) throws Exception {
        return new JSONObject().put("pushmsgid", id).put("groupid", "g1").put("expired", expired)
                .put("passthrough", passThrough).put("title", "Pears on offer").put("content", "Fresh today")
                .put("url", HOME).toString().getBytes("UTF-8");
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A field of the last report sent to the push server ("msg.type" reads into the message part). */
    private String lastReport(String field) throws Exception {
        List<String> reports = PushMessageDispatcher.getInstance(app).getSentReports();
        Object report = new JSONObject(reports.get(reports.size() - 1));
        for (String name : field.split("\\.")) {
            report = ((JSONObject) report).get(name);
        }
        return String.valueOf(report);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Starts a service the way the vendor SDK does: by an intent the package manager resolves. */
    private <T extends Service> ServiceController<T> startService(Class<T> type, Intent intent) {
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        assertEquals(type.getName(), found.get(0).serviceInfo.name);
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    @Test
    public void hwPushMessageReceiver_messageShowsNotification_tapReportsClickAndOpensTarget() throws Exception {
        broadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", message("hw-1", 0, 0)));

        assertEquals(101, Integer.parseInt(lastReport("code")));
        assertEquals(4, Integer.parseInt(lastReport("msg.type")));
        Notification shown = notifications().get(0);
        assertEquals("Pears on offer", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh today", shown.extras.getString(Notification.EXTRA_TEXT));

        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // NotificationClickReceiver opens the message's link and reports the click
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse(HOME), opened.getData());
        assertEquals(201, Integer.parseInt(lastReport("code")));
        assertEquals("hw-1", lastReport("msg.pushmsgid"));
    }

    @Test
    public void hwPushMessageReceiver_duplicateAndExpiredMessagesAreNotShown() throws Exception {
        broadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", message("hw-2", 0, 0)));
        broadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", message("hw-2", 0, 0)));
        assertEquals(102, Integer.parseInt(lastReport("code")));
        broadcast(new Intent("com.huawei.android.push.intent.RECEIVE")
                .putExtra("msg_data", message("hw-3", System.currentTimeMillis() - 1000, 0)));
        assertEquals(103, Integer.parseInt(lastReport("code")));
        assertEquals(1, notifications().size());
    }

    @Test
    public void hwPushMessageReceiver_tokenBroadcastStoresTheToken() throws Exception {
        broadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-token-7".getBytes()));

        assertEquals("hw-token-7", PushPreferences.getInstance(app).getString("hwPushToken", ""));
        assertEquals("hw-token-7", lastReport("token"));
        int sent = PushMessageDispatcher.getInstance(app).getSentReports().size();
        broadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-token-7".getBytes()));
        assertEquals("the same token is not bound again", sent, PushMessageDispatcher.getInstance(app).getSentReports().size());
    }

    @Test
    public void hwPushMessageReceiver_passThroughMessageGoesToTheAppAsBroadcast() throws Exception {
        broadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", message("hw-4", 0, 1)));

        Intent handed = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(sent.getAction())) {
                handed = sent;
            }
        }
        assertEquals("hw-4", new JSONObject(handed.getStringExtra("message")).getString("pushmsgid"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void geTuiIntentService_messageAndClientId() throws Exception {
        startService(GeTuiIntentService.class, new Intent("com.igexin.sdk.action.service.message")
                .setComponent(new ComponentName(app, GeTuiIntentService.class))
                .putExtra("action", 10001).putExtra("payload", message("gt-1", 0, 3)));
        assertEquals(101, Integer.parseInt(lastReport("code")));
        assertTrue(PushMessageStore.getInstance(app).isReceived("gt-1"));

        startService(GeTuiIntentService.class, new Intent().setComponent(new ComponentName(app, GeTuiIntentService.class))
                .putExtra("action", 10002).putExtra("clientid", "gt-client-9"));
        assertEquals("gt-client-9", PushPreferences.getInstance(app).getString("gtClientId", ""));
    }

    @Test
    public void geTuiIntentService_clientIdWithoutPushTokenIsNotBound() {
        app.getSharedPreferences("dppush", Context.MODE_PRIVATE).edit().remove("token").commit();
        startService(GeTuiIntentService.class, new Intent().setComponent(new ComponentName(app, GeTuiIntentService.class))
                .putExtra("action", 10002).putExtra("clientid", "gt-client-10"));
        assertEquals("", PushPreferences.getInstance(app).getString("gtClientId", ""));
    }

    @Test
    public void geTuiPushService_runsTheSdkCore() {
        ServiceController<GeTuiPushService> service = startService(GeTuiPushService.class,
                new Intent().setComponent(new ComponentName(app, GeTuiPushService.class)));
        assertNotNull(service.get());
        service.destroy();
    }

    @Test
    public void mzPushService_setsUpOnCreate() {
        ServiceController<MZPushService> service = startService(MZPushService.class,
                new Intent().setComponent(new ComponentName(app, MZPushService.class)));
        assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(null, 0, 2));
        service.destroy();
    }

    @Test
    public void oppoPushService_messageShowsNotification() throws Exception {
        startService(com.dianping.base.push.pushservice.oppo.OPPOPushService.class,
                new Intent("com.coloros.mcs.action.RECEIVE_MCS_MESSAGE").putExtra("type", 4105)
                        .putExtra("content", new String(message("op-1", 0, 0), "UTF-8")));
        assertEquals(101, Integer.parseInt(lastReport("code")));
        assertEquals(6, Integer.parseInt(lastReport("msg.type")));
        assertEquals("Pears on offer", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        startService(com.dianping.base.push.pushservice.oppo.OPPOPushService.class,
                new Intent("com.coloros.mcs.action.RECEIVE_MCS_MESSAGE").putExtra("type", 4105).putExtra("content", "not json"));
        assertEquals(100, Integer.parseInt(lastReport("code")));
    }

    @Test
    public void vivoReceiverImpl_regIdStoredAndTapOpensContent() {
        broadcast(new Intent("com.vivo.pushclient.action.RECEIVE").putExtra("command", 1).putExtra("regId", "vivo-5"));
        assertEquals("vivo-5", PushPreferences.getInstance(app).getString("vivoPushId", ""));

        broadcast(new Intent("com.vivo.pushclient.action.RECEIVE").putExtra("command", 2).putExtra("customContent", HOME));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse(HOME), opened.getData());
        assertEquals(app.getPackageName(), opened.getPackage());
    }

    @Test
    public void hwPushDetailActivity_clickReportsAndOpensTheTarget() throws Exception {
        Intent click = new Intent("com.dianping.dpmtpush.CLICK_NOTIFICATION").setPackage(app.getPackageName())
                .putExtra("realIntent", new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/main")))
                .putExtra("jsonMsg", new JSONObject().put("pushmsgid", "d-1").put("pushchannel", 6).toString());
        ResolveInfo found = app.getPackageManager().resolveActivity(click, 0);
        assertEquals(HWPushDetailActivity.class.getName(), found.activityInfo.name);

        HWPushDetailActivity screen = Robolectric.buildActivity(HWPushDetailActivity.class, click).create().get();
        assertTrue(screen.isFinishing());
        assertEquals(201, Integer.parseInt(lastReport("code")));
        assertEquals(6, Integer.parseInt(lastReport("msg.type")));
        assertEquals("com.meituan.retail.android.router.RouterActivity",
                shadowOf(app).getNextStartedActivity().resolveActivity(app.getPackageManager()).getClassName());
    }

    @Test
    public void hwPushDetailActivity_pushUriOpensTheDetailUrl() throws Exception {
        String detail = new JSONObject().put("detail", new JSONObject().put("url", HOME).put("pushmsgid", "d-2")).toString();
        Intent view = new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("dpmtpush").appendPath("push")
                .appendQueryParameter("detail", detail).build());
        assertEquals(HWPushDetailActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        Robolectric.buildActivity(HWPushDetailActivity.class, view).create();
        assertEquals(Uri.parse(HOME), shadowOf(app).getNextStartedActivity().getData());
        assertEquals("d-2", lastReport("msg.pushmsgid"));
    }

    @Test
    public void hwPushDetailActivity_oppoNotificationTapOpensTheDetailUrl() throws Exception {
        Intent tap = new Intent("dpmtpush.action.oppopush").setPackage(app.getPackageName())
                .putExtra("detail", new JSONObject().put("url", HOME).put("pushmsgid", "o-3").put("pushchannel", 6).toString());
        assertEquals(HWPushDetailActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        Robolectric.buildActivity(HWPushDetailActivity.class, tap).create();
        assertEquals(Uri.parse(HOME), shadowOf(app).getNextStartedActivity().getData());
        assertEquals(6, Integer.parseInt(lastReport("msg.type")));
        assertEquals("o-3", lastReport("msg.pushmsgid"));
    }

    @Test
    public void pushStartReceiver_startsOnlyWithANetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        broadcast(new Intent().setComponent(new ComponentName(app, PushStartReceiver.class)).putExtra("pushTag", "tag-a"));
        assertEquals("tag-a", PushPreferences.getInstance(app).getString("pushTag", null));
        assertFalse(PushServiceController.isStarted());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent().setComponent(new ComponentName(app, PushStartReceiver.class)));
        assertEquals("", PushPreferences.getInstance(app).getString("pushTag", null));
        assertTrue(PushServiceController.isStarted());
    }

    private void askForTheLogOf(String day) throws Exception {
        broadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE").putExtra("message",
                new JSONObject().put("extra", new JSONObject().put("logdate", day).put("networkType", "wifi")).toString()));
    }

    /** The status the Logan test screen keeps for its first day (2 sent, 3 no log, 4 refused), once it has one. */
    private static int sendStatus(ListView list) throws Exception {
        Field entries = LoganTestActivity.class.getDeclaredField("entries");
        entries.setAccessible(true);
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LoganTestActivity.LogFileEntry entry =
                    ((List<LoganTestActivity.LogFileEntry>) entries.get(list.getContext())).get(0);
            if (entry.status != 0) {
                return entry.status;
            }
            Thread.sleep(20);
        }
        return 0;
    }

    @Test
    public void logReportReceiver_passThroughLogRequestUploadsThatDaysLog() throws Exception {
        LoganServer server = new LoganServer().start();
        try {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            LogConfig.init(app);
            LogConfig.write("pears sold out at store 7", 3, new String[]{"stock"});
            LoganTestActivity screen = Robolectric.buildActivity(LoganTestActivity.class,
                    new Intent().setComponent(new ComponentName(app, LoganTestActivity.class))).setup().get();

            askForTheLogOf(today);
            assertEquals(2, sendStatus((ListView) screen.findViewById(R.id.debug_logan_test)));
            assertTrue(server.log(null, today).contains("[stock] pears sold out at store 7"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void logUpload_aRefusingServerAndADayWithoutLogAreReportedAsSuch() throws Exception {
        LoganServer server = new LoganServer().start();
        try {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            LogConfig.init(app);
            LogConfig.write("a line", 3, new String[0]);
            LoganTestActivity screen = Robolectric.buildActivity(LoganTestActivity.class,
                    new Intent().setComponent(new ComponentName(app, LoganTestActivity.class))).setup().get();
            ListView list = screen.findViewById(R.id.debug_logan_test);

            server.setRefusing(true);
            askForTheLogOf(today);
            assertEquals(4, sendStatus(list));
            assertNull(server.log(null, today));

            // the day's file is gone (cleaned up) when the screen's row is tapped
            server.setRefusing(false);
            for (File file : new File(LogConfig.getLogDir()).listFiles()) {
                assertTrue(file.delete());
            }
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            long end = System.currentTimeMillis() + 5000;
            while (sendStatus(list) != 3 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(3, sendStatus(list));
            assertNull(server.log(null, today));
        } finally {
            server.stop();
        }
    }

    @Test
    public void loganTestActivity_listsTheDaysLogged() {
        LogConfig.init(app);
        LogConfig.write("a line", 3, new String[0]);
        Intent open = new Intent().setComponent(new ComponentName(app, LoganTestActivity.class));
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));

        LoganTestActivity screen = Robolectric.buildActivity(LoganTestActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.debug_logan_test);
        assertEquals(1, list.getAdapter().getCount());
        TextView label = list.getAdapter().getView(0, null, list).findViewById(R.id.logan_date_tv);
        assertTrue(label.getText().toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    /** The app's own push handling: a pass-through message becomes the app's notification; a token broadcast stores the token for the user. */
    @Test
    @Config(application = RetailApplication.class, instrumentedPackages = "com.dianping.base.push.pushservice.sandbox")
    public void mallPushReceiver_passThroughMessageShowsTheAppsNotification_tokenBroadcastStoresIt() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        long end = System.currentTimeMillis() + 10_000;
        boolean registered = false;
        while (!registered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                registered |= wrapper.getBroadcastReceiver() instanceof MallPushReceiver;
            }
            Thread.sleep(20);
        }
        assertTrue(registered);
        User user = new User();
        user.id = 42;
        user.token = "user-token-42";
        UserCenter.getInstance(app).loginSuccess(user, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user-token-42", app.getSharedPreferences("retail_push_token", Context.MODE_PRIVATE)
                .getString("reported_user_token", null));

        broadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", new JSONObject(
                new String(message("app-1", 0, 1), "UTF-8")).put("pushtoken", "pt").toString().getBytes("UTF-8")));
        Notification shown = null;
        for (Notification notification : notifications()) {
            if ("Pears on offer".equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                shown = notification;
            }
        }
        assertEquals("Fresh today", shown.extras.getString(Notification.EXTRA_TEXT));

        broadcast(new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN"));
        assertEquals("user-token-42", app.getSharedPreferences("retail_push_token", Context.MODE_PRIVATE)
                .getString("reported_user_token", null));
    }

    /** A tap on the notification the app's MallPushReceiver shows is reported to the backend, and the link opens. */
    @Test
    @Config(application = RetailApplication.class, instrumentedPackages = "com.meituan.retail.elephant.initimpl.push")
    public void notificationBroadcastReceiver_tapOnTheAppsNotificationIsReportedToTheBackend() throws Exception {
        RetailServer server = RetailServer.start();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RetailApplication) app).getBootstrap().awaitAsync(30000));
        boolean registered = false;
        for (int i = 0; i < 500 && !registered; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                registered |= wrapper.getBroadcastReceiver() instanceof MallPushReceiver;
            }
            Thread.sleep(20);
        }
        assertTrue(registered);
        User user = new User();
        user.id = 47;
        user.token = "user-token-47";
        UserCenter.getInstance(app).loginSuccess(user, 0);
        shadowOf(Looper.getMainLooper()).idle();

        broadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE").putExtra("message", new JSONObject()
                .put("url", "iretail://www.retail.com/setting").put("pushmsgid", "msg-47").put("groupid", "g-47")
                .put("pushtoken", "pt-47").put("title", "Your settings").put("content", "Have a look").toString()));
        Notification shown = null;
        for (Notification notification : notifications()) {
            if ("Your settings".equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                shown = notification;
            }
        }
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("msg-47", opened.getData().getQueryParameter("pushid"));
        for (int i = 0; i < 250 && server.pushCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, server.pushCallbacks().size());
        RetailServer.PushCallback report = server.pushCallbacks().get(0);
        assertEquals("msg-47", report.pushId);
        assertEquals("g-47", report.user);
        assertEquals("pt-47", report.pushToken);
        assertEquals(2, report.action);
    }

    @Test
    public void medusaReporter_dailyUploadTriesAgainWhenNoUploadHasSucceededYet() throws Exception {
        // token and device id are known, but the first upload failed, so no upload day is stored
        PreferenceStore store = PreferenceStore.getInstance(app, "medusa");
        store.putString("pushToken", "medusa-token-1");
        store.putString("deviceID", "medusa-device-1");
        MedusaReporter reporter = new MedusaReporter(app);
        assertTrue(reporter.isDailyUpdateDue());

        reporter.uploadDaily();
        boolean sent = false;
        for (int i = 0; i < 250 && !sent; i++) {
            sent = com.meituan.metrics.traffic.hurl.b.getUrls().contains(reporter.getReportUrl());
            Thread.sleep(20);
        }
        assertTrue("the daily upload is sent", sent);
    }
}
