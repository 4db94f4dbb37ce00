package com.meituan.retail.c.android.router.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.meituan.retail.android.router.Router;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.c.android.webview.RetailWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Web routes of the old router: http, https and /web open the retail web page. */
@RunWith(RobolectricTestRunner.class)
public class WebRouteActionsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent route(String uri) {
        Router.route(RouterRequest.builder().uri(Uri.parse(uri)).context(activity).build());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void httpAndHttpsLinksOpenTheWebPageOnThemselves() {
        for (String link : new String[]{"http://shop.test/a?x=1", "https://shop.test/b?y=2"}) {
            Intent opened = route(link);
            assertEquals(RetailWebActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(link, opened.getStringExtra(RetailWebActivity.EXTRA_URL));
        }
    }

    @Test
    public void webRouteOpensItsUrlWithTheOtherParametersAsExtras() {
        Intent opened = route("iretail://www.retail.com/web?url=https%3A%2F%2Fshop.test%2Fc%3Fz%3D3&title=Deals");
        assertEquals(RetailWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://shop.test/c?z=3", opened.getStringExtra(RetailWebActivity.EXTRA_URL));
        assertEquals("Deals", opened.getStringExtra("title"));
        assertFalse(opened.getExtras().containsKey("url"));
    }

    @Test
    public void webRouteWithoutUrlOpensNothing() {
        assertNull(route("iretail://www.retail.com/web?title=Deals"));
    }
}
