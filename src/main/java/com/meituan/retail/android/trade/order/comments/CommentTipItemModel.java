package com.meituan.retail.android.trade.order.comments;

/** The line over the comment rows. */
public class CommentTipItemModel {
    public final String tip;

    public CommentTipItemModel(String tip) {
        this.tip = tip;
    }
}
