package com.meituan.retail.c.android.trade.other.coupon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.c.android.trade.model.CouponDescription;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.core.android.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the user's coupon list (MineCouponActivity): the list's note (type 4), usable coupons
 * (type 1), the line that counts the unusable ones (type 2) and unusable coupons (type 3). A usable
 * coupon's button opens its link; a tap on the note opens the note's link.
 */
public class DeleteSuccessAction extends RecyclerView.Adapter<DeleteSuccessAction.RowHolder> {
    private final Context context;
    private final int status;
    private final List<ErrorLogAction> rows = new ArrayList<>();

    public DeleteSuccessAction(Context context, int status) {
        this.context = context;
        this.status = status;
    }

    public void setData(List<ErrorLogAction> data) {
        rows.clear();
        if (data != null) {
            rows.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1 || viewType == 3) {
            return new RowHolder(LayoutInflater.from(context).inflate(R.layout.trade_item_user_coupon, parent, false));
        }
        TextView line = new TextView(context);
        line.setPadding(24, 16, 24, 16);
        return new RowHolder(line);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ErrorLogAction row = rows.get(position);
        if (row.type == 2) {
            ((TextView) holder.itemView).setText((TextUtils.isEmpty(row.label) ? "" : row.label + " ") + "(" + row.count + ")");
            return;
        }
        if (row.type == 4) {
            ((TextView) holder.itemView).setText(row.description.title);
            holder.itemView.setOnClickListener(v -> RouterUtils.openUrl(v.getContext(), row.description.url));
            return;
        }
        UserCouponItem coupon = row.coupon;
        holder.title.setText(coupon.title);
        holder.price.setText(coupon.reducePrice);
        holder.limit.setText(coupon.getLimitLabel());
        holder.validTime.setText(coupon.validTime);
        // only a usable coupon offers its button; an unusable one shows greyed
        holder.itemView.setAlpha(row.type == 1 ? 1f : 0.5f);
        boolean usable = row.type == 1 && status != 3 && !TextUtils.isEmpty(coupon.btnLink);
        holder.use.setVisibility(usable ? View.VISIBLE : View.GONE);
        holder.use.setText(coupon.btnLabel);
        holder.use.setOnClickListener(usable ? v -> RouterUtils.openUrl(v.getContext(), coupon.btnLink) : null);
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView limit;
        final TextView validTime;
        final TextView use;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_coupon_title);
            price = view.findViewById(R.id.tv_coupon_price);
            limit = view.findViewById(R.id.tv_coupon_limit);
            validTime = view.findViewById(R.id.tv_coupon_valid_time);
            use = view.findViewById(R.id.btn_coupon_use);
        }
    }

    /** One row: a coupon, the unusable count and its label, or the list's note, by type. */
    public static class ErrorLogAction {
        public final UserCouponItem coupon;
        public final int type;
        public final int count;
        public final String label;
        public final CouponDescription description;

        public ErrorLogAction(UserCouponItem coupon, int type, int count, String label, CouponDescription description) {
            this.coupon = coupon;
            this.type = type;
            this.count = count;
            this.label = label;
            this.description = description;
        }
    }
}
