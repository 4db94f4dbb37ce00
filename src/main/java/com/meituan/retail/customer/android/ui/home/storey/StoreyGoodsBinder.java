/*
 * Binds StoreyGoodsItem entries to goods cards in a multitype RecyclerView list. Each
 * ItemViewBinder callback is forwarded to a typed method: createItemHolder builds a holder sized
 * for three columns, bindGoods fills it and registers reporting, and attachHolder and detachHolder
 * pass window attach and detach on to the holder. The screen sizes these methods use are measured
 * once in the constructor.
 */
package com.meituan.retail.customer.android.ui.home.storey;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valritor.widget.view.GAExposeTracker;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.report.RecReasonReporter;
import com.meituan.retail.android.ui.goods.GoodsListItemSpanCount3Layout;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class StoreyGoodsBinder extends ItemViewBinder {
    public static ChangeQuickRedirect sPatchRedirect;
    /**
     * 6dp converted to pixels and subtracted from each item's width.
     */
    public int itemPadding;
    public int screenWidth;
    /**
     * 15dp converted to pixels and subtracted from the screen width before it is split into three.
     */
    public int spacing;

    public StoreyGoodsBinder() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "");
            return;
        }
        // The screen width is read only here, so the item width stays fixed for the life of this
        // binder.
        this.screenWidth = ScreenUtils.getScreenWidth(AppDelegate.getAppContext());
        this.spacing = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 15.0f);
        this.itemPadding = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 6.0f);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // These casts assume holders built by createItemHolder and items of type StoreyGoodsItem;
        // any other type throws ClassCastException.
        bindGoods((GoodsListItemSpanCount3Layout.GoodsItemViewHolder) holder, (StoreyGoodsItem) item);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        attachHolder((GoodsListItemSpanCount3Layout.GoodsItemViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachHolder((GoodsListItemSpanCount3Layout.GoodsItemViewHolder) holder);
    }

    /**
     * Ignores the inflater argument and inflates from the parent's context without attaching,
     * leaving RecyclerView to add the view. Item width is (screenWidth - spacing) / 3 -
     * itemPadding using integer division. For example, on a 1080px screen with spacing 45 and
     * itemPadding 18, (1080 - 45) / 3 = 345, and 345 - 18 gives 327.
     */
    @NonNull
    public GoodsListItemSpanCount3Layout.GoodsItemViewHolder createItemHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{inflater, parent}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            return (GoodsListItemSpanCount3Layout.GoodsItemViewHolder) PatchProxy.accessDispatch(new Object[]{inflater, parent}, this, sPatchRedirect, false, "");
        }
        // Three items per row across the screen
        return new GoodsListItemSpanCount3Layout.GoodsItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.meituan.retail.c.android.home.R.layout.view_storey_goods_item, parent, false), "from_home", ((this.screenWidth - this.spacing) / 3) - this.itemPadding);
    }

    public void bindGoods(@NonNull GoodsListItemSpanCount3Layout.GoodsItemViewHolder holder, @NonNull StoreyGoodsItem item) {
        if (PatchProxy.isSupport(new Object[]{holder, item}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, item}, this, sPatchRedirect, false, "");
            return;
        }
        holder.bindStorey(item, "");
        // The same map goes to both the recommendation-reason report and the exposure tracker, so
        // both carry the floor id, the sku id and the index.
        Map<String, Object> map = new HashMap();
        map.put("floor_id", Long.valueOf(item.getFloorId()));
        map.put("", item.getGoods().skuId);
        // The index is the holder's position at bind time, not the item's own index field.
        map.put("sku_index", Integer.valueOf(holder.getPosition()));
        RecReasonReporter.reportRecReason(map, item.getGoods());
        // Exposure tracking is tied to this card's view and keyed by the sku id.
        GAExposeTracker.getInstance().addExposeViewWithLab(holder.itemView, map, item.getGoods().skuId);
    }

    public void attachHolder(@NonNull GoodsListItemSpanCount3Layout.GoodsItemViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, sPatchRedirect, false, "");
            return;
        }
        // Lets the base class handle attachment first, then lets the holder react.
        super.onViewAttachedToWindow(holder);
        holder.onAttach();
    }

    public void detachHolder(@NonNull GoodsListItemSpanCount3Layout.GoodsItemViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, sPatchRedirect, false, "");
            return;
        }
        // Follows the same order as attachHolder: the base class runs first, then the holder's
        // onDetach.
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }
}
