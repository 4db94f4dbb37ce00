package com.meituan.android.common.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import hornserver.HornServer;

/**
 * The remote config client (Horn) against the config server stand-in: a registered type loads its
 * config, HornPushReceiver reloads the type a push broadcast names, AlarmReceiver polls a type on
 * the interval the server gave, and the cache answers when the server cannot.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: Horn keeps its client in statics.
@Config(application = Application.class, instrumentedPackages = "com.meituan.android.common.horn")
public class HornTest {

    private HornServer server;
    private Application app;
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final HornCallback callback = new HornCallback() {
        @Override
        public void onChanged(boolean enable, String result) {
            answers.add(enable + " " + result);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new HornServer().start();
        app = RuntimeEnvironment.getApplication();
        // Each test stands for a new process.
        ReflectionHelpers.setStaticField(Horn.class, "isInit", false);
        ReflectionHelpers.setStaticField(Horn.class, "context", null);
        ReflectionHelpers.setStaticField(HornAlarmManager.class, "instance", null);
        ReflectionHelpers.setStaticField(HornConfigManager.class, "instance", null);
        ReflectionHelpers.setStaticField(HornScheduleService.class, "instance", null);
        app.getSharedPreferences("HORN_DEBUG", Context.MODE_PRIVATE).edit()
                .putString("horn_server_url", server.baseUrl()).apply();
        Horn.init(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hornPushReceiverReloadsTheTypeAPushNames() throws Exception {
        server.put("test_push", "{\"v\":1}", 0);
        Horn.register("test_push", callback);
        assertEquals("true {\"v\":1}", next());

        server.put("test_push", "{\"v\":2}", 0);
        app.sendBroadcast(new Intent("com.meituan.android.common.horn.HORN_PUSH").putExtra("type", "test_push"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true {\"v\":2}", next());
        assertEquals("[test_push:normal, test_push:push]", server.requests().toString());

        // A push for a type nobody registered loads nothing.
        app.sendBroadcast(new Intent("com.meituan.android.common.horn.HORN_PUSH").putExtra("type", "other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answers.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void alarmReceiverPollsATypeOnTheIntervalTheServerGave() throws Exception {
        server.put("test_poll", "{\"v\":1}", 2);
        Horn.register("test_poll", callback);
        assertEquals("true {\"v\":1}", next());
        server.put("test_poll", "{\"v\":2}", 2);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(60000L, alarm.getIntervalMs());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answers.poll(300, TimeUnit.MILLISECONDS));
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true {\"v\":2}", next());
        assertEquals("[test_poll:normal, test_poll:poll]", server.requests().toString());
    }

    @Test
    public void theCacheAnswersWhenTheServerCannotAndNoConfigDropsIt() throws Exception {
        server.put("test_cache", "{\"v\":1}", 0);
        Horn.register("test_cache", callback);
        assertEquals("true {\"v\":1}", next());

        server.stop();
        Horn.register("test_cache", callback);
        assertEquals("true {\"v\":1}", next());

        server = new HornServer().start();
        app.getSharedPreferences("HORN_DEBUG", Context.MODE_PRIVATE).edit()
                .putString("horn_server_url", server.baseUrl()).apply();
        Horn.register("test_cache", callback);
        assertEquals("false null", next());
        Horn.accessCache("test_cache", callback);
        assertEquals("false null", next());
        assertFalse(server.requests().contains("test_cache:cache"));
        assertTrue(server.requests().contains("test_cache:normal"));
    }

    private String next() throws InterruptedException {
        String answer = answers.poll(10, TimeUnit.SECONDS);
        assertTrue("no answer", answer != null);
        return answer;
    }
}
