package com.meituan.retail.c.android.goodsdetail.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A module of the goods detail list: a column of text lines made from its item; a module with no
 * line to show takes no room.
 */
public abstract class ModuleViewBinder<T> extends ItemViewBinder<T, ModuleViewBinder.Holder> {

    protected DetailController detailData;

    public void setDetailData(DetailController detailData) {
        this.detailData = detailData;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LinearLayout column = new LinearLayout(parent.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(column);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull T item) {
        holder.column.removeAllViews();
        bind(holder, item);
        holder.itemView.setVisibility(holder.column.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Adds the item's lines with addLine. */
    protected abstract void bind(@NonNull Holder holder, @NonNull T item);

    public static class Holder extends RecyclerView.ViewHolder {
        public final LinearLayout column;

        Holder(LinearLayout column) {
            super(column);
            this.column = column;
        }

        /** A line of text; none for an empty text. */
        public TextView addLine(CharSequence text) {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            TextView line = new TextView(column.getContext());
            line.setText(text);
            column.addView(line);
            return line;
        }
    }
}
