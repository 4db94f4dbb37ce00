package com.meituan.android.barcodecashier.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;
import com.meituan.android.barcodecashier.barcode.entity.VerifyPayRequestBean;
import com.meituan.android.neohybrid.util.gson.annotation.LongRange;
import com.meituan.android.neohybrid.util.gson.checker.LongRangeChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.annotation.Annotation;
import java.util.HashMap;

/** The barcode cashier's request forms, and the range rule of the hybrid layer's field checks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BarcodeRequestTest {

    @Test
    public void payCodeFormSendsOnlyFilledFieldsAndNamesTheCardPerEndpoint() {
        BarcodeInfoRequestBean info = new BarcodeInfoRequestBean();
        info.setBankCard("card-1");
        info.setPayType("");
        info.setInstalledApps(3);
        HashMap<String, String> form = RequestParams.buildBarcodeInfoParams(info);
        assertEquals("card-1", form.get("bankcard_id"));
        assertFalse(form.containsKey("pay_type"));
        assertEquals("3", form.get("installed_apps"));
        assertTrue(form.containsKey("last_action"));
        assertNull(form.get("last_action"));

        VerifyPayRequestBean verify = new VerifyPayRequestBean();
        verify.setBankCard("card-1");
        HashMap<String, String> verifyForm = RequestParams.buildVerifyPayParams(verify);
        assertEquals("card-1", verifyForm.get("bank_card"));
        assertEquals(1, verifyForm.size());
        assertTrue(RequestParams.buildVerifyPayParams(null).isEmpty());
    }

    @Test
    public void longRangeIsInclusiveAndChecksOnlyLongs() {
        LongRange range = new LongRange() {
            public long min() { return 0; }
            public long max() { return 10; }
            public Class<? extends Annotation> annotationType() { return LongRange.class; }
        };
        LongRangeChecker checker = new LongRangeChecker();
        assertNull(checker.check(range, 10L));
        assertTrue(checker.check(range, 11L).contains("[0, 10]"));
        assertNull(checker.check(range, -1));
    }
}
