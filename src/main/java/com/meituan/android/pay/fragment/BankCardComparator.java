/*
 * Supplies one shared Comparator that orders BankCard objects by passing each pair to
 * FragmentHelper.compareBankCards, unless PatchProxy reports that a patch set through
 * quickRedirect covers compare, in which case the patch supplies the result.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.model.bean.BankCard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

public final class BankCardComparator implements Comparator {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The comparator keeps no state, so one eagerly built instance is shared by every caller of
     * getInstance.
     */
    private static final BankCardComparator instance = new BankCardComparator();

    public static Comparator getInstance() {
        return instance;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Both arguments are cast to BankCard, so sorting a list that holds any other type throws
        // ClassCastException; the sign of the result comes straight from FragmentHelper.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8559e6a99c57f3837ba14d73ab956928", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8559e6a99c57f3837ba14d73ab956928")).intValue() : FragmentHelper.compareBankCards((BankCard) obj, (BankCard) obj2);
    }
}
