package com.meituan.android.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.screenshot.view.ScreenShotView;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.elephant.web.CommonWebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import server.RetailServer;

/**
 * The screenshot page as the app opens it: with a screen in front, a new image in the device's
 * media store opens it on that image; mark draws lines, mosaic draws the pixelated image; send
 * uploads what was drawn and hands its link on to the feedback web page.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the start and the screenshot manager's state stay with this test.
@Config(instrumentedPackages = "com.meituan.android.screenshot")
public class ScreenShotActivityTest {

    /** The device's media store (the system's provider): the images on it, by id, and their files. */
    public static class DeviceMediaStore extends ContentProvider {
        static final Map<Long, String> IMAGES = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            String path = IMAGES.get(ContentUris.parseId(uri));
            if (path != null) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aNewImageOpensThePage_markAndMosaicDrawTheirWay_sendHandsTheImageOn() throws Exception {
        RetailServer server = RetailServer.start();
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        // a screen in front
        Robolectric.buildActivity(Activity.class).setup();

        // a screenshot lands in the media store
        File shot = new File(app.getFilesDir(), "shot.png");
        ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "png", shot);
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        DeviceMediaStore.IMAGES.put(7L, shot.getPath());
        app.getContentResolver().notifyChange(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenShotActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals(shot.getPath(), opened.getStringExtra("screen_shot_img_uri"));

        ScreenShotActivity page = Robolectric.buildActivity(ScreenShotActivity.class, opened).setup().get();
        ScreenShotView image = page.findViewById(R.id.screen_shot_img);
        View mark = page.findViewById(R.id.screen_shot_mark);
        View mosaic = page.findViewById(R.id.screen_shot_mosaic);
        View undo = page.findViewById(R.id.screen_shot_back);
        // the page opens marking, with nothing to undo
        assertTrue(mark.isSelected());
        assertFalse(undo.isEnabled());

        mosaic.performClick();
        assertTrue(mosaic.isSelected());
        assertFalse(mark.isSelected());
        stroke(image);
        assertTrue(undo.isEnabled());
        Paint mosaicStroke = lastStroke(image, 1);
        assertNotNull(mosaicStroke.getShader());

        mark.performClick();
        assertTrue(mark.isSelected());
        stroke(image);
        Paint markStroke = lastStroke(image, 2);
        assertEquals(page.getResources().getColor(R.color.screenshot_mark_line), markStroke.getColor());
        assertNull(markStroke.getShader());

        page.findViewById(R.id.screen_shot_commit).performClick();
        Intent web = null;
        for (int i = 0; i < 200 && web == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            web = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(web);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(server.requests().contains("POST /api/c/activity/statistic/image/upload"));
        String link = null;
        for (String pair : Uri.parse(web.getStringExtra("extra_url")).getEncodedQuery().split("&")) {
            String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8");
            if (value.startsWith("{")) {
                link = new JSONObject(value).getString("screenshotUrl");
            }
        }
        assertEquals(server.url() + "images/1.png", link);
    }

    /** Drags a finger across the image. */
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 80, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 80, 60, 0));
    }

    /** The paint of the last of the strokes the image draws (mosaic strokes show once the mosaic is made). */
    private static Paint lastStroke(View view, int strokes) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            view.draw(canvas);
            ShadowCanvas drawn = shadowOf(canvas);
            if (drawn.getPathPaintHistoryCount() == strokes) {
                return drawn.getDrawnPathPaint(drawn.getPathPaintHistoryCount() - 1);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the stroke is not drawn");
    }
}
