package com.meituan.retail.c.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.client.android.CaptureFragment;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Scanner: the route table's /scancode/launch opens RetailCaptureActivity after its camera
 * permission check; the capture fragment reads camera frames with zxing's reader, and a scanned
 * code opens the page the backend links it to (or hands the code back to a caller that asked).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class RetailCaptureTest {

    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(7, "Quay store", 31.20, 121.40);
        server.addStore(8, "Hill store", 31.30, 121.50);
        server.addGoods(7, 701, "Plums", "Fruit", 450);
        server.addGoods(8, 801, "Figs", "Fruit", 650);
        server.addBarCode(701, "6901234567892");
        server.addBarCode(801, "6909876543210");
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        idle();
        app.getBootstrap().awaitAsync(30000);
        idle();
        // no store chosen yet (the store manager outlives a test)
        PoiManager.getInstance().resetToNone();
        ShadowDialog.reset();
        ShadowToast.reset();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The link through the package manager to the router screen, which routes it. */
    private RouterActivity routed(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(RouterActivity.class.getName(), info.activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, view.setClassName(app, info.activityInfo.name)).setup().get();
        idle();
        return router;
    }

    private RetailCaptureActivity openScanner(Intent intent) {
        RetailCaptureActivity capture = Robolectric.buildActivity(RetailCaptureActivity.class, intent).setup().get();
        idle();
        // what was started before this screen is not its doing
        while (shadowOf(capture).getNextStartedActivityForResult() != null) {
        }
        // The preview surface comes up
        CaptureFragment fragment = fragment(capture);
        SurfaceView preview = (SurfaceView) fragment.getView().findViewById(com.google.zxing.client.android.R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle();
        return capture;
    }

    private static CaptureFragment fragment(RetailCaptureActivity capture) {
        return (CaptureFragment) capture.getSupportFragmentManager().findFragmentById(com.google.zxing.client.android.R.id.capture_container);
    }

    /** The camera shows the text as a QR code: an NV21 frame of the preview size, the code in the middle. */
    private static void showCode(RetailCaptureActivity capture, String text) throws Exception {
        Camera camera = ReflectionHelpers.getField(fragment(capture).getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void scanRouteOpensTheScannerWhoseScannedCodeOpensTheGoodsOfTheChosenStore() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RouterActivity router = routed("iretail://www.retail.com/scancode/launch");
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(RetailCaptureActivity.class.getName(), next.getComponent().getClassName());

        RetailCaptureActivity capture = openScanner(next);
        // No store chosen yet: the backend's stores are offered, the pick is the store to scan in
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog stores = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = stores.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Quay store", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        idle();

        showCode(capture, "6901234567892");
        await(() -> shadowOf(capture).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(capture).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals("iretail://www.retail.com/detail?poi_id=7&selected_sku_id=701&from=scan", opened.intent.getDataString());
        assertTrue(server.requests().contains("GET /api/c/poi/7/barcode"));
    }

    /** Opens the scanner by its route with the camera allowed and picks the store at the index. */
    private RetailCaptureActivity scannerInStore(int storeIndex) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RetailCaptureActivity capture = openScanner(shadowOf(routed("iretail://www.retail.com/scancode/launch")).getNextStartedActivity());
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(storeIndex);
        idle();
        return capture;
    }

    @Test
    public void aCodeOnlyAnotherStoreSellsSwitchesToThatStoreBeforeOpeningItsGoods() throws Exception {
        RetailCaptureActivity capture = scannerInStore(0);
        showCode(capture, "6909876543210");
        await(() -> ShadowToast.getLatestToast() != null && "Switched to Hill store".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Switched to Hill store", ShadowToast.getTextOfLatestToast());
        // the goods opens once the toast has been read
        assertNull(shadowOf(capture).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals("iretail://www.retail.com/detail?poi_id=8&selected_sku_id=801&from=scan", opened.intent.getDataString());
        assertTrue(server.requests().contains("GET /api/c/poi/8/info/v4"));
    }

    @Test
    public void aFrameWithoutCodeIsReadAgainAndAnUnknownCodeToastsTheBackendsMessageThenScansOn() throws Exception {
        RetailCaptureActivity capture = scannerInStore(0);
        // a blank frame: nothing decoded, the next frame is asked for
        Camera camera = ReflectionHelpers.getField(fragment(capture).getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(blank, (byte) 0x80);
        shadowOf(camera).invokePreviewCallback(blank);
        await(() -> false);
        assertTrue(server.requests().stream().noneMatch(r -> r.endsWith("/barcode")));

        showCode(capture, "0000000000000");
        await(() -> "No goods for the code 0000000000000".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No goods for the code 0000000000000", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(capture).getNextStartedActivityForResult());
        // scanning goes on 1.3 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        showCode(capture, "6901234567892");
        await(() -> shadowOf(capture).peekNextStartedActivityForResult() != null);
        assertEquals("iretail://www.retail.com/detail?poi_id=7&selected_sku_id=701&from=scan",
                shadowOf(capture).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void withoutTheCameraPermissionTheScanRouteOpensNothingAndOffersTheSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        RouterActivity router = routed("iretail://www.retail.com/scancode/launch");
        assertNull(shadowOf(router).getNextStartedActivity());
        android.support.v7.app.AlertDialog settings = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aCallerAskingForTheCodeGetsItBackWithoutAStorePicker() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RetailCaptureActivity capture = openScanner(new Intent(app, RetailCaptureActivity.class).putExtra(RetailCaptureActivity.FOR_RESULT, true));
        assertNull(ShadowDialog.getLatestDialog());
        showCode(capture, "https://retail.test/coupon?id=5");
        await(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("https://retail.test/coupon?id=5", shadowOf(capture).getResultIntent().getStringExtra(RetailCaptureActivity.RESULT_URL));
        assertTrue(server.requests().stream().noneMatch(r -> r.endsWith("/barcode")));
    }
}
