package com.meituan.retail.c.android.trade.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.retail.customer.android.trade.util.DecorationConfigs;

/** Insets every row of a card list by the config's side margin, so the rows line up as cards. */
public class CardItemDecoration extends RecyclerView.ItemDecoration {
    private final DecorationConfigs.Config config;

    public CardItemDecoration(DecorationConfigs.Config config) {
        this.config = config;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int side = (int) (config.sideMarginDp * view.getResources().getDisplayMetrics().density);
        outRect.set(side, 0, side, 0);
    }
}
