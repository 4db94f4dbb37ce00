// Stands in for the trade module's cart list binders (package not in the tree): draws a
// SeparatorItem as a plain 10dp gap.
package com.meituan.retail.c.android.trade.shoppingcart.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

public class SeparatorViewBinder extends ItemViewBinder<SeparatorItem, SeparatorViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View gap = new View(parent.getContext());
        int height = (int) (10 * parent.getResources().getDisplayMetrics().density);
        gap.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new Holder(gap);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull SeparatorItem item) {
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
