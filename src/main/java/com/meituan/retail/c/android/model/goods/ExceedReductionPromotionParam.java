/*
 * Describes a single-item promotion that takes money off once a spend threshold is reached: store
 * id, promotion id, threshold and amount off. makePromotionName puts the threshold and the amount
 * off through StringUtils.formatPrice and inserts both into a string resource, unless the patch
 * redirect answers first.
 */
package com.meituan.retail.c.android.model.goods;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.R;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 单品超额减关联促销活动信息
 */
public class ExceedReductionPromotionParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at 1, so serialized instances stay compatible while the field layout is kept
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Store id; it is carried as data, and this class never uses it in its own logic.
     */
    private long poiId;

    /**
     * 促销活动id
     */
    private long promotionId;

    /**
     * 满
     */
    private int promotionLimit;

    /**
     * 减
     */
    private int promotionOff;

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(final long promotionId) {
        this.promotionId = promotionId;
    }

    public int getPromotionLimit() {
        return promotionLimit;
    }

    public void setPromotionLimit(final int promotionLimit) {
        this.promotionLimit = promotionLimit;
    }

    public int getPromotionOff() {
        return promotionOff;
    }

    public void setPromotionOff(final int promotionOff) {
        this.promotionOff = promotionOff;
    }

    /**
     * Needs a non-null context to load the string resource; the threshold is the first format
     * argument and the amount off the second.
     */
    public String makePromotionName(@NonNull Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 11025)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 11025);
        } else {
            // Both values are passed through the same price formatter before they are inserted.
            return context.getString(R.string.goods_detail_exceed_reduction_name, StringUtils.formatPrice(promotionLimit), StringUtils.formatPrice(promotionOff));
        }
    }
}
