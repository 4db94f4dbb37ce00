/*
 * Extends GoodsItem with an origin skuId for add-on items, a boolean serviceName, a service-fee
 * SpecGroup read from processVO, a poiId, a single-item purchase type with its tab id, and a style
 * map.
 */
package com.meituan.retail.c.android.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * 商品信息
 **/
public class GoodsItemWithServiceInfo extends GoodsItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 4525353770293664048L;

    /**
     * 加价购商品为其对应的原始的skuId
     */
    public long originSkuId;

    /**
     * 提出和服务费选项
     */
    @SerializedName("serviceName")
    public boolean serviceName;

    /**
     * 服务费选项列表
     */
    @SerializedName("processVO")
    public GoodsSkuInfo.SpecGroup processContent;

    public long poiId;

    /**
     * 单价购商品类型
     */
    public int comboBuyType;
    /**
     * 单品单买所属tabId
     */
    public String comboBuyTabId;
    public Map<String, Style> styleMap;

}
