package com.meituan.retail.c.android.trade.shoppingcart;

import android.app.Activity;
import android.app.ProgressDialog;

import rx.Observable;

/** The wait shown while a cart operation runs; it goes with the page's lifecycle event it is bound to. */
public class CartProgressDialog {
    private ProgressDialog dialog;

    @SuppressWarnings("unchecked")
    public void show(Activity activity, Observable.Transformer lifecycle) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        Observable.never().compose(lifecycle).subscribe(o -> {
        }, e -> dismiss(), this::dismiss);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
