package com.meituan.retail.c.android.ui.goods;

import android.app.Activity;

import com.meituan.retail.android.report.Analytics;

import java.util.HashMap;
import java.util.Map;

/** The older goods pages' reports: a page shown (its cid), the cart button tapped (with the cart's count). */
public final class GoodsStatisticsHelper {
    private static final GoodsStatisticsHelper INSTANCE = new GoodsStatisticsHelper();

    private GoodsStatisticsHelper() {
    }

    public static GoodsStatisticsHelper getInstance() {
        return INSTANCE;
    }

    public void reportPageView(Activity activity, String cid) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("page", activity.getClass().getSimpleName());
        lab.put("cid", cid);
        Analytics.reportView("goods_page_view", lab);
    }

    public void reportShoppingCartClick(int cartCount) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("cart_count", cartCount);
        Analytics.reportClick("goods_shopping_cart", lab);
    }
}
