package com.meituan.android.cashier.oneclick.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.cashier.oneclick.R;
import com.meituan.android.cashier.oneclick.dialog.OneClickConfirmDialog;
import com.meituan.android.cashier.oneclick.model.bean.OpenOneClickPay;
import com.meituan.android.cashier.oneclick.model.bean.OneClickPayGuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The one-click pay dialogs. The open dialog: shows the server's guide, and a button closes it before the host hears the button's action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OneClickPayOpenDialogFragmentTest {

    @Test
    public void buttonsDismissThenTellTheHostTheirActionAndTheCloseIconOnlyShowsWhenAsked() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        OneClickPayGuideDialog guide = new Gson().fromJson("{\"closeBtn\":false,\"title\":\"Pay in one tap\","
                + "\"leftBtn\":{\"text\":\"Later\",\"type\":0,\"path\":\"\"},"
                + "\"rightBtn\":{\"text\":\"Open\",\"type\":2,\"path\":\"/open\"}}", OneClickPayGuideDialog.class);
        OneClickPayOpenDialogFragment fragment = OneClickPayOpenDialogFragment.newInstance("T1", "M1", guide);
        List<String> heard = new ArrayList<>();
        fragment.setDialogListener((type, path) -> heard.add(type + path));
        fragment.show(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        assertEquals("Pay in one tap", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_close).getVisibility());
        dialog.findViewById(R.id.btn_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("2/open", heard.get(0));
        assertEquals(1, heard.size());
    }

    /** The confirm dialog counts down and confirms by itself; its close icon cancels instead. */
    @Test
    public void confirmDialogConfirmsWhenTheCountdownEndsAndTheCloseIconCancels() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        OneClickConfirmDialog.ConfirmDialogListener listener = new OneClickConfirmDialog.ConfirmDialogListener() {
            public void onCancel() { heard.add("cancel"); }
            public void onConfirm() { heard.add("confirm"); }
        };
        OneClickConfirmDialog counting = new OneClickConfirmDialog(host,
                new Gson().fromJson("{\"closeTime\":2,\"showCloseBtn\":true}", OpenOneClickPay.class), listener);
        counting.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Confirm payment (2)", ((TextView) counting.findViewById(R.id.button_confirm)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("[confirm]", heard.toString());
        assertFalse(counting.isShowing());

        OneClickConfirmDialog closing = new OneClickConfirmDialog(host,
                new Gson().fromJson("{\"closeTime\":5,\"showCloseBtn\":true}", OpenOneClickPay.class), listener);
        closing.show();
        closing.findViewById(R.id.dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[confirm, cancel]", heard.toString());
    }

    @Test
    public void confirmDialogShowsItsLastSecondBeforeConfirming() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        OneClickConfirmDialog dialog = new OneClickConfirmDialog(host,
                new Gson().fromJson("{\"closeTime\":2}", OpenOneClickPay.class), new OneClickConfirmDialog.ConfirmDialogListener() {
            public void onCancel() { heard.add("cancel"); }
            public void onConfirm() { heard.add("confirm"); }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Confirm payment (1)", ((TextView) dialog.findViewById(R.id.button_confirm)).getText().toString());
        assertEquals("[]", heard.toString());
    }
}
