/*
 * Holds one home-page goods floor: its ids, floor number, goods list, style map, an optional
 * banner and an optional more URL. The constructor sets every value once, and this class never
 * changes them afterwards. StoreyGoodsViewBinder binds the model into a row, and
 * BannerClickListener carries it to banner click handling.
 */
package com.meituan.retail.c.android.ui.home.storey.goods;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StoreyGoodsModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BannerItem bannerItem;
    private long floorId;
    private int floorNumber;
    private long frontCateId;
    private List<GoodsItem> goodsItems;
    private String moreUrl;
    private Map<String, Style> styleMap;

    public StoreyGoodsModel(long floorId2, long frontCateId2, int floorNumber2, @Nullable List<GoodsItem> goodsItems2, Map<String, Style> styles, @Nullable BannerItem bannerItem2, @Nullable String moreUrl2) {
        if (!PatchProxy.isSupport(new Object[]{new Long(floorId2), new Long(frontCateId2), new Integer(floorNumber2), goodsItems2, styles, bannerItem2, moreUrl2}, this, changeQuickRedirect, false, "2b820f7b575619b167a5e02723d1fff3", 4611686018427387904L)) {
            this.floorId = floorId2;
            this.frontCateId = frontCateId2;
            this.floorNumber = floorNumber2;
            // Keeps the caller's list reference without copying it, so later changes to that list
            // show through getGoodsItems.
            this.goodsItems = goodsItems2;
            this.styleMap = styles;
            this.bannerItem = bannerItem2;
            this.moreUrl = moreUrl2;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Long(floorId2), new Long(frontCateId2), new Integer(floorNumber2), goodsItems2, styles, bannerItem2, moreUrl2}, this, changeQuickRedirect, false, "2b820f7b575619b167a5e02723d1fff3");
    }

    public long getFloorId() {
        return this.floorId;
    }

    public int getFloorNumber() {
        return this.floorNumber;
    }

    public long getFrontCateId() {
        return this.frontCateId;
    }

    @NonNull
    public List<GoodsItem> getGoodsItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d13b0fba45ba5bad4fc1a43667c3d0a", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d13b0fba45ba5bad4fc1a43667c3d0a");
        }
        // A null list becomes an empty list so callers can iterate without a check. The other
        // getters return stored values as they are, including null.
        return this.goodsItems == null ? Collections.emptyList() : this.goodsItems;
    }

    public Map<String, Style> getStyleMap() {
        return this.styleMap;
    }

    @NonNull
    public BannerItem getBannerItem() {
        return this.bannerItem;
    }

    /**
     * May be null or empty. The view binder treats both as having no more link, which disables
     * swiping and skips navigation.
     */
    public String getMoreUrl() {
        return this.moreUrl;
    }
}
