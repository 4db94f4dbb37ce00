package com.meituan.retail.core.android.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.controls.ControlsResources;

/**
 * A BaseActivity whose page (the view reportPageResume gives, kept as mainView) sits under a title
 * bar that configureTitleBar sets, in a frame with the page states: switchState 0 loading, 1 the
 * page, 2 empty; showTipsAndRetry tells a failed load, reportPageStart no network, and
 * disablePageTracking no store; a tap on those tips loads again through reload.
 */
public abstract class RetailBaseActivity extends BaseActivity {

    /** The page's own view, under the title bar. */
    protected View mainView;

    private Toolbar titleBar;
    private FrameLayout stateFrame;
    private View loadingView;
    private TextView tipsView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new Toolbar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainView = reportPageResume();
        stateFrame = new FrameLayout(this);
        stateFrame.addView(mainView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(stateFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setupToolbar();
    }

    /** The page's view. */
    public abstract View reportPageResume();

    /** The title bar's settings: the app's name unless the page sets its own. */
    public void configureTitleBar(TitleBarConfig titleBarConfig) {
        initTitleConfig(titleBarConfig);
    }

    /** Builds the title bar: the title in the middle, the page's custom view on the right, back when visible. */
    public void setupToolbar() {
        TitleBarConfig config = new TitleBarConfig();
        configureTitleBar(config);
        titleBar.removeAllViews();
        if (config.title != null) {
            TextView title = (TextView) LayoutInflater.from(this).inflate(ControlsResources.layout.maicai_controls_toolbar_center_title_layout, titleBar, false);
            title.setText(config.title);
            titleBar.addView(title);
        }
        if (config.customView != null) {
            ViewGroup right = (ViewGroup) LayoutInflater.from(this).inflate(ControlsResources.layout.maicai_controls_toolbar_right_layout, titleBar, false);
            right.addView(config.customView);
            titleBar.addView(right);
        }
        setSupportActionBar(titleBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(config.visible);
        }
        if (config.background != null) {
            titleBar.setBackground(config.background);
        }
        if (config.visible) {
            titleBar.setNavigationOnClickListener(ActionClickListener.create(this));
        }
    }

    /** The title bar's back (ActionClickListener). */
    static void onNavigateBack(RetailBaseActivity activity, View view) {
        activity.onBackPressed();
    }

    /** The tips' tap (BackClickListener): loads again. */
    static void onRetryClicked(RetailBaseActivity activity, View view) {
        activity.reload();
    }

    /** Loads the page's data; the tips' tap calls it again. */
    public void reload() {
    }

    /** 0 loading, 1 the page, 2 empty. */
    public void switchState(int state) {
        if (state == 0 && loadingView == null) {
            loadingView = new ProgressBar(this);
            stateFrame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (loadingView != null) {
            loadingView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        }
        if (state == 2) {
            showTips(getString(R.string.retail_base_page_empty), false);
        } else if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
        mainView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    /** A failed load: its message, a tap loads again. */
    public void showTipsAndRetry(NetworkResult networkResult) {
        showTips(networkResult == null ? getString(ControlsResources.MaicaiControlsStrings.maicai_base_net_request_error_service) : networkResult.getErrorMessage(), true);
    }

    /** No network: a tap loads again. */
    public void reportPageStart() {
        showTips(getString(ControlsResources.MaicaiControlsStrings.maicai_base_net_request_network_disconnected), true);
    }

    /** No store chosen: a tap loads again. */
    public void disablePageTracking() {
        showTips(getString(R.string.retail_base_page_no_poi), true);
    }

    private void showTips(String text, boolean retry) {
        if (tipsView == null) {
            tipsView = new TextView(this);
            tipsView.setGravity(Gravity.CENTER);
            stateFrame.addView(tipsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tipsView.setText(text);
        tipsView.setOnClickListener(retry ? BackClickListener.create(this) : null);
        tipsView.setClickable(retry);
        tipsView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        mainView.setVisibility(retry ? View.GONE : View.VISIBLE);
    }
}
