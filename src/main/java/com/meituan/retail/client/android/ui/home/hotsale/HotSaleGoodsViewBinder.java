/*
 * Binds hot-sale goods items into two-column GoodsListItemViewHolder cards. createViewHolder
 * inflates the card, gives its content area the hot-sale background and sizes it to half the
 * screen width less a 5 dp margin. bindGoodsItem passes the goods, position and tracking strings
 * to bindWithSource and registers two exposure reports. The attach and detach overrides go through
 * attachGoodsItem and detachGoodsItem, which call registerSubscription when a holder goes on
 * screen and unbind when it leaves.
 */
package com.meituan.retail.client.android.ui.home.hotsale;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.android.ui.goods.GoodsListItemSpanCount2Layout;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import me.drakeet.multitype.ItemViewBinder;

public class HotSaleGoodsViewBinder extends ItemViewBinder {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        this.detachGoodsItem((GoodsListItemSpanCount2Layout.GoodsListItemViewHolder)holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the adapter routes only HotSaleItemData items and holders created by
        // this binder here.
        this.bindGoodsItem((GoodsListItemSpanCount2Layout.GoodsListItemViewHolder)holder, (HotSaleItemData)item);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return this.createViewHolder(inflater, parent);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        this.attachGoodsItem((GoodsListItemSpanCount2Layout.GoodsListItemViewHolder)holder);
    }

    @NonNull
    public GoodsListItemSpanCount2Layout.GoodsListItemViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Object[] objArr = new Object[]{inflater, parent};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4520aea6576bc173f48808b3b196da34", 4611686018427387904L)) {
            return (GoodsListItemSpanCount2Layout.GoodsListItemViewHolder)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4520aea6576bc173f48808b3b196da34");
        } else {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = inflater.inflate(HomeResources.LayoutRes2.view_goods_item, parent, false);
            ((LinearLayout)view.findViewById(HomeResources.IdRes2.ll_content)).setBackgroundResource(HomeResources.DrawableRes2.bg_home_page_hot_sale_item);
            Context context = parent.getContext();
            int screenW = ScreenUtils.getScreenWidth(context);
            int margin = ScreenUtils.dpToPx(context, 5.0F);
            // Card width in pixels is half the screen width minus 5 dp. Example: a screen 1080 px
            // wide at density 3.0 gives margin 15 and width 540 - 15 = 525.
            int sw = screenW / 2 - margin;
            // The width goes into the holder together with the hot-sell style module key.
            return new GoodsListItemSpanCount2Layout.GoodsListItemViewHolder(view, "style_module_homepage_hotsell", sw);
        }
    }

    public void bindGoodsItem(@NonNull GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder, @NonNull HotSaleItemData item) {
        Object[] objArr = new Object[]{holder, item};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac4aaf76c934991dca608ccce9d7a924", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac4aaf76c934991dca608ccce9d7a924");
        } else {
            int position = item.getPosition();
            GoodsItem goodsVM = item.getGoods();
            String trackingKey = item.getTrackingKey();
            String trackingExtra = item.getTrackingExtra();
            // bindWithSource receives the position and both tracking strings along with the goods.
            holder.bindWithSource(goodsVM, position, trackingKey, trackingExtra);
            View itemView = holder.itemView;
            HomeReporter.reportGoodsExposeWithTrace(itemView, goodsVM, position,trackingKey,trackingExtra);
            // The second report targets the picture view inside the card with the fixed code
            // 1000001; itemView is reused to hold it.
            itemView = itemView.findViewById(HomeResources.IdRes2.nfl_goods_pic);
            HomeReporter.reportGoodsExpose(itemView, goodsVM, 1000001);
        }
    }

    public void attachGoodsItem(@NonNull GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder) {
        Object[] objArr = new Object[]{holder};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c116a57af8802071aa456089d0feb76c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c116a57af8802071aa456089d0feb76c");
        } else {
            // super runs first, then the subscription is registered for as long as the view stays
            // attached.
            super.onViewAttachedToWindow(holder);
            holder.registerSubscription();
        }
    }

    public void detachGoodsItem(@NonNull GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder) {
        Object[] objArr = new Object[]{holder};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "040fa9cd1aa315e22445adbfa5f6a0d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "040fa9cd1aa315e22445adbfa5f6a0d6");
        } else {
            // unbind on detach pairs with registerSubscription on attach, so each stay on screen
            // gets one register and one unbind.
            super.onViewDetachedFromWindow(holder);
            holder.unbind();
        }
    }
}
