package com.meituan.retail.c.android.trade.order.coupon;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.c.android.trade.model.CouponDescription;
import com.meituan.retail.c.android.trade.model.order.OrderPreview;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.shop.android.widget.recycleview.OnItemClickListener;

import java.util.List;

/**
 * The order's coupons to pick from: usable ones (the selected one marked), a header with the count
 * of unusable ones and those (with the goods of the order they leave out), and the backend's note.
 */
public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_USABLE = 1;
    public static final int TYPE_UNUSABLE = 2;
    public static final int TYPE_HEADER = 3;
    public static final int TYPE_DESCRIPTION = 4;

    /** A row: a coupon of a type, or the unusable coupons' header (their count), or the note. */
    public static class CouponItem {
        public final UserCouponItem coupon;
        public final int type;
        public final int count;
        public final CouponDescription description;

        public CouponItem(UserCouponItem coupon, int type, int count, CouponDescription description) {
            this.coupon = coupon;
            this.type = type;
            this.count = count;
            this.description = description;
        }
    }

    private final Context context;
    private final long selectCouponId;
    private final List<CouponItem> items;
    private final LongSparseArray<OrderSku> skuMap;
    private OnItemClickListener listener;

    public CouponListAdapter(Context context, Activity activity, long selectCouponId, List<CouponItem> items,
                             LongSparseArray<OrderSku> skuMap, OrderPreview preview) {
        this.context = context;
        this.selectCouponId = selectCouponId;
        this.items = items;
        this.skuMap = skuMap;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(TradeResources.Layout2.trade_item_select_coupon, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(v -> {
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CouponItem item = items.get(position);
        View view = holder.itemView;
        TextView title = view.findViewById(TradeResources.Id.tv_title);
        TextView subtitle = view.findViewById(TradeResources.Id.tv_subtitle);
        TextView amount = view.findViewById(TradeResources.Id.tv_amount);
        View selected = view.findViewById(TradeResources.Id.iv_coupon_selected);
        selected.setVisibility(View.GONE);
        view.setEnabled(item.type != TYPE_UNUSABLE);
        switch (item.type) {
            case TYPE_HEADER:
                title.setText(context.getString(TradeResources.StringRes.trade_coupon_unusable_count, item.count));
                subtitle.setText("");
                amount.setText("");
                break;
            case TYPE_DESCRIPTION:
                final CouponDescription description = item.description;
                title.setText(description.title);
                subtitle.setText("");
                amount.setText("");
                if (!TextUtils.isEmpty(description.url)) {
                    title.setOnClickListener(v -> RouterUtils.openUrl(v.getContext(), description.url));
                }
                break;
            default:
                UserCouponItem coupon = item.coupon;
                title.setText(coupon.title);
                amount.setText(coupon.reducePrice);
                StringBuilder line = new StringBuilder(coupon.getLimitLabel());
                if (item.type == TYPE_UNUSABLE) {
                    // the goods of this order the coupon leaves out
                    for (Long skuId : coupon.skuBlackList == null ? java.util.Collections.<Long>emptyList() : coupon.skuBlackList) {
                        OrderSku sku = skuMap.get(skuId);
                        if (sku != null) {
                            line.append(line.length() == 0 ? "" : "\n").append(context.getString(TradeResources.StringRes.trade_coupon_sku_excluded, sku.title));
                        }
                    }
                }
                subtitle.setText(line);
                selected.setVisibility(item.type == TYPE_USABLE && coupon.couponId == selectCouponId ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
