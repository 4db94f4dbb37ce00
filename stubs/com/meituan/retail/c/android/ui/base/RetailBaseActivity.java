// Stands in for the maker's retail page base (c.android.ui.base): a title bar above the page's content.
package com.meituan.retail.c.android.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.base.SupportLifecycleActivity;

/**
 * A page with a title bar (toolbarView) above its content. The page gives its content through
 * createContentView() (or createView()), sets up the title bar in setupToolbar() (or
 * setupTitleBar()), then loads its data in initData() (or onReady()).
 */
public abstract class RetailBaseActivity extends SupportLifecycleActivity {

    /** The title bar: the back button and the title. */
    protected View toolbarView;

    /** P23: the filter bar under the title bar; a page without filters hides it. */
    protected View filterVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = new TextView(this);
        back.setText("<");
        back.setVisibility(View.GONE);
        back.setOnClickListener(v -> onBackPressed());
        TextView title = new TextView(this);
        bar.addView(back);
        bar.addView(title);
        toolbarView = bar;
        root.addView(bar);
        filterVo = new LinearLayout(this);
        root.addView(filterVo);
        View content = createContentView();
        if (content == null) {
            content = createView();
        }
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        ActionBarConfig config = new ActionBarConfig(title, back);
        setupToolbar(config);
        setupTitleBar(config);
        initData();
        onReady();
    }

    public View createContentView() {
        return null;
    }

    public View createView() {
        return null;
    }

    public void setupToolbar(ActionBarConfig actionBarConfig) {
    }

    public void setupTitleBar(ActionBarConfig config) {
    }

    public void initData() {
    }

    public void onReady() {
    }

    /** P23: the page's cid the reports name it by. */
    @NonNull
    public String getPageCid() {
        return "";
    }

    /** The page id the reports name this page by. */
    @NonNull
    public String getPageId() {
        return "";
    }
}
