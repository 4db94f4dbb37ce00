package com.meituan.android.pay.model.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The discount a campaign gives on a price, and the server flags the promotion beans read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayBeansTest {

    private static Discount discount(long type, float value, float threshold, float max, float minFee) {
        Discount d = new Discount();
        d.setType(type);
        d.setDiscount(value);
        d.setThreshold(threshold);
        d.setMaxDiscount(max);
        d.setMinFee(minFee);
        return d;
    }

    @Test
    public void discountFollowsThresholdTypeCapAndMinimumFee() {
        // below the threshold nothing is taken off
        assertEquals(0f, discount(1, 10f, 30f, 0f, 0f).getDiscountMoney(29.99f), 0.0001f);
        // type 1 takes a fixed amount off, type 2 pays a share of the price
        assertEquals(10f, discount(1, 10f, 30f, 0f, 0f).getDiscountMoney(50f), 0.0001f);
        assertEquals(20f, discount(2, 0.8f, 0f, 0f, 0f).getDiscountMoney(100f), 0.001f);
        // any other type gives nothing
        assertEquals(0f, discount(3, 10f, 0f, 0f, 0f).getDiscountMoney(50f), 0.0001f);
        // the cap limits the discount
        assertEquals(30f, discount(2, 0.5f, 0f, 30f, 0f).getDiscountMoney(100f), 0.0001f);
        // the amount left to pay never drops below the minimum fee, 0.01 when none is set
        assertEquals(9.99f, discount(1, 10f, 0f, 0f, 0f).getDiscountMoney(10f), 0.0001f);
        assertEquals(8f, discount(1, 10f, 0f, 0f, 2f).getDiscountMoney(10f), 0.0001f);
    }

    @Test
    public void promotionPartsShowOnlyWhenTheServerSaysYes() {
        Gson gson = new Gson();
        assertTrue(gson.fromJson("{\"haveReward\":\"yes\"}", PromotionReward.class).isHaveReward());
        assertFalse(gson.fromJson("{\"haveReward\":\"no\"}", PromotionReward.class).isHaveReward());
        assertFalse(gson.fromJson("{}", PromotionAd.class).isHaveAd());
    }
}
