package com.meituan.android.paycommon.lib.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.paybase.moduleinterface.picasso.coupondialog.CouponDialogCallback;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.coupon.model.Promotion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The promotion dialog after a payment: what it shows, where its buttons go, and a host that can't hear it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponGuideDialogTest {

    public static class PayResultPage extends FragmentActivity implements CouponDialogCallback {
        int confirmed;

        @Override
        public void onClickCouponDialogConfirm() {
            confirmed++;
        }
    }

    private static final String PROMOTION = "{\"indispensableInfo\":{\"pageTitle\":\"Paid\",\"finalMoney\":\"9.90\"},"
            + "\"reward\":{\"haveReward\":true,\"rewardTag\":\"New\",\"rewards\":[{\"tips\":\"Fruit coupon\",\"value\":\"5\"},{\"tips\":\"Milk coupon\",\"value\":\"2\"}]},"
            + "\"buttonList\":{\"haveButton\":true,\"buttonList\":[{\"name\":\"Later\"},{\"name\":\"Use now\",\"url\":\"meituanpayment://coupon/list\"}]}}";

    private View shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void showsRewardsAndItsButtonsCloseOrOpenTheirLink() {
        PayResultPage page = Robolectric.buildActivity(PayResultPage.class).setup().get();
        Promotion promotion = new Gson().fromJson(PROMOTION, Promotion.class);
        CouponGuideDialog.show(page, promotion);
        View view = shown();
        assertEquals("9.90", ((TextView) view.findViewById(R.id.final_price)).getText().toString());
        LinearLayout coupons = view.findViewById(R.id.coupon_list);
        assertEquals(2, coupons.getChildCount());
        assertEquals("New", ((TextView) coupons.getChildAt(0).findViewById(R.id.reward_tag)).getText().toString());
        assertEquals("", ((TextView) coupons.getChildAt(1).findViewById(R.id.reward_tag)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.btn_i_know).getVisibility());

        view.findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, page.confirmed);

        CouponGuideDialog.show(page, promotion);
        shown().findViewById(R.id.btn_go_to_next_page).performClick();
        ShadowActivity.IntentForResult link = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("meituanpayment://coupon/list", link.intent.getDataString());
        assertEquals(66, link.requestCode);
        assertEquals(1, page.confirmed);
    }

    @Test
    public void aHostThatCantHearTheDialogGetsNone() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponGuideDialog.show(page, new Gson().fromJson(PROMOTION, Promotion.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("CouponGuideDialog"));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
