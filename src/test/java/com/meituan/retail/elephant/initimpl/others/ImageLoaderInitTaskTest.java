package com.meituan.retail.elephant.initimpl.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.image.mt.view.PaintView;
import com.meituan.retail.elephant.initimpl.app.AppConfig;
import com.meituan.retail.elephant.initimpl.app.AppInfo;
import com.meituan.retail.elephant.initimpl.oom.OomInitTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The image loader init task (lazy stage) and the OOM task's trim hook. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderInitTaskTest {

    @Test
    public void afterTheTaskAnImageViewShowsItsFileImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application's first step, before any init task.
        AppDelegate.init(app, new AppInfo(), new AppConfig());
        new ImageLoaderInitTask().initialize(app);
        // Memory at 90% only clears the loader's memory cache; loading keeps working.
        OomInitTask.trimImages(app, 0.9f);

        File file = new File(app.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PaintView view = new PaintView(app);
        view.setImageURI(Uri.fromFile(file));

        long end = System.currentTimeMillis() + 5000;
        while (!loaded(view) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded(view));
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aTrimFromTheMonitorThreadClearsTheMemoryCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDelegate.init(app, new AppInfo(), new AppConfig());
        new ImageLoaderInitTask().initialize(app);
        File file = new File(app.getCacheDir(), "trim.png");
        assertEquals(4, show(app, file, 4));
        // The monitor samples memory on its own thread; at 90% the cache is cleared, so the
        // changed file is read again.
        Thread monitor = new Thread(() -> OomInitTask.trimImages(app, 0.9f));
        monitor.start();
        monitor.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, show(app, file, 6));
    }

    private static int show(Application app, File file, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PaintView view = new PaintView(app);
        view.setImageURI(Uri.fromFile(file));
        long end = System.currentTimeMillis() + 5000;
        while (!loaded(view) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    private static boolean loaded(PaintView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }
}
