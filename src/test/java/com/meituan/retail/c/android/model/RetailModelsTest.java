package com.meituan.retail.c.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.meituan.retail.c.android.model.order.OrderSku;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The retail models as the server's replies fill them: an order line is a gift whatever form the
 * server gives its gift flag in; an address names its consignee's form of address.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailModelsTest {

    private final Gson gson = new Gson();

    @Test
    public void orderSkuReadsItsGiftFlagAsANumberAStringOrABoolean() {
        assertTrue(gson.fromJson("{\"isGift\":1}", OrderSku.class).isGift());
        assertTrue(gson.fromJson("{\"isGift\":\"1\"}", OrderSku.class).isGift());
        assertTrue(gson.fromJson("{\"isGift\":true}", OrderSku.class).isGift());
        // a group-buy line (2), a missing or unreadable flag are no gifts
        assertFalse(gson.fromJson("{\"isGift\":2}", OrderSku.class).isGift());
        assertFalse(gson.fromJson("{}", OrderSku.class).isGift());
        assertFalse(gson.fromJson("{\"isGift\":\"yes\"}", OrderSku.class).isGift());
    }

    @Test
    public void shippingAddressNamesTheConsigneeByGender() {
        assertEquals("Ms.", gson.fromJson("{\"gender\":1}", ShippingAddress.class).getGenderString());
        assertEquals("Mr.", gson.fromJson("{\"gender\":0}", ShippingAddress.class).getGenderString());
        assertEquals("Mr.", gson.fromJson("{\"gender\":7}", ShippingAddress.class).getGenderString());
    }
}
