package com.sankuai.conch.discount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.meituan.retail.common.android.utils.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import conchserver.DiscountServer;

/** Bank discounts (ConchDiscountActivity): the page loads the discount list from the discount service. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.sankuai.conch.discount.conchdiscountactivitytest.sandbox"})
public class ConchDiscountActivityTest {
    @Test
    public void discountPageShowsTheListItLoads() throws Exception {
        DiscountServer server = new DiscountServer("River Bank", "Harbour Bank").addShop("Corner Cafe").addShop("Noodles").start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.setProperty(ApiUrls.PayUrl.PROPERTY, server.baseUrl());
            SignedInApp.start(42);
            Intent intent = new Intent(app, ConchDiscountActivity.class).setData(Uri.parse("conch://discount?bankId=3&scene=home"));
            assertEquals(ConchDiscountActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
            ConchDiscountActivity activity = Robolectric.buildActivity(ConchDiscountActivity.class, intent).setup().get();
            ViewGroup list = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
            long end = System.currentTimeMillis() + 10000;
            while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(3, list.getChildCount());
            assertEquals("2 shops with bank discounts", ((TextView) list.getChildAt(0)).getText().toString());
            assertEquals("Harbour Bank", ((TextView) list.getChildAt(2)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
