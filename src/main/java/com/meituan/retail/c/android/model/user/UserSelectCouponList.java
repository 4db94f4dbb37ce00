/*
 * Coupon choices for an order, read by Gson: a label, the OrderCoupon candidates and the set of
 * ids chosen by default. getDefaultCoupon combines the two by looking up the first default id
 * among the candidates, and getUsableCouponCount counts candidates whose isUsable is true. Every
 * method except setSelectedIds first asks PatchProxy whether a redirect is registered. If one is,
 * the method returns that result instead of running its body.
 */
package com.meituan.retail.c.android.model.user;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.order.OrderCoupon;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class UserSelectCouponList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserSelectCouponList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb2aa07a609a332cdae3ca41995ffb90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb2aa07a609a332cdae3ca41995ffb90", new Class[0], Void.TYPE);
        }
    }

    @SerializedName("bestCouponLabel")
    public String couponLabel;

    @SerializedName("queryCouponUsers")
    public List<OrderCoupon> couponUserList;

    /**
     * Private, so other code reads it through getSelectedIds or replaces it with setSelectedIds.
     */
    @SerializedName("defaultChoiceCouponIdSet")
    private Set<Long> selectedIds;

    public Set<Long> getSelectedIds() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f516cdfa3b7c1a1fdf329de9cdfe6f7e", 4611686018427387904L, new Class[0], Set.class) ? (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f516cdfa3b7c1a1fdf329de9cdfe6f7e", new Class[0], Set.class) : CollectionUtils.emptyIfNull(selectedIds);
    }

    /**
     * Stores the given set as is, null included; getDefaultCoupon treats a null set like an empty
     * one.
     */
    public void setSelectedIds(Set<Long> set) {
        selectedIds = set;
    }

    public static List<OrderCoupon> getCouponUserList(@Nullable UserSelectCouponList userCoupon) {
        if (PatchProxy.isSupport(new Object[]{userCoupon}, null, changeQuickRedirect, true, "7d403c988dcc15c197c1fbfdce8b2a81", 4611686018427387904L, new Class[]{UserSelectCouponList.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{userCoupon}, null, changeQuickRedirect, true, "7d403c988dcc15c197c1fbfdce8b2a81", new Class[]{UserSelectCouponList.class}, List.class);
        }
        // A null holder gives Collections.emptyList(), which is immutable, so callers must not add
        // to the result.
        return userCoupon == null ? Collections.<OrderCoupon>emptyList() : CollectionUtils.emptyIfNull(userCoupon.couponUserList);
    }

    @Nullable
    public static OrderCoupon getDefaultCoupon(@Nullable UserSelectCouponList userCoupon) {
        if (PatchProxy.isSupport(new Object[]{userCoupon}, null, changeQuickRedirect, true, "0bd3ecde8c89f7d6ed46cea70a67c63f", 4611686018427387904L, new Class[]{UserSelectCouponList.class}, OrderCoupon.class)) {
            return (OrderCoupon) PatchProxy.accessDispatch(new Object[]{userCoupon}, null, changeQuickRedirect, true, "0bd3ecde8c89f7d6ed46cea70a67c63f", new Class[]{UserSelectCouponList.class}, OrderCoupon.class);
        }
        List<OrderCoupon> list = getCouponUserList(userCoupon);
        // Reads the field directly and maps a null holder or a null set to an empty set.
        Set<Long> selected = userCoupon == null ? Collections.<Long>emptySet()
                : userCoupon.selectedIds == null ? Collections.<Long>emptySet()
                : userCoupon.selectedIds;
        // Only the first id from the set's iterator is used, so with several default ids the set's
        // iteration order picks one; an empty set gives -1.
        final long id = selected.isEmpty() ? -1 : selected.iterator().next();
        // Returns the first candidate whose couponId equals id, or null if none does; e.g. ids
        // {42} against couponIds 7 and 42 returns the second.
        for (OrderCoupon c : list) {
            if (c.couponId == id) {
                return c;
            }
        }
        return null;
    }

    public static int getUsableCouponCount(List<OrderCoupon> coupons) {
        if (PatchProxy.isSupport(new Object[]{coupons}, null, changeQuickRedirect, true, "2e3bcb7bfe03d4e3f8411dbbd4738e4a", 4611686018427387904L, new Class[]{List.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{coupons}, null, changeQuickRedirect, true, "2e3bcb7bfe03d4e3f8411dbbd4738e4a", new Class[]{List.class}, Integer.TYPE)).intValue();
        }
        int count = 0;
        // E.g. three coupons with isUsable true, false, true give a count of 2.
        for (OrderCoupon coupon : CollectionUtils.emptyIfNull(coupons)) {
            count = coupon.isUsable() ? count + 1 : count;
        }
        return count;
    }
}
