// Stands in for the maker's fork of Chris Banes' Android-PullToRefresh library: a vertical view
// that wraps a refreshable view, shows a header (pull down) or footer (pull up) loading layout
// while pulled, and tells its listener when a pull passes the layout's height.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.d;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH,
        /** the later library's names of a pull down from the start and a pull up at the end */
        PULL_FROM_START, PULL_FROM_END;

        boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH || this == PULL_FROM_START;
        }

        boolean canPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH || this == PULL_FROM_END;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private d headerLayout;
    private d footerLayout;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean disableScrollingWhileRefreshing = true;
    private float lastY;
    private float pulled;
    private boolean dragging;
    private boolean pullingDown;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = a(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** createRefreshableView */
    public abstract T a(Context context, AttributeSet attrs);

    /** isReadyForPullDown */
    public abstract boolean a();

    /** isReadyForPullUp */
    public abstract boolean b();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public d getHeaderLayout() {
        return headerLayout;
    }

    public d getFooterLayout() {
        return footerLayout;
    }

    public void setHeaderLayout(d header) {
        if (headerLayout != null) {
            removeView(headerLayout);
        }
        headerLayout = header;
        if (header != null) {
            header.setVisibility(GONE);
            addView(header, 0);
        }
    }

    public void setFooterLayout(d footer) {
        if (footerLayout != null) {
            removeView(footerLayout);
        }
        footerLayout = footer;
        if (footer != null) {
            footer.setVisibility(GONE);
            addView(footer);
        }
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        this.disableScrollingWhileRefreshing = disable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header in its refreshing state, without telling the listener. */
    public void setRefreshing() {
        if (!refreshing && mode.canPullDown()) {
            refreshing = true;
            pullingDown = true;
            show(headerLayout);
        }
    }

    /** Ends a refresh: the loading layouts are reset and hidden. */
    public void onRefreshComplete() {
        refreshing = false;
        dragging = false;
        pulled = 0;
        hide(headerLayout);
        hide(footerLayout);
    }

    private void show(d layout) {
        if (layout != null) {
            layout.setVisibility(VISIBLE);
            layout.c();
        }
    }

    private void hide(d layout) {
        if (layout != null) {
            layout.a();
            layout.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || (refreshing && disableScrollingWhileRefreshing)) {
            return refreshing && disableScrollingWhileRefreshing;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.canPullDown() && a()) {
                        dragging = true;
                        pullingDown = true;
                    } else if (dy < 0 && mode.canPullUp() && b()) {
                        dragging = true;
                        pullingDown = false;
                    }
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        d layout = pullingDown ? headerLayout : footerLayout;
        int height = layout == null || layout.getHeight() == 0 ? getHeight() / 5 + 1 : layout.getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                pulled += Math.abs(event.getY() - lastY);
                lastY = event.getY();
                if (layout != null) {
                    layout.setVisibility(VISIBLE);
                    float scale = pulled / height;
                    layout.a(scale);
                    if (scale >= 1f) {
                        layout.d();
                    } else {
                        layout.b();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pulled >= height && listener != null) {
                    refreshing = true;
                    if (layout != null) {
                        layout.c();
                    }
                    if (pullingDown) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    hide(layout);
                }
                pulled = 0;
                return true;
            default:
                return true;
        }
    }
}
