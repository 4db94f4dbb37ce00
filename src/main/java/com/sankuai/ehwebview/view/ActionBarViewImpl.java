package com.sankuai.ehwebview.view;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.dianping.titans.widget.TitleBarView;

/**
 * The screen's title bar: it shows the page's title once loaded; a tap on it goes back as the
 * back key does.
 */
public class ActionBarViewImpl implements ActionBarView {

    private final TitleBarView titleBar;

    public ActionBarViewImpl(final Activity activity, View pageView, TitleBarView titleBar) {
        this.titleBar = titleBar;
        if (pageView instanceof WebView && ((WebView) pageView).getTitle() != null) {
            titleBar.setTitle(((WebView) pageView).getTitle());
        } else {
            titleBar.setTitle(activity.getTitle());
        }
        titleBar.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public View getView() {
        return titleBar;
    }
}
