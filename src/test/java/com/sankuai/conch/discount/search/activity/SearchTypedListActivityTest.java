package com.sankuai.conch.discount.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.search.bean.SearchCardResult;
import com.sankuai.conch.discount.search.bean.SearchPoiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;

/** Discount search results of one kind: titled by kind; with no result an error dialog closes the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchTypedListActivityTest {
    private static SearchTypedListActivity open(Serializable result) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        Bundle args = new Bundle();
        if (result != null) {
            args.putSerializable("typed_result_serializable", result);
        }
        SearchTypedListActivity.start(caller, args);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started.resolveActivity(caller.getPackageManager()));
        SearchTypedListActivity activity = Robolectric.buildActivity(SearchTypedListActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void titleNamesTheKindOfResult() {
        SearchTypedListActivity shops = open(new SearchPoiResult());
        assertEquals("Shops related results", shops.getSupportActionBar().getTitle().toString());
        assertEquals(SearchPoiResult.class, shops.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView().getTag().getClass());
        assertEquals("Credit cards related results", open(new SearchCardResult()).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void missingResultShowsErrorAndClosesOnOk() {
        SearchTypedListActivity activity = open(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BasePayDialog && dialog.isShowing());
        assertEquals("No results to show", ((BasePayDialog) dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        Button ok = findButton(dialog.getWindow().getDecorView());
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertTrue(activity.isFinishing());
    }

    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
