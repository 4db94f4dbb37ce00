package com.meituan.android.mrn.container;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.react.MRNRootView;

/**
 * A screen that shows an MRN page: the page (biz, entry, component) comes from the intent's uri
 * query. The JS runtime that would render it is not available here, so the root view stays empty
 * under a line naming the page; the loading view a subclass gives is shown while the page would
 * load, then its error view, whose retry calls reload().
 */
public class MRNBaseActivity extends AppCompatActivity {

    private MRNRootView rootView;
    private String entry;
    private String component;
    private FrameLayout content;
    private View stateView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() == null ? null : getIntent().getData();
        entry = uri == null ? null : uri.getQueryParameter("mrn_entry");
        component = uri == null ? null : uri.getQueryParameter("mrn_component");
        content = new FrameLayout(this);
        rootView = new MRNRootView(this);
        content.addView(rootView);
        TextView label = new TextView(this);
        label.setText("MRN " + entry + "/" + component);
        content.addView(label);
        setContentView(content);
        reload();
    }

    /** Loads the page again: the loading view, then (no JS runtime here) the error view. */
    public void reload() {
        if (content == null) {
            return;
        }
        showState(createLoadingView(this));
        showState(createErrorView(this));
    }

    private void showState(View view) {
        if (view == null) {
            return;
        }
        if (stateView != null) {
            content.removeView(stateView);
        }
        stateView = view;
        content.addView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PageResultPromises.a(this, resultCode, data);
    }

    /** The delegate the page's work goes through. */
    public MRNContainerDelegate getMRNDelegate() {
        return new MRNContainerDelegate(this);
    }

    /** The options handed to the page: the query parameters of the intent's uri. */
    public Bundle getLaunchOptions() {
        Bundle options = new Bundle();
        Uri uri = getIntent() == null ? null : getIntent().getData();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                options.putString(name, uri.getQueryParameter(name));
            }
        }
        return options;
    }

    /** The view shown while the page loads; none by default. */
    public View createLoadingView(Context context) {
        return null;
    }

    /** The view shown when the page fails to load; none by default. */
    public View createErrorView(Context context) {
        return null;
    }

    /** Whether the page draws under the status bar. */
    public boolean isImmersive() {
        return false;
    }

    public MRNRootView getRootView() {
        return rootView;
    }

    public String getMrnEntryName() {
        return entry;
    }

    public String getMrnComponentName() {
        return component;
    }
}
