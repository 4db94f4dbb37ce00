package com.meituan.retail.core.android.ui.base;

import android.support.annotation.ColorRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A BaseActivity with a window background chosen by resource and a loading state shown over its
 * content: showLoading puts a progress indicator in the middle, showContent takes it away.
 */
public class CommonActivity extends BaseActivity {
    private View loadingView;

    /**
     * May be called before onCreate; the window exists once the activity is attached.
     */
    public void setBackgroundColorRes(@ColorRes int colorRes) {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(colorRes);
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            loadingView = new ProgressBar(this);
            content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
