/*
 * ViewHolder that turns taps and long presses on its root view into item events carrying the
 * holder's adapter position. The constructor registers the holder itself as the root view's click
 * and long-click listener. An adapter then supplies OnItemClickListener and
 * OnItemLongClickListener instances through the setters, and onClick or onLongClick forward to
 * them when present. Subclasses that override onClick call super to keep this forwarding.
 */
package com.meituan.retail.shop.android.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 根据position实现了OnClick与OnLongClick的ViewHolder
 * 直接继承这个用于实现点击与长按事件
 */
public class ClickViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OnItemClickListener clickListener;

    private OnItemLongClickListener longClickListener;

    public ClickViewHolder(View itemView) {
        super(itemView);
        Object[] objArr = {itemView};
        ChangeQuickRedirect changeQuickRedirect = ClickViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "275253267dda0df616ea5c4c81f7bdf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "275253267dda0df616ea5c4c81f7bdf6");
            return;
        }
        // Runs in the constructor, so every holder's root view is clickable and long-clickable
        // from the start, because setting these listeners turns those view flags on.
        initListeners(itemView);
    }

    private void initListeners(final View itemView) {
        Object[] objArr = {itemView};
        ChangeQuickRedirect changeQuickRedirect = ClickViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f3561a7325b0da3be34433d73281a239", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f3561a7325b0da3be34433d73281a239");
            return;
        }
        itemView.setTag(-1);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        // Identity comparison: setting the same listener again on each bind changes nothing, and
        // passing null clears it.
        if (this.clickListener == clickListener) {
            return;
        }
        this.clickListener = clickListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        if (this.longClickListener == longClickListener) {
            return;
        }
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = ClickViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f91f181cd2756ca4983a11f3ed6a014d", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f91f181cd2756ca4983a11f3ed6a014d");
            return;
        }
        if (clickListener != null) {
            // getAdapterPosition() returns NO_POSITION (-1) when the holder has no current adapter
            // position, for example while it is being removed, so listeners can receive -1.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = ClickViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "262666728c894c03d965d4338028222a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "262666728c894c03d965d4338028222a");
        }
        if (longClickListener != null) {
            longClickListener.onItemLongClick(v, getAdapterPosition());
        }
        // Returning false reports the long press as not consumed, whatever the listener did, so
        // the view may still deliver a normal click when the press ends.
        return false;
    }
}
