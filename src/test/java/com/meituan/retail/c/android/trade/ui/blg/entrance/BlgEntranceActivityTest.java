package com.meituan.retail.c.android.trade.ui.blg.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureFragment;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.trade.ui.blg.poi.BlgPoiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/**
 * Scan and go: the route table's /selfshopping/launch (camera permission and sign-in first)
 * opens the entrance, a scanner in the store the app delivers from; a scanned code opens that
 * store's goods dialog, the bag opens its scan-and-go cart, and another store can be chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class BlgEntranceActivityTest {
    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addStore(10, "Hill store", 39.90, 116.40);
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        idle();
        PoiManager.getInstance().setPoiById(9, "FROM_TEST", new PoiManager.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiEntity entity) {
            }

            @Override
            public void onError(@NonNull com.meituan.retail.client.android.poi.base.ErrorResponse error) {
            }
        });
        idle();
        User user = new User();
        user.id = 77;
        user.token = "token-77";
        UserCenter.getInstance(app).loginSuccess(user, 1);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        UserCenter.getInstance(app).logout();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The entrance the route opens, as the router screen runs the app's route table, with its preview up. */
    private BlgEntranceActivity open() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/selfshopping/launch"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        idle();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(BlgEntranceActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        BlgEntranceActivity entrance = Robolectric.buildActivity(BlgEntranceActivity.class, page).setup().get();
        idle();
        SurfaceView preview = (SurfaceView) fragment(entrance).getView().findViewById(com.google.zxing.client.android.R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        idle();
        return entrance;
    }

    private static CaptureFragment fragment(BlgEntranceActivity entrance) {
        return (CaptureFragment) entrance.getSupportFragmentManager().findFragmentById(com.google.zxing.client.android.R.id.capture_container);
    }

    /** The camera shows the text as a QR code. */
    private static void showCode(BlgEntranceActivity entrance, String text) throws Exception {
        Camera camera = ReflectionHelpers.getField(fragment(entrance).getCameraManager(), "camera");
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

    private Intent nextStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
            idle();
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void aScannedCodeOpensTheGoodsDialogOfTheStoreAndTheBagItsCart() throws Exception {
        BlgEntranceActivity entrance = open();
        assertEquals("Harbour store", ((TextView) entrance.findViewById(R.id.tv_blg_poi)).getText().toString());

        showCode(entrance, "6901234567892");
        String dialog = nextStarted(entrance).getDataString();
        assertTrue(dialog, dialog.contains("/scan_goods_card?poi_id=9&barCode=6901234567892"));

        entrance.findViewById(R.id.tv_blg_bag).performClick();
        String bag = nextStarted(entrance).getDataString();
        // the app's cart of the path /shopping_cart/blg is the MRN offline cart
        assertTrue(bag, bag.contains("mrn_component=shopping-cart-offline") && bag.contains("extra_poi=9"));
    }

    @Test
    public void anotherStoreChosenOnTheStorePageIsTheOneScannedIn() throws Exception {
        BlgEntranceActivity entrance = open();
        entrance.findViewById(R.id.tv_blg_poi).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(entrance).getNextStartedActivityForResult();
        assertEquals(BlgPoiActivity.class.getName(), app.getPackageManager().resolveActivity(pick.intent, 0).activityInfo.name);
        shadowOf(entrance).getNextStartedActivity();
        PoiInfo hill = new PoiInfo(10, "Hill store");
        shadowOf(entrance).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra_poi_info", hill));
        assertEquals("Hill store", ((TextView) entrance.findViewById(R.id.tv_blg_poi)).getText().toString());

        showCode(entrance, "6909876543210");
        String dialog = nextStarted(entrance).getDataString();
        assertTrue(dialog, dialog.contains("poi_id=10&barCode=6909876543210"));
    }

    @Test
    public void withoutAStoreNothingIsLookedUp() throws Exception {
        PoiManager.getInstance().resetToNone();
        BlgEntranceActivity entrance = open();
        showCode(entrance, "6901234567892");
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Choose the store you shop in first", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(entrance).getNextStartedActivity());
    }
}
