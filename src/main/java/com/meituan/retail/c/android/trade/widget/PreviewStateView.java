package com.meituan.retail.c.android.trade.widget;

import android.view.View;

import com.meituan.retail.core.android.trade.R;

/** The online order preview's failed state over its page (preview_error_view). */
public class PreviewStateView {
    private final View errorView;

    public PreviewStateView(View page) {
        this.errorView = page.findViewById(R.id.preview_error_view);
    }

    public void showError(boolean isError) {
        errorView.setVisibility(isError ? View.VISIBLE : View.GONE);
    }
}
