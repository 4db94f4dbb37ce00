package com.meituan.mmp.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.mmp.lib.HeraActivity;
import com.meituan.mmp.lib.hera.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Mini-program host: the toast over a mini program's page (HeraActivity): a toast goes after
 * its duration, a loading one stays (and with a mask takes the page's touches) until hidden, a
 * toast with no icon shows its text in the long-text row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastViewTest {

    private HeraActivity activity;
    private ToastView toast;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeraActivity.class).putExtra("appId", "shop_app");
        activity = Robolectric.buildActivity(HeraActivity.class, intent).setup().get();
        toast = new ToastView(activity);
        ViewGroup page = activity.getAppHost().getPageContainer(activity.getAppHost().getTopPageId());
        page.addView(toast);
    }

    private TextView text(int id) {
        return (TextView) toast.findViewById(id);
    }

    @Test
    public void aToastGoesAfterItsDurationALoadingOneStaysUntilHidden() {
        toast.show(false, "{\"title\":\"Saved\",\"duration\":3000}", activity.getAppHost().getAppConfig());
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals("Saved", text(R.id.toast_text).getText().toString());
        assertEquals(View.VISIBLE, toast.findViewById(R.id.toast_image).getVisibility());
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, toast.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, toast.getVisibility());

        toast.show(false, "{\"title\":\"Saved\"}", activity.getAppHost().getAppConfig());
        toast.show(true, "{\"title\":\"Loading\",\"mask\":true}", activity.getAppHost().getAppConfig());
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals(View.VISIBLE, toast.findViewById(R.id.toast_loading).getVisibility());
        assertTrue(toast.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        toast.hide();
        assertEquals(View.GONE, toast.getVisibility());
    }

    @Test
    public void aToastWithoutIconShowsItsTextInTheLongRow() {
        toast.show(false, "{\"title\":\"A longer message\",\"icon\":\"none\"}", activity.getAppHost().getAppConfig());

        assertEquals(View.GONE, toast.findViewById(R.id.toast_image).getVisibility());
        assertEquals(View.GONE, text(R.id.toast_text).getVisibility());
        assertEquals("A longer message", text(R.id.toast_long_text).getText().toString());
        assertFalse(toast.findViewById(R.id.toast_loading).getVisibility() == View.VISIBLE);
    }
}
