package com.meituan.retail.android.trade.order.comments;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.retail.core.android.trade.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A comment row: the thing's title, satisfied and not satisfied buttons and the text; a choice tells
 * the page (ACTION_COMMENT_CHANGED), which then lets the comments be sent.
 */
public class CommentItemViewBinder extends ItemViewBinder<CommentInfo, CommentItemViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.trade_item_order_comment, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CommentInfo item) {
        holder.item = item;
        holder.title.setText(item.title);
        holder.positive.setSelected(item.satisfied == 1);
        holder.negative.setSelected(item.satisfied == 2);
        if (!String.valueOf(item.content == null ? "" : item.content).equals(holder.content.getText().toString())) {
            holder.content.setText(item.content);
        }
    }

    static class Holder extends RecyclerView.ViewHolder implements TextWatcher {
        final TextView title;
        final View positive;
        final View negative;
        final EditText content;
        CommentInfo item;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.comment_goods_name);
            positive = itemView.findViewById(R.id.comment_positive_img);
            negative = itemView.findViewById(R.id.comment_negative_img);
            content = itemView.findViewById(R.id.comment_edit);
            positive.setOnClickListener(v -> choose(1));
            negative.setOnClickListener(v -> choose(2));
            content.addTextChangedListener(this);
        }

        private void choose(int satisfied) {
            item.satisfied = satisfied;
            positive.setSelected(satisfied == 1);
            negative.setSelected(satisfied == 2);
            LocalBroadcastManager.getInstance(itemView.getContext()).sendBroadcast(new Intent(OrderCommentsActivity.ACTION_COMMENT_CHANGED));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (item != null) {
                item.content = s.toString();
            }
        }
    }
}
