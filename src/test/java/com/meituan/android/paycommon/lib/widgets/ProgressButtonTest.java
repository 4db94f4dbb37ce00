package com.meituan.android.paycommon.lib.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The pay confirm button: loading hides its text behind a spinner and a shielding dialog; cancelling that dialog ends loading. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressButtonTest {

    @Test
    public void loadingShieldsTheButtonAndCancellingRestoresIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressButton button = new ProgressButton(activity, null);
        button.setText("Withdraw");
        FrameLayout page = new FrameLayout(activity);
        page.addView(button, new FrameLayout.LayoutParams(300, 80));
        activity.setContentView(page);
        page.measure(0, 0);
        button.layout(0, 0, 300, 80);

        button.startLoadingCancelable(true);
        assertTrue(button.isLoading());
        assertEquals("", button.getText().toString());
        button.draw(new Canvas(Bitmap.createBitmap(300, 80, Bitmap.Config.ARGB_8888)));
        Dialog shield = ShadowDialog.getLatestDialog();
        assertTrue(shield.isShowing());

        shield.cancel();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(button.isLoading());
        assertEquals("Withdraw", button.getText().toString());
    }
}
