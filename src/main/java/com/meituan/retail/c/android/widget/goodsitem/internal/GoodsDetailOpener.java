package com.meituan.retail.c.android.widget.goodsitem.internal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.retail.android.router.Router;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.c.android.AppContext;

/**
 * Opens the native goods detail page: the /goods_detail_local route, with the params as the
 * extras GoodsDetailActivity reads.
 */
public final class GoodsDetailOpener {

    public static final String EXTRA_POI_ID = "extra_poi_id";
    public static final String EXTRA_SKU_ID = "extra_sku_id";
    public static final String EXTRA_ANCHOR_POSITION = "extra_anchor_position";
    public static final String EXTRA_STALL_ID = "extra_stall_id";
    public static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_BAR_CODE = "extra_offline";
    public static final String EXTRA_MESSAGE_ID = "extra_message_id";
    public static final String EXTRA_FLOW_ID = "extra_flow_id";
    public static final String EXTRA_REQUEST_ID = "extra_request_id";
    public static final String EXTRA_STRATEGY = "extra_strategy";
    public static final String EXTRA_REFER_PM = "extra_refer_page_module";
    public static final String EXTRA_SOURCE_PAGE = "extra_source_page";
    public static final String EXTRA_SOURCE_ACTION = "extra_source_action";
    public static final String EXTRA_SOURCE = "extra_source";
    public static final String EXTRA_SCENE_NAME = "extra_scene_name";
    public static final String EXTRA_SCENE_PARAM = "extra_scene_param";

    private GoodsDetailOpener() {
    }

    /** Either argument being null makes this a no-op. */
    public static void openGoodsDetail(Context context, GoodsDetailParams params) {
        if (context == null || params == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_POI_ID, params.getPoiId());
        extras.putLong(EXTRA_SKU_ID, params.getSkuId());
        extras.putInt(EXTRA_ANCHOR_POSITION, params.getAnchor());
        extras.putLong(EXTRA_STALL_ID, params.getStallId());
        extras.putLong(EXTRA_CATEGORY_ID, params.getCategoryId());
        extras.putString(EXTRA_BAR_CODE, params.getBarCode());
        extras.putString(EXTRA_MESSAGE_ID, params.getMessageId());
        extras.putInt(EXTRA_FLOW_ID, params.getFlowId());
        extras.putString(EXTRA_REQUEST_ID, params.getRequestId());
        extras.putString(EXTRA_STRATEGY, params.getStrategy());
        extras.putString(EXTRA_REFER_PM, params.getReferPageModule());
        extras.putString(EXTRA_SOURCE_PAGE, params.getSourcePage());
        extras.putString(EXTRA_SOURCE_ACTION, params.getSourceAction());
        extras.putString(EXTRA_SOURCE, params.getSource());
        extras.putString(EXTRA_SCENE_NAME, params.getSceneName());
        extras.putString(EXTRA_SCENE_PARAM, params.getSceneParam());
        Router.route(RouterRequest.builder()
                .uri(Uri.parse(AppContext.buildSchemeUrl("/goods_detail_local")))
                .from("inner")
                .extras(extras)
                .context(context)
                .build());
    }
}
