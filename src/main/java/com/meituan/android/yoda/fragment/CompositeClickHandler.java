/*
 * Bundles an AddressFragment.AddressAdapter, an AddressItem and an AddressViewHolder into one
 * View.OnClickListener; each click sends all three, plus the clicked view, to the static
 * AddressAdapter.onItemClickOf. The three references are final and set once in the constructor, so
 * a listener stays tied to the item and holder it was built with, and a different item needs a new
 * listener. create() builds the instance, and create() and onClick() each let PatchProxy take the
 * call first.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CompositeClickHandler implements View.OnClickListener {

    /**
     * Passed as the first argument of onItemClickOf, ahead of the item, the holder and the view,
     * in that order.
     */
    private final com.meituan.android.yoda.fragment.AddressFragment.AddressAdapter firstHandler;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The item this listener was built for, passed as the second argument.
     */
    private final com.meituan.android.yoda.fragment.AddressFragment.AddressItem secondHandler;
    /**
     * The holder for that item, passed as the third argument.
     */
    private final com.meituan.android.yoda.fragment.AddressFragment.AddressViewHolder thirdHandler;

    public CompositeClickHandler(com.meituan.android.yoda.fragment.AddressFragment.AddressAdapter firstHandler, com.meituan.android.yoda.fragment.AddressFragment.AddressItem secondHandler, com.meituan.android.yoda.fragment.AddressFragment.AddressViewHolder thirdHandler) {
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
    }

    public static View.OnClickListener create(com.meituan.android.yoda.fragment.AddressFragment.AddressAdapter firstHandler, com.meituan.android.yoda.fragment.AddressFragment.AddressItem secondHandler, com.meituan.android.yoda.fragment.AddressFragment.AddressViewHolder thirdHandler) {
        if (PatchProxy.isSupport(new Object[]{firstHandler, secondHandler, thirdHandler}, null, patchRedirect, true, "cc9acc0369711db1046e4b6d9615fe81", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{firstHandler, secondHandler, thirdHandler}, null, patchRedirect, true, "cc9acc0369711db1046e4b6d9615fe81");
        }
        return new CompositeClickHandler(firstHandler, secondHandler, thirdHandler);
    }

    @Override
    public void onClick(View view) {
        // A true result from PatchProxy.isSupport sends the click to accessDispatch and returns
        // without reaching onItemClickOf.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "4166ca09c7dbd5137d9b053a825a4921", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "4166ca09c7dbd5137d9b053a825a4921");
            return;
        }
        com.meituan.android.yoda.fragment.AddressFragment.AddressAdapter.onItemClickOf(firstHandler, secondHandler, thirdHandler, view);
    }
}
