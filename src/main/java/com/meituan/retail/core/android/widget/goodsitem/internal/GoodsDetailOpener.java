/*
 * Opens the goods detail page by turning a GoodsDetailParams into a relative "/detail" route with
 * query parameters and handing it to NavigationHelper.openUrl. showDevGoodsDetail builds the
 * params from just a POI id and a SKU id.
 */
package com.meituan.retail.core.android.widget.goodsitem.internal;

import android.content.Context;
import android.support.annotation.Keep;

import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.NavigationHelper;

/**
 * 商品详情页
 */
@Keep
public final class GoodsDetailOpener {

    public static final String EXTRA_POI_ID = "extra_poi_id";
    public static final String EXTRA_SKU_ID = "extra_sku_id";

    public static final String EXTRA_REFER_PM = "extra_refer_page_module";

    public static final String EXTRA_ROUTER_FROM_ROOT = "extra_router_from_root";
    public static final String EXTRA_REQUEST_ID = "extra_request_id";
    public static final String EXTRA_STRATEGY = "extra_strategy";
    public static final String EXTRA_THIRD_CATEGORY_ID = "extra_third_category_id";
    public static final String EXTRA_TYPE_ID = "extra_type_id";

    public static void openGoodsDetail(Context context, GoodsDetailParams params) {
        if (context == null || params == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("/").append("detail");
        builder.append("?")
                .append("poi_id").append("=").append(params.getPoiId())
                .append("&")
                .append("selected_sku_id").append("=").append(params.getSkuId());
        // Trace, strategy and refer page module are appended only when not blank, so their keys
        // are absent otherwise.
        String appTrace = params.getAppTrace();
        if (!FormatUtils.isBlank(appTrace)) {
            builder.append("&")
                    .append("app_trace").append("=").append(appTrace);
        }
        String strategy = params.getStrategy();
        if (!FormatUtils.isBlank(strategy)) {
            builder.append("&")
                    .append("strategy").append("=").append(strategy);
        }
        String referPageModule = params.getReferPageModule();
        if (!FormatUtils.isBlank(referPageModule)) {
            builder.append("&")
                    .append("refer_page_module").append("=").append(referPageModule);
        }
        // Category and type ids are always appended; when unset they carry the builder default of
        // -1, so poi 10 and sku 20 with nothing else give
        // /detail?poi_id=10&selected_sku_id=20&tCategory_id=-1&type_id=-1.
        builder.append("&")
                .append("tCategory_id").append("=").append(params.getThirdCategoryId())
                .append("&")
                .append("type_id").append("=").append(params.getTypeId());
        NavigationHelper.openUrl(context, builder.toString());
    }


    /**
     * Apart from the two ids, only the builder defaults are used, so the route has no trace,
     * strategy or refer page module.
     */
    @Keep
    public static void showDevGoodsDetail(Context context, long poiId, long skuId) {
        openGoodsDetail(context, GoodsDetailParams.builder(poiId, skuId).build());
    }

}
