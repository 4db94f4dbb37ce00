package com.meituan.retail.android.trade.order.comments;

import android.content.DialogInterface;

/** The give-up button of the comment page's quit dialog: closes the page. */
public final class QuitDialogListener {
    private QuitDialogListener() {
    }

    public static DialogInterface.OnClickListener create(OrderCommentsActivity activity) {
        return (dialog, which) -> OrderCommentsActivity.onQuitDialogClick(activity, dialog, which);
    }
}
