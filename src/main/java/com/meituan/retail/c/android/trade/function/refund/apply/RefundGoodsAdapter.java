package com.meituan.retail.c.android.trade.function.refund.apply;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.c.android.trade.model.refund.RefundGoodsItem;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.core.android.trade.TradeResources;

import java.util.ArrayList;
import java.util.List;

/** The refund's goods, one row each; collapsed it shows only the first rows. */
public class RefundGoodsAdapter extends RecyclerView.Adapter<RefundGoodsAdapter.GoodsHolder> {
    private final List<RefundGoodsItem> data = new ArrayList<>();
    private int minDisplayedCount;
    private boolean expanded;

    public void setData(List<RefundGoodsItem> goods, int minDisplayedCount) {
        data.clear();
        data.addAll(goods);
        this.minDisplayedCount = minDisplayedCount;
    }

    public void expand() {
        expanded = true;
        notifyDataSetChanged();
    }

    public void collapse() {
        expanded = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return expanded ? data.size() : Math.min(data.size(), minDisplayedCount);
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext())
                .inflate(TradeResources.Layout2.trade_item_refund_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        RefundGoodsItem item = data.get(position);
        ImageLoader.display(holder.picture, item.picUrl);
        holder.name.setText(item.skuName);
        holder.price.setText(StringUtils.formatPrice(item.price));
        holder.quantity.setText("x" + item.quantity);
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView picture;
        final TextView name;
        final TextView price;
        final TextView quantity;

        GoodsHolder(View itemView) {
            super(itemView);
            picture = (SimpleDraweeView) itemView.findViewById(TradeResources.Id.sdv_refund_goods_pic);
            name = (TextView) itemView.findViewById(TradeResources.Id.tv_refund_goods_name);
            price = (TextView) itemView.findViewById(TradeResources.Id.tv_refund_goods_price);
            quantity = (TextView) itemView.findViewById(TradeResources.Id.tv_refund_goods_quantity);
        }
    }
}
