/*
 * Renders each StoreyGoodsItem of a floor's horizontal goods row and registers it for exposure and
 * recommendation-reason reporting. The constructor sizes items once from the screen width, and
 * createGoodsViewHolder passes those widths to every holder it inflates. The ItemViewBinder
 * overrides only cast and forward to the public create, bind, attach and detach methods, so every
 * holder must be a GoodsItemViewHolder and every item a StoreyGoodsItem. StoreyViewHolder
 * registers a new instance of this binder for each floor row it creates.
 */
package com.meituan.retail.c.android.ui.home.storey.goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritor.widget.view.GAExposeTracker;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.android.report.RecReasonReporter;
import com.meituan.retail.android.ui.goods.GoodsListItemSpanCount3Layout.GoodsItemViewHolder;
import com.meituan.retail.customer.android.ui.home.storey.StoreyGoodsItem;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class StoreyGoodsAdapter extends ItemViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int horizontalPadding;
    private int itemContentWidth;
    private int itemSpacing;
    /**
     * Width handed to each holder. itemContentWidth is the same share of the screen without
     * itemSpacing subtracted.
     */
    private int itemWidth;
    private int screenWidth;

    public StoreyGoodsAdapter() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45726c29796e3d059a90037517afb6b5", 4611686018427387904L)) {
            this.screenWidth = ScreenUtils.getScreenWidth(AppDelegate.getAppContext());
            this.horizontalPadding = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 7.5f);
            this.itemSpacing = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 16.0f);
            // Each item takes 1/3.4 of the screen width minus padding, less the spacing. With a
            // 1080 px screen, 22 px padding and 48 px spacing, 1058 / 3.4 = 311.17, so itemWidth =
            // (int) 263.17 = 263 and itemContentWidth = 311. These values are fixed for the life
            // of this instance.
            this.itemWidth = (int) ((((double) (this.screenWidth - this.horizontalPadding)) / 3.4d) - ((double) this.itemSpacing));
            this.itemContentWidth = (int) (((double) (this.screenWidth - this.horizontalPadding)) / 3.4d);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45726c29796e3d059a90037517afb6b5");
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachHolder((GoodsItemViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindGoodsItem((GoodsItemViewHolder) holder, (StoreyGoodsItem) item);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createGoodsViewHolder(inflater, parent);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        attachHolder((GoodsItemViewHolder) holder);
    }

    @NonNull
    public GoodsItemViewHolder createGoodsViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "d3095e686ee212b0124c8dd88da3d7d9", 4611686018427387904L)) {
            return (GoodsItemViewHolder) PatchProxy.accessDispatch(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "d3095e686ee212b0124c8dd88da3d7d9");
        }
        // Inflates with the parent's context. attachToRoot is false so that the RecyclerView adds
        // the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_storey_goods_item, parent, false);
        return new GoodsItemViewHolder(itemView, "from_home", this.itemWidth, this.itemContentWidth);
    }

    public void bindGoodsItem(@NonNull GoodsItemViewHolder viewHolder, @NonNull StoreyGoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, goodsItem}, this, changeQuickRedirect, false, "a773cb1bd49c197fd7ab0edc77344877", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, goodsItem}, this, changeQuickRedirect, false, "a773cb1bd49c197fd7ab0edc77344877");
            return;
        }
        viewHolder.bindStorey(goodsItem, "b");
        Map<String, Object> labParams = new HashMap<>();
        labParams.put("floor_id", goodsItem.getFloorId());
        labParams.put("sku_id", goodsItem.getGoods().skuId);
        // Uses the holder's layout position at bind time, so sku_index is the row slot when bound,
        // not the index stored in the item.
        labParams.put("sku_index", viewHolder.getLayoutPosition());
        RecReasonReporter.reportRecReason(labParams, goodsItem.getGoods());
        // Exposure is keyed by the goods skuId and reuses the same params map sent with the
        // recommendation report above.
        GAExposeTracker.getInstance().addExposeViewWithLab(viewHolder.itemView, labParams, goodsItem.getGoods().skuId);
    }

    public void detachHolder(@NonNull GoodsItemViewHolder holder) {
        if (!PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "1e7eea2396fe6857a9fcfada7e00ed9c", 4611686018427387904L)) {
            // The superclass hook runs before the holder's own onDetach; attachHolder keeps the
            // same order for onAttach.
            super.onViewDetachedFromWindow(holder);
            holder.onDetach();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "1e7eea2396fe6857a9fcfada7e00ed9c");
    }

    public void attachHolder(@NonNull GoodsItemViewHolder holder) {
        if (!PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "292d9a77a2740627e970f013ecbd4b6e", 4611686018427387904L)) {
            super.onViewAttachedToWindow(holder);
            holder.onAttach();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "292d9a77a2740627e970f013ecbd4b6e");
    }
}
