package com.meituan.android.common.horn;

import android.content.Context;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import hornserver.HornServer;

/** For tests: the config client as a new process starts it, its config server the test's. */
public final class HornConfigs {

    private HornConfigs() {
    }

    /** A new process: Horn not yet started, its horn_server_url setting pointing at the server. */
    public static void newProcess(Context app, HornServer server) {
        ReflectionHelpers.setStaticField(Horn.class, "isInit", false);
        ReflectionHelpers.setStaticField(Horn.class, "context", null);
        ReflectionHelpers.setStaticField(HornClient.class, "context", null);
        ReflectionHelpers.setStaticField(HornAlarmManager.class, "instance", null);
        ReflectionHelpers.setStaticField(HornConfigManager.class, "instance", null);
        ReflectionHelpers.setStaticField(HornScheduleService.class, "instance", null);
        app.getSharedPreferences("HORN_DEBUG", Context.MODE_PRIVATE).edit()
                .putString("horn_server_url", server.baseUrl()).commit();
    }

    /** The server stops, and the setting no longer points at it (later tests of the sandbox keep this Horn). */
    public static void stop(Context app, HornServer server) {
        server.stop();
        app.getSharedPreferences("HORN_DEBUG", Context.MODE_PRIVATE).edit().remove("horn_server_url").commit();
    }

    /** Registers for the key through d and returns the config the callback hears (null: none). */
    public static String load(String key) throws InterruptedException {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        HornClient.a(key, (enable, result) -> answers.add(enable + " " + result));
        String answer = answers.poll(10, TimeUnit.SECONDS);
        if (answer == null) {
            throw new AssertionError("no config answer for " + key);
        }
        return answer.startsWith("true ") ? answer.substring(5) : null;
    }
}
