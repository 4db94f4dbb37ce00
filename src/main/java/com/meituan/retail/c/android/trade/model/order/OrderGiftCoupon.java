/*
 * Holds a gift coupon shown either on a preview or attached to an order, with an id, title, texts
 * and config ids mapped from JSON plus a type flag. A new instance starts as a preview coupon.
 * setOrderId stamps an id and switches the coupon to an order coupon, but only if no id is set
 * yet; reset clears the data so that a later setOrderId can apply again. from copies another
 * coupon into this one, and valid decides whether there is any text to show.
 */
package com.meituan.retail.c.android.trade.model.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class OrderGiftCoupon implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 赠券id
     */
    @SerializedName("id")
    public long id;
    /**
     * 赠券标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 赠券描述
     */
    @SerializedName("content")
    public String content;
    /**
     * 赠券使用规则说明
     */
    @SerializedName("subContent")
    public String subContent;
    /**
     * 赠券配置id
     */
    @SerializedName("configIds")
    private List<Long> activityIds;
    // 1：订单优惠券  2：预览优惠券
    private int type;

    public final static int COUPON_TYPE_ORDER = 1;
    public final static int COUPON_TYPE_PREVIEW = 2;

    public OrderGiftCoupon() {
        // On the PatchProxy branch type is left at 0, which matches neither COUPON_TYPE_ORDER nor
        // COUPON_TYPE_PREVIEW.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f71837866a87150c298904fe9c8be13b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f71837866a87150c298904fe9c8be13b", new Class[0], Void.TYPE);
        } else {
            type = COUPON_TYPE_PREVIEW;
        }
    }


    public void from(OrderGiftCoupon other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false,
                "9441b08bac340a6c615bccacfc3ebbbd", 4611686018427387904L,
                new Class[]{OrderGiftCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{other}, this, changeQuickRedirect, false,
                    "9441b08bac340a6c615bccacfc3ebbbd", new Class[]{OrderGiftCoupon.class}, Void.TYPE);
        } else {
            // Copies field by field. activityIds is assigned by reference, so both coupons then
            // share one list, and a null other throws NullPointerException.
            id = other.id;
            title = other.title;
            content = other.content;
            subContent = other.subContent;
            activityIds = other.activityIds;
            type = other.type;
        }
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c82418e88bf4e91e0842c1b9dfe12e24", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c82418e88bf4e91e0842c1b9dfe12e24", new Class[0], Void.TYPE);
        } else {
            // type is not cleared, so a coupon keeps its preview or order type after reset. id
            // returns to 0, which lets setOrderId act again.
            id = 0;
            title = subContent = content = null;
            activityIds = null;
        }
    }

    public List<Long> getActivityIds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "d35d1dded6a6eade0d9f7b571b889cc6", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "d35d1dded6a6eade0d9f7b571b889cc6", new Class[0], List.class);
        }
        return CollectionUtils.nonNullList(activityIds);
    }

    public OrderGiftCoupon setOrderId(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false,
                "972384b98e422019cae9b4822b44c6da", 4611686018427387904L, new Class[]{Long.TYPE},
                OrderGiftCoupon.class)) {
            return (OrderGiftCoupon) PatchProxy
                    .accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false,
                            "972384b98e422019cae9b4822b44c6da", new Class[]{Long.TYPE}, OrderGiftCoupon.class);
        }
        // Only the first assignment onto a zero id sticks. Example: on a fresh coupon
        // setOrderId(123) sets id 123 and type 1, and a later setOrderId(456) changes nothing.
        // Passing 0 leaves id at 0 but still sets type 1; the method returns this for chaining.
        if (this.id == 0) {
            this.id = id;
            type = COUPON_TYPE_ORDER;
        }
        return this;
    }

    public int getType() {
        return type;
    }

    public boolean valid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "17453bee61c383f38c7ef521e3929f94", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "17453bee61c383f38c7ef521e3929f94", new Class[0], Boolean.TYPE));
        } else if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(subContent)) {
            return true;
        }
        return false;
    }
}
