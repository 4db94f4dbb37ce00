package com.meituan.retail.c.android.category.components.addon;

import com.meituan.retail.android.report.Analytics;

import java.util.HashMap;
import java.util.Map;

/** The add-on page's reports: a price tier chosen, the cart button tapped. */
public class DeleteSuccessAction {

    public static void onPriceTierSelected(int priceTier) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("price_tier", priceTier);
        Analytics.reportClick("b_addon_price_tier", lab);
    }

    public static void onFullAddOnCartClick() {
        Analytics.click("b_full_addon_cart");
    }

    public static void onCartClick(int priceTier) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("price_tier", priceTier);
        Analytics.reportClick("b_addon_cart", lab);
    }
}
