/*
 * Passes a row tap to the static NoticeAdapter.NoticeViewHolder.handleClick, along with the holder
 * it was created for.
 */
package com.meituan.retail.c.android.ui.home.notice;

import android.view.View;

public final class NoticeClickListener implements View.OnClickListener {

    private final NoticeAdapter.NoticeViewHolder holder;

    public NoticeClickListener(NoticeAdapter.NoticeViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Factory that NoticeViewHolder's constructor uses, giving each holder its own listener.
     */
    public static View.OnClickListener newClickListener(NoticeAdapter.NoticeViewHolder holder) {
        return new NoticeClickListener(holder);
    }

    @Override
    public void onClick(View view) {
        NoticeAdapter.NoticeViewHolder.handleClick(holder, view);
    }
}
