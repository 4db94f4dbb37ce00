/*
 * Base RecyclerView adapter that routes row clicks and long clicks to one listener each. On every
 * bind it installs itself as the holder's click and long-click listener. The holder later calls
 * onItemClick or onItemLongClick with the view and its adapter position, and the adapter passes
 * these on to clickListener or longClickListener when they are set. Subclasses fill the two
 * protected fields and must call super when overriding either bind method, or their rows lose
 * click handling.
 */
package com.meituan.retail.shop.android.widget.recycleview;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 基本的Adapter
 * 实现了点击与长按事件, 其他所有的RecyclerView.Adapter直接继承自这个类即可
 */
public abstract class BaseRecyclerAdapter<VH extends ClickViewHolder> extends RecyclerView.Adapter
        implements OnItemClickListener, OnItemLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected OnItemClickListener clickListener;
    protected OnItemLongClickListener longClickListener;

    @CallSuper
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast to VH is unchecked, but after erasure it still checks for ClickViewHolder, so a
        // holder of any other type fails here with ClassCastException.
        bindViewHolder((VH) viewHolder, position);
    }

    @CallSuper
    public void bindViewHolder(VH recyclerViewHolder, int position) {
        Object[] objArr = {recyclerViewHolder, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = BaseRecyclerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf4b857666b766dd77a58c0f1ba81f0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf4b857666b766dd77a58c0f1ba81f0a");
            return;
        }
        // Done on every bind rather than at creation, so recycled holders always point at this
        // adapter; ClickViewHolder skips the write when the listener is already the same object.
        recyclerViewHolder.setClickListener(this);
        recyclerViewHolder.setLongClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Object[] objArr = {view, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = BaseRecyclerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a249356c66c0c28617ca4165fd2bb291", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a249356c66c0c28617ca4165fd2bb291");
            return;
        }
        // With no listener set, the click is dropped silently; long clicks below are handled the
        // same way.
        if (clickListener == null) {
            return;
        }
        clickListener.onItemClick(view, position);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        Object[] objArr = {view, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = BaseRecyclerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "561d40bc9508cbffef3681291ed70e60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "561d40bc9508cbffef3681291ed70e60");
            return;
        }
        if (longClickListener == null){
            return;
        }
        longClickListener.onItemLongClick(view, position);
    }
}
