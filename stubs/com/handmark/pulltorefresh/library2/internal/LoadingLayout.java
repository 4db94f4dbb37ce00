// Stands in for the pull-to-refresh library fork's loading header (obfuscated names kept): it shows
// the library's header layout (pull_to_refresh_header) and hears the pull states.
package com.handmark.pulltorefresh.library2.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library2.PullToRefreshBase;

public abstract class LoadingLayout extends FrameLayout {

    /** The mode this header was made for. */
    protected final PullToRefreshBase.Mode e_3;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context);
        e_3 = mode;
        int layout = context.getResources().getIdentifier("pull_to_refresh_header", "layout", context.getPackageName());
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this);
        }
    }

    /** How far the list must be pulled to start a refresh: the header's height, 60dp at least. */
    public int getPullDistance() {
        return Math.max(getHeight(), (int) (60 * getResources().getDisplayMetrics().density));
    }

    /** Shows the layout as loading. */
    public void f() {
        setVisibility(VISIBLE);
        c();
    }

    /** Pulled, not yet far enough. */
    public abstract void a();

    /** Far enough: release to refresh. */
    public abstract void b();

    /** Refreshing. */
    public abstract void c();

    /** Back at rest. */
    public abstract void d();

    public abstract int getDefaultDrawableResId();

    public abstract void a(Drawable drawable);

    public abstract void a(float scale);
}
