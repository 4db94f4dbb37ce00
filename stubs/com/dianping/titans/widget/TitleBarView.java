// Stands in for the web container's (KNB/Titans) title bar widget.
package com.dianping.titans.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A web page's title bar: the title (titleView) over the page's loading progress bar; a page may
 * hide either.
 */
public class TitleBarView extends LinearLayout {

    public final View titleView;
    private final ProgressBar progressBar;

    public TitleBarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        titleView = title;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        ((TextView) titleView).setText(title);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressBarVisible(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isProgressBarVisible() {
        return progressBar.getVisibility() == VISIBLE;
    }

    public void setTitleBarVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
