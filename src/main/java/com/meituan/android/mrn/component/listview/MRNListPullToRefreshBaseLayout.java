package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A content view (the refreshable view a subclass makes) under a header that a pull from the top
 * reveals: released past the header's height, the list refreshes (its listener hears it) until
 * onRefreshComplete.
 */
public abstract class MRNListPullToRefreshBaseLayout<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(MRNListPullToRefreshBaseLayout<V> refreshView);
    }

    /** The states the pull callback hears. */
    public static final int STATE_RESET = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_RELEASE_TO_REFRESH = 2;
    public static final int STATE_REFRESHING = 3;

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final MRNListRefreshHeaderBase header;
    private final int touchSlop;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener<T> onRefreshListener;
    private MRNListPullCallback pullCallback;
    private int state = STATE_RESET;
    private float initialY;
    private float lastY;
    private boolean dragging;

    public MRNListPullToRefreshBaseLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = createLoadingLayout(context, Mode.PULL_DOWN_TO_REFRESH, null);
        refreshableView = createRefreshableView(context, null);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    /** The header over the content; the list's own by default. */
    public MRNListRefreshHeaderBase createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new MRNListPullToRefreshHeader(this, mode, attrs);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public MRNListRefreshHeaderBase getHeaderLayout() {
        return header;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
        if (this.mode == Mode.DISABLED && state != STATE_RESET) {
            setState(STATE_RESET);
            header.reset();
        }
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setPullCallback(MRNListPullCallback callback) {
        pullCallback = callback;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** The refresh is over: the header shows its end and hides. */
    public void onRefreshComplete() {
        if (state == STATE_REFRESHING) {
            setState(STATE_RESET);
            header.finishRefreshing();
            header.onComplete();
        }
    }

    /** The header took new looks: it is shown again as at rest. */
    public void updateLoadingViews() {
        header.reset();
    }

    /** Shows the header down to {@code y} (0: hidden). */
    public void smoothScrollTo(int y) {
        setPull(y);
    }

    private void setPull(int y) {
        if (header == null) {
            return;
        }
        int old = -getScrollY();
        int height = Math.max(header.getHeight(), 1);
        scrollTo(0, height - Math.max(0, y));
        if (pullCallback != null) {
            pullCallback.onPositionChanged(this, y, old);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!dragging && state != STATE_REFRESHING) {
            scrollTo(0, header.getHeight());
        }
    }

    private void setState(int newState) {
        state = newState;
        if (pullCallback != null) {
            pullCallback.onStateChanged(this, newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && isReadyForPullStart()) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        int headerHeight = Math.max(header.getHeight(), 1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                dragging = true;
                int pulled = Math.round(Math.max(0, lastY - initialY) / FRICTION);
                setPull(pulled);
                header.onPull(pulled / (float) headerHeight);
                setState(pulled >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULLING);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                header.onRelease();
                if (state == STATE_RELEASE_TO_REFRESH) {
                    setState(STATE_REFRESHING);
                    setPull(headerHeight);
                    header.startRefreshing();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    setState(STATE_RESET);
                    setPull(0);
                }
                return true;
            default:
                return false;
        }
    }
}
