package com.meituan.retail.c.android.trade.order.preview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.order.LobbyInfo;
import com.meituan.retail.c.android.trade.model.order.OfflinePreviewPoi;
import com.meituan.retail.c.android.trade.model.order.OrderPackage;
import com.meituan.retail.core.android.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview's package card: its goods rows, the store's preparing note, and a tap on the goods
 * that opens the package detail (the click listener hears the id container_sku_detail).
 */
public class PackageItem implements CouponItemData {
    private final SkuAdapterHolder holder;
    private List<CouponItemData> skuItems = new ArrayList<>();
    private OrderPackage orderPackage;
    private LobbyInfo lobbyInfo;

    public PackageItem(SkuAdapterHolder holder) {
        this.holder = holder;
    }

    public void setSkuItems(List<CouponItemData> skuItems) {
        this.skuItems = skuItems;
    }

    public void setOrderPackage(OrderPackage orderPackage) {
        this.orderPackage = orderPackage;
    }

    public void setLobbyInfo(LobbyInfo lobbyInfo) {
        this.lobbyInfo = lobbyInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_package;
    }

    @Override
    public void bind(ItemViewHolder viewHolder, int position) {
        ViewGroup container = viewHolder.findViewById(R.id.container_sku_detail);
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (CouponItemData item : skuItems) {
            View row = inflater.inflate(item.getLayoutId(), container, false);
            item.bind(new ItemViewHolder(row), position);
            container.addView(row);
        }
        container.setTag(R.id.container_sku_detail, orderPackage);
        container.setOnClickListener(holder.clickListener);
        TextView lobby = viewHolder.findViewById(R.id.tv_lobby_info);
        String text = lobbyInfo == null ? null : lobbyInfo.prepareTimeText;
        lobby.setText(text);
        lobby.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The store's name and where it is, on the page's distance tip; hidden with no store. */
    public static void bindDistance(OfflinePreviewPoi poi, TextView tip) {
        if (poi == null || TextUtils.isEmpty(poi.name)) {
            tip.setVisibility(View.GONE);
            return;
        }
        tip.setVisibility(View.VISIBLE);
        tip.setText(poi.name);
    }
}
