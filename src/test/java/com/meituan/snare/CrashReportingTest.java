package com.meituan.snare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meituan.crashreporter.c;
import com.meituan.crashreporter.thread.SafeTask;
import com.meituan.retail.android.app.RetailApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Crash reporting as the app starts it (CrashReporterInit in the deferred stage): snare's
 * CrashHandler takes an uncaught exception, writes the tombstone and the crash reporter records
 * it; a caught exception in a SafeTask is reported instead of thrown, with the page in front.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the start fills app-wide singletons and installs the crash handler.
@Config(instrumentedPackages = "com.meituan.snare")
public class CrashReportingTest {

    @Before
    public void startTheApp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void crashReporterInitRecordsAnUncaughtExceptionThroughTheCrashHandler() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.getInstance(), handler);
        int before = c.e().getCrashes().size();

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("basket total went negative");
        }, "p02-crash");
        worker.start();
        worker.join();

        List<JSONObject> crashes = c.e().getCrashes();
        assertEquals(before + 1, crashes.size());
        JSONObject crash = crashes.get(crashes.size() - 1);
        assertEquals("crash", crash.getString("category"));
        assertEquals("java", crash.getString("type"));
        assertTrue(crash.getString("crash").contains("basket total went negative"));
        String tombstone = new String(Files.readAllBytes(
                new File(EnvironmentInfo.getInstance().getCrashDir()).toPath()), StandardCharsets.UTF_8);
        assertTrue(tombstone.startsWith("****************Tombstone****************\n"));
        assertTrue(tombstone.contains("IllegalStateException: basket total went negative"));
    }

    @Test
    // a sandbox of this test's own, so the start it runs is the first of its process
    @Config(instrumentedPackages = {"com.meituan.snare", "com.meituan.crashreporter"})
    public void aFailingSafeTaskIsReportedNotThrownWithThePageInFront() throws Exception {
        Robolectric.buildActivity(CartPage.class).setup();
        int before = c.e().getCrashes().size();
        new SafeTask() {
            @Override
            public void execute() {
                throw new ArithmeticException("split of 0 parcels");
            }
        }.run();

        List<JSONObject> crashes = c.e().getCrashes();
        assertEquals(before + 1, crashes.size());
        JSONObject crash = crashes.get(crashes.size() - 1);
        assertEquals("safeRun", crash.getString("category"));
        assertTrue(crash.getString("crash").contains("ArithmeticException: split of 0 parcels"));
        // the crash reporter's lifecycle tracker saw the page resume
        assertEquals(CartPage.class.getName(), crash.getString("page"));
    }

    /** A page of the test's own. */
    public static class CartPage extends Activity {
    }
}
