package com.meituan.retail.c.android.trade.order.preview;

import android.view.View;

/** Makes the online order preview's presenter and the view it talks to; a page may give its own. */
public interface PreviewFactory {
    OrderPreviewPresenter createPresenter(OrderPreviewView view);

    OrderPreviewView createView(View view);
}
