/*
 * Holds the coupons a user can choose from together with a default-choice id set, and adds static
 * helpers over that data. getDefaultCoupon builds on getCouponUserList: it takes the first id from
 * the default set and returns the matching coupon only when that coupon is usable. findCoupon
 * looks up a coupon by id without checking usability, and getUsableCouponCount counts the usable
 * entries of any list. A null holder yields an empty list or null instead of an exception, and
 * lists pass through CollectionUtils.emptyListIfNull before iteration.
 */
package com.meituan.retail.c.android.trade.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.trade.model.order.OrderCoupon;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class UserSelectCouponList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This public field stays null when the JSON has no queryCouponUsers key; the static
     * getCouponUserList wraps it for null-tolerant reads.
     */
    @SerializedName("queryCouponUsers")
    public List<OrderCoupon> couponUserList;
    /**
     * 优惠券的默认选择情况
     */
    @SerializedName("defaultChoiceCouponIdSet")
    private Set<Long> selectedIds;

    @SerializedName("bestCouponLabel")
    public String couponLabel;

    public Set<Long> getSelectedIds() {
        // When PatchProxy.isSupport returns true, the set comes from PatchProxy.accessDispatch
        // instead of the field.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e3bd3da0e262854897d333847969d91", 4611686018427387904L, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e3bd3da0e262854897d333847969d91", new Class[0], Set.class);
        }
        return CollectionUtils.emptySetIfNull(selectedIds);
    }

    /**
     * Stores the given set as is, null included; getSelectedIds is the reader that routes a null
     * set through emptySetIfNull.
     */
    public void setSelectedIds(Set<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public static List<OrderCoupon> getCouponUserList(@Nullable UserSelectCouponList choiceCouponInformation) {
        // Two-level fallback: a null holder returns Collections.emptyList() directly, and
        // otherwise the holder's list goes through emptyListIfNull.
        return PatchProxy.isSupport(new Object[]{choiceCouponInformation}, null, changeQuickRedirect, true, "83527a9212c3f805d3142298137c7954", 4611686018427387904L, new Class[]{UserSelectCouponList.class}, List.class) ? (List) PatchProxy.accessDispatch(new Object[]{choiceCouponInformation}, null, changeQuickRedirect, true, "83527a9212c3f805d3142298137c7954", new Class[]{UserSelectCouponList.class}, List.class) : choiceCouponInformation == null ? Collections.emptyList() : CollectionUtils.emptyListIfNull(choiceCouponInformation.couponUserList);
    }

    @Nullable
    public static OrderCoupon getDefaultCoupon(@Nullable UserSelectCouponList choiceCouponInformation) {
        if (PatchProxy.isSupport(new Object[]{choiceCouponInformation}, null, changeQuickRedirect, true, "ad12f362a05c6d9d1a09079ad6db8a8d", 4611686018427387904L, new Class[]{UserSelectCouponList.class}, OrderCoupon.class)) {
            return (OrderCoupon) PatchProxy.accessDispatch(new Object[]{choiceCouponInformation}, null, changeQuickRedirect, true, "ad12f362a05c6d9d1a09079ad6db8a8d", new Class[]{UserSelectCouponList.class}, OrderCoupon.class);
        }
        List<OrderCoupon> couponUserList = getCouponUserList(choiceCouponInformation);
        // Reads the field directly rather than through getSelectedIds because the holder itself
        // may be null; both a null holder and a null set become an empty set.
        Set<Long> selectedIds = choiceCouponInformation == null ? Collections.emptySet() : choiceCouponInformation.selectedIds == null ? Collections.emptySet() : choiceCouponInformation.selectedIds;
        // Only the first id the set's iterator yields is used, so with several ids the result
        // follows the set's iteration order. An empty set yields -1, which matches only a coupon
        // whose couponId is -1.
        long defaultSelection = selectedIds.isEmpty() ? -1 : selectedIds.iterator().next().longValue();
        for (OrderCoupon candidate : couponUserList) {
            // Example: with defaults {42} and the list [coupon 42 unusable, coupon 7 usable], the
            // method returns null rather than coupon 7. A default coupon that is not usable gets
            // no fallback.
            if (candidate.couponId == defaultSelection && candidate.isUsable()) {
                return candidate;
            }
        }
        return null;
    }

    public UserSelectCouponList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6436dd31feae6441c96e5c6e5922c7bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6436dd31feae6441c96e5c6e5922c7bc", new Class[0], Void.TYPE);
        }
    }

    /**
     * Example: a list of [usable, unusable, usable] gives 2. A null list is passed through
     * emptyListIfNull before counting.
     */
    public static int getUsableCouponCount(List<OrderCoupon> couponUserList) {
        if (PatchProxy.isSupport(new Object[]{couponUserList}, null, changeQuickRedirect, true, "66c4727893c209779775fceba48265a9", 4611686018427387904L, new Class[]{List.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{couponUserList}, null, changeQuickRedirect, true, "66c4727893c209779775fceba48265a9", new Class[]{List.class}, Integer.TYPE)).intValue();
        }
        int usableCount = 0;
        for (OrderCoupon coupon : CollectionUtils.emptyListIfNull(couponUserList)) {
            usableCount = coupon.isUsable() ? usableCount + 1 : usableCount;
        }
        return usableCount;
    }

    @Nullable
    public static OrderCoupon findCoupon(UserSelectCouponList choiceCouponInformation, long couponId) {
        if (PatchProxy.isSupport(new Object[]{choiceCouponInformation, new Long(couponId)}, null, changeQuickRedirect, true, "ab3ee82210a303bbcada3021c64e25d4", 4611686018427387904L, new Class[]{UserSelectCouponList.class, Long.TYPE}, OrderCoupon.class)) {
            return (OrderCoupon) PatchProxy.accessDispatch(new Object[]{choiceCouponInformation, new Long(couponId)}, null, changeQuickRedirect, true, "ab3ee82210a303bbcada3021c64e25d4", new Class[]{UserSelectCouponList.class, Long.TYPE}, OrderCoupon.class);
        }
        // A null holder is turned into a null list here, so emptyListIfNull handles both the null
        // holder and the null field in one call.
        for (OrderCoupon coupon : CollectionUtils.emptyListIfNull(choiceCouponInformation == null ? null : choiceCouponInformation.couponUserList)) {
            if (coupon.couponId == couponId) {
                return coupon;
            }
        }
        return null;
    }
}
