/*
 * Holds the data for one floor of a storey: its storey and floor ids, its position, its goods
 * list, its style map and an optional banner. All of it is set once in the constructor and read
 * through getters. Only getGoods adds logic: it replaces a null list with an empty one so callers
 * can loop over the result without a null check.
 */
package com.meituan.retail.customer.android.ui.home.storey;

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

public class StoreyFloor {
    public static ChangeQuickRedirect sPatchRedirect;
    private long floorId;
    private BannerItem banner;
    private List<GoodsItem> goods;
    private int position;
    private long storeyId;
    /**
     * Holds the map passed in as detail by reference, so later changes the caller makes to that
     * map show through here.
     */
    private Map<String, Style> styles;

    public StoreyFloor(long storeyId, long floorId, int position, @Nullable List<GoodsItem> goods, Map<String, Style> detail, @Nullable BannerItem mBannerItem) {
        if (PatchProxy.isSupport(new Object[]{new Long(storeyId), new Long(floorId), new Integer(position), goods, detail, mBannerItem}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(storeyId), new Long(floorId), new Integer(position), goods, detail, mBannerItem}, this, sPatchRedirect, false, "");
            return;
        }
        this.storeyId = storeyId;
        this.floorId = floorId;
        this.position = position;
        // Kept as given and possibly null; getGoods handles the null case.
        this.goods = goods;
        this.styles = detail;
        this.banner = mBannerItem;
    }

    public long getStoreyId() {
        return this.storeyId;
    }

    public int getPosition() {
        return this.position;
    }

    public long getFloorId() {
        return this.floorId;
    }

    @NonNull
    public List<GoodsItem> getGoods() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "");
        }
        if (this.goods == null) {
            // Collections.emptyList is immutable, so a caller that tries to add to the result
            // fails when no goods were given.
            return Collections.emptyList();
        }
        return this.goods;
    }

    public Map<String, Style> getStyles() {
        return this.styles;
    }

    @NonNull
    public BannerItem getBanner() {
        return this.banner;
    }
}
