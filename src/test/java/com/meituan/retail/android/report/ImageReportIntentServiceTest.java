package com.meituan.retail.android.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.model.report.SaveImageResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import server.RetailServer;

/**
 * ImageReportIntentService, started for a scan image: it uploads the image with a token the retail
 * server issued and saves the scan result with the image's link; while no token can be had it keeps
 * the image and its result on the device, and sends them up with the next report.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the service caches its upload token in a static field.
@Config(instrumentedPackages = "com.meituan.retail.android.report")
public class ImageReportIntentServiceTest {

    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    @Test
    public void imageReportIntentServiceKeepsAnImageWhileUploadsAreClosedAndSendsItWithTheNext() throws Exception {
        RetailServer server = RetailServer.start();
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        File kept = app.getDir("image", Context.MODE_PRIVATE);

        server.setImageUploadsOpen(false);
        run(app, 7, 3, "6901234567892", "no such goods");
        for (int i = 0; i < 100 && count(kept) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, count(kept));
        assertTrue(server.scanResults().isEmpty());

        server.setImageUploadsOpen(true);
        run(app, 8, 4, "6900000000001", "sold out");
        List<SaveImageResult> saved = server.scanResults();
        for (int i = 0; i < 100 && (saved.size() < 2 || count(kept) > 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            saved = server.scanResults();
        }
        assertEquals(2, saved.size());
        assertEquals(8, saved.get(0).poiId);
        assertEquals("6900000000001", saved.get(0).scanResult);
        assertEquals(4, saved.get(0).code);
        // the image kept on the device goes up with its own result, and is then removed
        assertEquals(7, saved.get(1).poiId);
        assertEquals("no such goods", saved.get(1).errorMsg);
        assertTrue(saved.get(1).imageUrl.startsWith(server.url() + "images/"));
        assertEquals(0, count(kept));
    }

    @Test
    public void imageReportIntentServiceKeepsAnImageWhoseUploadFailsWithAToken() throws Exception {
        RetailServer server = RetailServer.start();
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        File kept = app.getDir("image", Context.MODE_PRIVATE);

        run(app, 7, 3, "6901234567892", "no such goods");
        for (int i = 0; i < 100 && server.scanResults().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, server.scanResults().size());

        // the server forgets the token the service keeps, and issues no new one
        server.clear();
        server.setImageUploadsOpen(false);
        run(app, 8, 4, "6900000000001", "sold out");
        for (int i = 0; i < 100 && count(kept) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, count(kept));
    }

    /** Starts the service the way startUpload does, as the package manager resolves the intent. */
    private static void run(Context app, long poiId, int code, String scan, String error) {
        ImageReportIntentService.startUpload(app, IMAGE, code, poiId, scan, error);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(app.getPackageManager().resolveService(started, 0));
        Robolectric.buildService(ImageReportIntentService.class, started).create().startCommand(0, 1);
    }

    private static int count(File dir) {
        File[] files = dir.listFiles();
        return files == null ? 0 : files.length;
    }
}
