/*
 * Forwards each scroll position change to one optional listener after ScrollView has handled it; a
 * new listener replaces the old one and null turns forwarding off.
 */
package com.sankuai.conch.discount.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(ScrollListener scrollChangedListener) {
        this.scrollListener = scrollChangedListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calling super first lets ScrollView finish its own handling before the listener runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Receives the new and previous horizontal and vertical scroll offsets in pixels.
     */
    public interface ScrollListener {
        void onScrolled(int left, int top, int oldLeft, int oldTop);
    }
}
