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
import com.meituan.retail.c.android.trade.model.order.OnlinePreview;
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

    // Online preview: a package of the preview, with its delivery time (a tap on it, the package
    // as tag, picks another) and, as the goods' tag, the preview the package detail shows
    private OnlinePreview preview;
    private boolean last;
    private CouponItemData.OnChangeListener changeListener;

    public PackageItem(SkuAdapterHolder holder, OnlinePreview preview, OrderPackage orderPackage) {
        this(holder);
        this.preview = preview;
        this.orderPackage = orderPackage;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isLast() {
        return last;
    }

    public void setOnChangeListener(CouponItemData.OnChangeListener listener) {
        this.changeListener = listener;
    }

    /** The package changed (its delivery time): the list shows its card again. */
    public void update(int viewType) {
        if (changeListener != null) {
            changeListener.onChange(this, viewType);
        }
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
        container.setTag(preview);
        TextView time = viewHolder.findViewById(R.id.tv_delivery_time);
        String timeText = orderPackage == null || preview == null ? null : orderPackage.getDeliveryText();
        time.setText(timeText);
        time.setTag(orderPackage);
        time.setOnClickListener(holder.clickListener);
        time.setVisibility(TextUtils.isEmpty(timeText) ? View.GONE : View.VISIBLE);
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
