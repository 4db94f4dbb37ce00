package com.meituan.android.mrn.container;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.react.MRNRootView;

/**
 * A screen that shows an MRN page: the page (biz, entry, component) comes from the intent's uri
 * query. The JS runtime that would render it is not available here, so the root view stays empty
 * under a line naming the page.
 */
public class MRNBaseActivity extends AppCompatActivity {

    private MRNRootView rootView;
    private String entry;
    private String component;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() == null ? null : getIntent().getData();
        entry = uri == null ? null : uri.getQueryParameter("mrn_entry");
        component = uri == null ? null : uri.getQueryParameter("mrn_component");
        FrameLayout content = new FrameLayout(this);
        rootView = new MRNRootView(this);
        content.addView(rootView);
        TextView label = new TextView(this);
        label.setText("MRN " + entry + "/" + component);
        content.addView(label);
        setContentView(content);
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
