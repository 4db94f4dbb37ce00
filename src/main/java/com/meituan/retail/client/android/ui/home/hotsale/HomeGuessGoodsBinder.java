/*
 * Binds hot-sale goods items for the home guess section into SingleGoodsHolder rows. The
 * constructor builds one GoodsItemStyle and one HotSaleItemTracker, and createViewHolder hands
 * both to every holder, so all rows from one binder share a style and a click listener.
 * bindGoodsItem sets the row background and padding from the item's last flag, refreshes the
 * holder's GoodsItemExtra with the position and tracking strings, binds the goods and registers
 * two exposure reports. HotSaleItemDecoration recognises this binder by type when it draws its
 * fills.
 */
package com.meituan.retail.client.android.ui.home.hotsale;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.core.android.widget.goodsitem.GoodsItemExtra;
import com.meituan.retail.consumer.android.widget.goodsitem.single.GoodsItemStyle;
import com.meituan.retail.consumer.android.widget.goodsitem.single.SingleGoodsHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import me.drakeet.multitype.ItemViewBinder;

public class HomeGuessGoodsBinder extends ItemViewBinder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Built once in the constructor and shared by every holder this binder creates.
     */
    private GoodsItemStyle goodsStyle;
    /**
     * One listener for all rows; it reports clicks and add-to-cart events using the GoodsItemExtra
     * it is given.
     */
    private HotSaleItemTracker tracker;

    public HomeGuessGoodsBinder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5e54a5f0d6efa94cd9b117699413c72e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5e54a5f0d6efa94cd9b117699413c72e");
        } else {
            // The style carries the module key and the enabled and disabled add-to-cart icons that
            // createViewHolder applies to each holder.
            this.goodsStyle = (new GoodsItemStyle.Builder()).setStyleModule("style_module_homepage_hotsell").setAddCartIcon(HomeResources.DrawableRes2.maicai_controls_skin_ic_add_goods_to_shopping_cart_home_hot_sale).setAddCartIconDisabled(HomeResources.DrawableRes2.maicai_controls_skin_ic_add_goods_to_shopping_cart_not_enable_home_hot_sale).build();
            this.tracker = new HotSaleItemTracker();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the adapter routes only HotSaleItemData items and holders created by
        // this binder here.
        this.bindGoodsItem((SingleGoodsHolder)holder, (HotSaleItemData)item);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return this.createViewHolder(inflater, parent);
    }

    @NonNull
    public SingleGoodsHolder<GoodsItemExtra> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Object[] objArr = new Object[]{inflater, parent};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "24f27ee6c24d7f987bd46de89cbaf043", 4611686018427387904L)) {
            return (SingleGoodsHolder)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "24f27ee6c24d7f987bd46de89cbaf043");
        } else {
            // The holder is built from the parent's context by SingleGoodsHolder.create rather
            // than inflated in this method.
            SingleGoodsHolder holder = SingleGoodsHolder.create(parent.getContext());
            holder.setSingleGoodsViewStyle(this.goodsStyle);
            holder.setGoodsItemEventListener(this.tracker);
            holder.setReferPageModule("home_guess");
            return holder;
        }
    }

    public void bindGoodsItem(@NonNull SingleGoodsHolder<GoodsItemExtra> holder, @NonNull HotSaleItemData item) {
        Object[] objArr = new Object[]{holder, item};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c9bd6d0d019c630cfc112d99d60aedf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c9bd6d0d019c630cfc112d99d60aedf6");
        } else {
            // The background is set first, so the row's look comes from this item even when the
            // holder is recycled from another position.
            this.applyItemBackground(holder, item);
            int position = item.getPosition();
            String trackingKey = item.getTrackingKey();
            String trackingExtra = item.getTrackingExtra();
            // A recycled holder already carries an extra, and it is reused; only a holder bound
            // for the first time gets a new GoodsItemExtra.
            GoodsItemExtra extraData = holder.getExtraData();
            if (extraData == null) {
                extraData = new GoodsItemExtra();
            }

            // The extra is overwritten before holder.bind, so it matches the item now shown rather
            // than the one the holder showed last.
            extraData.setExtra(position, trackingKey, trackingExtra);
            holder.setExtraData(extraData);
            GoodsItem goodsVM = item.getGoods();
            holder.bind(goodsVM);
            View itemView = ((RecyclerView.ViewHolder) holder).itemView;
            // Two exposure reports: first the whole row with its position and tracking strings,
            // then the picture container with the fixed code 1000001.
            HomeReporter.reportGoodsExposeWithTrace(itemView, goodsVM, position,trackingKey,trackingExtra);
            // itemView is reused to point at the picture container inside the row.
            itemView = itemView.findViewById(HomeResources.IdRes2.sdv_goods_pic_container);
            HomeReporter.reportGoodsExpose(itemView, goodsVM, 1000001);
        }
    }

    /**
     * Both branches set the background and all four paddings, so no value left by an earlier item
     * survives a rebind.
     */
    private void applyItemBackground(SingleGoodsHolder<GoodsItemExtra> holder, HotSaleItemData item) {
        Object[] objArr = new Object[]{holder, item};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eb81b56120f9789a0cc325d9ce1937ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eb81b56120f9789a0cc325d9ce1937ba");
        } else {
            // 10 dp converted to pixels for the current density. At density 3.0 this is 30 px,
            // which gives padding (30, 30, 30, 0) for the last item and (30, 0, 30, 0) for every
            // other item.
            int padding = ScreenUtils.dpToPx(((RecyclerView.ViewHolder) holder).itemView.getContext(), 10.0F);
            if (item.isLast()) {
                ((RecyclerView.ViewHolder) holder).itemView.setBackgroundResource(HomeResources.DrawableRes2.bg_list_shadow_top);
                ((RecyclerView.ViewHolder) holder).itemView.setPadding(padding, padding, padding, 0);
            } else {
                ((RecyclerView.ViewHolder) holder).itemView.setBackgroundResource(HomeResources.DrawableRes2.bg_list_shadow_middle);
                ((RecyclerView.ViewHolder) holder).itemView.setPadding(padding, 0, padding, 0);
            }

        }
    }
}
