package com.sankuai.conch.discount.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Looper;

import com.sankuai.conch.discount.R;

import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.meituan.retail.common.android.utils.ApiUrls;

import conchserver.DiscountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Discount search: SearchActivity.launch's URI opens the search page with the hint of the range asked for. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.sankuai.conch.discount.search.activity.searchactivitytest.sandbox"})
public class SearchActivityTest {
    private static EditText searchBox(int rangeTypeOrMinusOne, String uriTail) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        Intent launched;
        if (uriTail == null) {
            SearchActivity.launch(caller, rangeTypeOrMinusOne);
            launched = shadowOf(caller).getNextStartedActivity();
        } else {
            launched = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(SearchActivity.LAUNCH_URI + uriTail))
                    .setPackage(caller.getPackageName());
        }
        assertEquals(SearchActivity.class.getName(),
                launched.resolveActivity(caller.getPackageManager()).getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, launched).setup().get();
        EditText box = (EditText) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView()).getChildAt(0);
        assertNotNull(box);
        return box;
    }

    @Test
    public void launchUriOpensSearchWithTheRangesHint() {
        EditText box = searchBox(SearchActivity.RANGE_POI, null);
        assertEquals("Search shops", box.getHint().toString());
        assertEquals(SearchActivity.RANGE_POI, box.getTag());
    }

    @Test
    public void badRangeFallsBackToCardsAndShopsAndUnknownRangeHasNoHint() {
        assertEquals("Search credit cards or shops", searchBox(0, "x").getHint().toString());
        EditText unknown = searchBox(0, "7");
        assertEquals(null, unknown.getHint());
        assertEquals(7, unknown.getTag());
    }

    @Test
    public void searchListsTheMatchingCardsThenShopsOfTheRange() throws Exception {
        DiscountServer server = new DiscountServer().addCreditCard("Harbour Gold Card").addCreditCard("River Card")
                .addShop("Harbour Noodles").addShop("Corner Cafe").start();
        try {
            System.setProperty(ApiUrls.PayUrl.PROPERTY, server.baseUrl());
            SignedInApp.start(42);
            EditText box = searchBox(0, "1");
            ViewGroup results = (ViewGroup) ((ViewGroup) box.getParent()).getChildAt(1);
            box.setText("harbour");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            long end = System.currentTimeMillis() + 10000;
            while (results.getChildCount() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, results.getChildCount());
            assertEquals("Harbour Gold Card", ((TextView) results.getChildAt(0)).getText().toString());
            assertEquals("Harbour Noodles", ((TextView) results.getChildAt(1)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
