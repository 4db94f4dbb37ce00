/*
 * Bundles a HistoryAddressFragment.DealAdapter, a CheckableItem and a DealViewHolder into one
 * View.OnClickListener; each click sends all three, plus the clicked view, to the static
 * DealAdapter.forwardItemClick. The references are final and set once in the constructor, so each
 * listener stays bound to the item and holder it was created for, and another item needs its own
 * listener. create() builds the instance, and both create() and onClick() defer to PatchProxy when
 * it reports support.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HistoryCompositeClickHandler implements View.OnClickListener {

    /**
     * First argument of forwardItemClick, ahead of the item, the holder and the view, in that
     * order.
     */
    private final com.meituan.android.yoda.fragment.HistoryAddressFragment.DealAdapter firstHandler;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The item this listener was built for, passed second.
     */
    private final com.meituan.android.yoda.fragment.HistoryAddressFragment.CheckableItem secondHandler;
    /**
     * The holder for that item, passed third.
     */
    private final com.meituan.android.yoda.fragment.HistoryAddressFragment.DealViewHolder thirdHandler;

    public HistoryCompositeClickHandler(com.meituan.android.yoda.fragment.HistoryAddressFragment.DealAdapter firstHandler, com.meituan.android.yoda.fragment.HistoryAddressFragment.CheckableItem secondHandler, com.meituan.android.yoda.fragment.HistoryAddressFragment.DealViewHolder thirdHandler) {
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
    }

    public static View.OnClickListener create(com.meituan.android.yoda.fragment.HistoryAddressFragment.DealAdapter firstHandler, com.meituan.android.yoda.fragment.HistoryAddressFragment.CheckableItem secondHandler, com.meituan.android.yoda.fragment.HistoryAddressFragment.DealViewHolder thirdHandler) {
        if (PatchProxy.isSupport(new Object[]{firstHandler, secondHandler, thirdHandler}, null, patchRedirect, true, "8f4dd01beb6a1776b4be481c3b4bda7c", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{firstHandler, secondHandler, thirdHandler}, null, patchRedirect, true, "8f4dd01beb6a1776b4be481c3b4bda7c");
        }
        return new HistoryCompositeClickHandler(firstHandler, secondHandler, thirdHandler);
    }

    @Override
    public void onClick(View view) {
        // A true result from PatchProxy.isSupport routes the click to accessDispatch and returns,
        // so forwardItemClick is not reached.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "cb9f3b5c4c6caa6cc2577afb9050f802", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "cb9f3b5c4c6caa6cc2577afb9050f802");
            return;
        }
        com.meituan.android.yoda.fragment.HistoryAddressFragment.DealAdapter.forwardItemClick(firstHandler, secondHandler, thirdHandler, view);
    }
}
