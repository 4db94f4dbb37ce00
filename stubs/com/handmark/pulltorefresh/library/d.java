// Stands in for the maker's fork of Chris Banes' Android-PullToRefresh library: its pull-to-refresh
// scroll view (the fork's short name), whose refreshable view is a ScrollView made by b().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class d extends PullToRefreshBase<View> {

    public d(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** createRefreshableView */
    @Override
    public View a(Context context, AttributeSet attrs) {
        return b(context, attrs);
    }

    /** the scroll view to refresh */
    public ScrollView b(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    /** isReadyForPullDown: scrolled to the top */
    @Override
    public boolean a() {
        return getRefreshableView().getScrollY() == 0;
    }

    /** isReadyForPullUp: scrolled to the end */
    @Override
    public boolean b() {
        ScrollView view = (ScrollView) getRefreshableView();
        View child = view.getChildAt(0);
        return child == null || view.getScrollY() + view.getHeight() >= child.getHeight();
    }
}
