// Stands in for the maker's fork of Chris Banes' Android-PullToRefresh library: the loading layout
// (header or footer) that the pull-to-refresh view drives through its states.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class d extends FrameLayout {

    public d(Context context) {
        super(context);
    }

    public d(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public d(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle < 0 ? 0 : defStyle);
    }

    /** reset */
    public abstract void a();

    /** pullToRefresh */
    public abstract void b();

    /** refreshing */
    public abstract void c();

    /** releaseToRefresh */
    public abstract void d();

    /** onPull: how far the layout is pulled, 1 = its full height. */
    public abstract void a(float scaleOfLayout);

    public abstract void setFrameImageVisibility(int visibility);

    public abstract void setFrameImageBackground(Drawable background);
}
