/*
 * Opens a promotion screen for one sku at one poi. start packs both ids into an intent and routes
 * it. onCreate reads them back and gives them, with the content view, to a PromotionPresenter it
 * starts. Open and close are tracked, and the presenter is released on back press.
 */
package com.meituan.retail.c.android.goodsdetail.ui.floating.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.meituan.retail.c.android.goodsdetail.analytics.GoodsDetailTracker;
import com.meituan.retail.core.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.RouterUtils;

public class PromotionActivity extends BaseActivity {
    public static final String BUNDLE_KEY = "bundle_key";

    public static final String SKU_ID = "sku_id";

    public static final String POI_ID = "poi_id";

    private PromotionPresenter mPresenter;

    /**
     * 跳转方法
     */
    public static void start(Context context, long skuId,long poiId) {
        Intent intent = new Intent(context, PromotionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(SKU_ID, skuId);
        bundle.putLong(POI_ID, poiId);
        // The ids are stored both as a nested bundle under BUNDLE_KEY and as top-level extras;
        // onCreate reads only the nested bundle.
        intent.putExtra(BUNDLE_KEY, bundle);
        intent.putExtras(bundle);
        RouterUtils.open(context, intent);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This expects an intent built by start; if BUNDLE_KEY is missing, the nested bundle is
        // null and this line throws.
        long skuId = getIntent().getBundleExtra(BUNDLE_KEY).getLong(SKU_ID);
        long poiId = getIntent().getBundleExtra(BUNDLE_KEY).getLong(POI_ID);
        // The presenter takes poiId before skuId, the reverse of the order in start.
        mPresenter = new PromotionPresenter((ViewGroup) findViewById(android.R.id.content), this,poiId, skuId);
        mPresenter.start();
        GoodsDetailTracker.trackOpen();
        // Zero resource ids turn off the transition animation.
        overridePendingTransition(0,0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mPresenter.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GoodsDetailTracker.trackClose();
    }

    @NonNull
    public String getCid() {
        return "c_zx3dzen";
    }
}
