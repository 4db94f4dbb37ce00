package com.meituan.retail.c.android.trade.order.preview;

import android.os.Bundle;
import android.view.View;

/** Makes the offline order preview's presenter and the view it talks to; a page may give its own. */
public interface PresenterFactory {
    OfflinePreviewPresenter createPresenter(Bundle args, PreviewView view);

    PreviewView createView(View view);
}
