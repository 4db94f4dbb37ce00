// Stands in for the pull-to-refresh library fork (com.handmark.pulltorefresh.library2, obfuscated
// names kept): a refreshable view in a frame under a loading header; a pull down from the top past
// the header's height, or setRefreshing(), starts a refresh and tells the listener.
package com.handmark.pulltorefresh.library2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library2.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /** Whether the mode pulls from the end (shows the footer). */
        public boolean d() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation { VERTICAL, HORIZONTAL }

    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING }

    /** Refresh listener: a = pulled down from the start, b = pulled up from the end. */
    public interface c<V extends View> {
        void a(PullToRefreshBase<V> view);

        void b(PullToRefreshBase<V> view);
    }

    /** Told when a smooth scroll ends. */
    public interface d {
        void a();
    }

    /** Pull state listener. */
    public interface a<V extends View> {
        void a(PullToRefreshBase<V> view, State state, Mode mode);
    }

    private final T refreshableView;
    private final FrameLayout wrapper;
    private final LoadingLayout header;
    private Mode mode;
    private State state = State.RESET;
    private c<T> onRefreshListener;
    private a<T> onPullEventListener;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.mode = mode;
        header = a(context, Mode.PULL_FROM_START, null);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = a(context, attrs);
        wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(-1, -1));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Creates the refreshable view. */
    protected abstract T a(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the view is scrolled to its end. */
    protected abstract boolean d();

    /** Whether the view is scrolled to its start. */
    protected abstract boolean e();

    /** Creates the loading header. */
    protected LoadingLayout a(Context context, Mode mode, TypedArray attrs) {
        return new com.handmark.pulltorefresh.library2.internal.b(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    private LoadingLayout footer;

    /** The loading footer under the refreshable view, hidden until it shows a load. */
    public LoadingLayout getFooterLayout() {
        if (footer == null) {
            footer = a(getContext(), Mode.PULL_FROM_END, null);
            footer.setVisibility(GONE);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return footer;
    }

    public int getFooterSize() {
        return getFooterLayout().getPullDistance();
    }

    /** Scrolls this view to the offset (smoothScrollTo), then tells the listener. */
    public final void a(int offset, d listener) {
        scrollTo(0, offset);
        if (listener != null) {
            listener.a();
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public FrameLayout getRefreshableViewWrapper() {
        return wrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(c<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnPullEventListener(a<T> listener) {
        onPullEventListener = listener;
    }

    /** Starts a refresh from the start, as a pull down would. */
    public final void setRefreshing() {
        setState(State.MANUAL_REFRESHING);
    }

    /** Ends the refresh (onRefreshComplete). */
    public final void c() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    private void setState(State newState) {
        state = newState;
        if (onPullEventListener != null) {
            onPullEventListener.a(this, newState, mode);
        }
        switch (newState) {
            case RESET:
                header.d();
                header.setVisibility(GONE);
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                header.setVisibility(VISIBLE);
                header.c();
                if (onRefreshListener != null) {
                    onRefreshListener.a(this);
                }
                break;
            default:
                header.setVisibility(VISIBLE);
                header.a();
                break;
        }
    }

    private boolean pullable() {
        return (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && !isRefreshing() && e();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && pullable() && event.getY() - downY > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (pullable() && pulled > 0) {
                    setState(pulled > header.getPullDistance() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                } else if (!isRefreshing()) {
                    setState(State.RESET);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
