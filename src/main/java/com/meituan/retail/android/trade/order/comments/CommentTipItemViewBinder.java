package com.meituan.retail.android.trade.order.comments;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.core.android.trade.R;

import me.drakeet.multitype.ItemViewBinder;

public class CommentTipItemViewBinder extends ItemViewBinder<CommentTipItemModel, CommentTipItemViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder((TextView) inflater.inflate(R.layout.trade_item_comment_tip, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CommentTipItemModel item) {
        holder.text.setText(item.tip);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
