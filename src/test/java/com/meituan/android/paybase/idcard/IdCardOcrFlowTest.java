package com.meituan.android.paybase.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paycommon.lib.config.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** The ID-card flow from its meituanpayment://identify/idcard link: real name, camera photos, upload and check on the pay server stand-in. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.paybase.idcard.idcardocrflowtest.sandbox"})
public class IdCardOcrFlowTest {
    private PayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        app = RuntimeEnvironment.getApplication();
        SignedInApp.start(42);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private IdCardOcrDemoActivity open() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://identify/idcard?bizId=7&needHandIdPhoto=0"))
                .setPackage(app.getPackageName());
        assertNotNull(link.resolveActivity(app.getPackageManager()));
        return Robolectric.buildActivity(IdCardOcrDemoActivity.class, link).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void realNamedPayerShootsBothSidesAndTheFlowEndsVerified() throws Exception {
        server.setRealName("42", "Li Lei");
        IdCardOcrDemoActivity demo = open();
        waitFor(() -> demo.findViewById(R.id.start_capture).isEnabled());
        assertEquals("请上传 Li Lei 本人身份证正反面照片", ((TextView) demo.findViewById(R.id.demo_title)).getText().toString());

        demo.findViewById(R.id.start_capture).performClick();
        clickText(ShadowDialog.getLatestDialog(), "拍照");
        Intent capture = shadowOf(demo).getNextStartedActivity();
        IdCardCaptureActivity camera = Robolectric.buildActivity(IdCardCaptureActivity.class, capture).setup().get();
        camera.findViewById(R.id.ocr_capture_shoot).performClick();
        ShadowActivity.IntentForResult front = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(0, front.intent.getIntExtra("type", -1));
        shadowOf(camera).receiveResult(front.intent, Activity.RESULT_OK, front.intent);
        while (shadowOf(camera).getNextStartedActivity() != null) {
            // the front's preview, started for its result
        }
        camera.findViewById(R.id.ocr_capture_shoot).performClick();
        Intent back = shadowOf(camera).getNextStartedActivity();
        assertEquals(2, back.getStringArrayExtra("paths").length);

        OcrCapturePreviewActivity preview = Robolectric.buildActivity(OcrCapturePreviewActivity.class, back).setup().get();
        preview.findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent done = shadowOf(preview).getNextStartedActivity();
        assertEquals(IdCardOcrDemoActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("success", done.getStringExtra("result"));

        demo.onNewIntent(done);
        assertTrue(demo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(demo).getResultCode());
        assertEquals(CleanOcrCacheService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void payerWithoutARealNameEndsTheFlowFailed() throws Exception {
        IdCardOcrDemoActivity demo = open();
        waitFor(demo::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(demo).getResultCode());
        assertEquals("fail", shadowOf(demo).getResultIntent().getStringExtra("result"));
    }
}
