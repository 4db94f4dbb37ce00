package com.meituan.retail.shop.android.ui.retailpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.android.poi.PoiTestBackend;
import com.meituan.retail.app.android.skin.SkinManager;
import com.meituan.retail.c.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The not-in-sale-time popup, opened as the goods pages open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailPopupActivityTest {

    @Before
    public void setUp() {
        PoiTestBackend.install();
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void saleTimesAreListedAndCloseEndsThePopup() {
        RetailPopupActivity popup = open("[{\"k\":\"Mon-Fri\",\"v\":\"08:00-20:00\"},{\"k\":\"Sat\",\"v\":\"09:00-12:00\"}]");

        ViewGroup rows = (ViewGroup) popup.findViewById(R.id.content);
        assertEquals(2, rows.getChildCount());
        assertEquals("Mon-Fri", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // clicks within half a second of the device clock's start are ignored as repeats
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        popup.findViewById(R.id.tv_close).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void unreadableSaleTimesCloseThePopup() {
        assertTrue(open("not json").isFinishing());
    }

    private static RetailPopupActivity open(String saleTimes) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putString("extra_content", Uri.encode(saleTimes));
        RetailPopupActivity.start(caller, "TYPE_NOT_IN_SALE_TIME", data);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        RetailPopupActivity popup = Robolectric.buildActivity(RetailPopupActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }
}
