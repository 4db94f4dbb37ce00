package com.meituan.retail.c.android.trade.net;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.ProgressBar;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.network.RequestCallback;

/** A trade request's callback that shows a waiting dialog of the style on the page while it runs. */
public abstract class TradeCallback<T, E extends ResponseError> extends RequestCallback<T, E> {
    private final Dialog progress;

    public TradeCallback(@NonNull Activity activity, @StyleRes int style) {
        progress = new Dialog(activity, style);
        progress.setContentView(new ProgressBar(activity));
        progress.setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        progress.show();
    }

    @Override
    public void onResponse(T entity) {
        progress.dismiss();
        super.onResponse(entity);
    }

    @Override
    public void onFailed(@NonNull NetworkResult<E> result) {
        progress.dismiss();
        super.onFailed(result);
    }
}
