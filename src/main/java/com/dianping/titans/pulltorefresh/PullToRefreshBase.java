package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A container whose content (the refreshable view) can be pulled down from its top to refresh:
 * the header (a LoadingLayout) above it shows as it is pulled; let go past the header's height,
 * the container refreshes (its listener is told) until onRefreshComplete.
 */
public abstract class PullToRefreshBase extends LinearLayout {

    /** Pulls are taken a half of the finger's way. */
    private static final float FRICTION = 2f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    private final View refreshableView;
    private final LoadingLayout headerLayout;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener onRefreshListener;
    private float initialY;
    private float lastY;
    private float lastX;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    protected LoadingLayout createLoadingLayout(Context context, Mode mode) {
        return new LoadingLayout(context, mode);
    }

    public final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public final View getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** The refresh is done: the header goes back up. */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            reset();
        }
    }

    private void reset() {
        state = State.RESET;
        beingDragged = false;
        headerLayout.stopAnimation();
        headerLayout.onReset();
        scrollTo(0, 0);
    }

    /** The content scrolled: a pull that hasn't refreshed yet is given up once it moves away from its top. */
    void onRefreshableViewScrolled(int scrollY) {
        if (scrollY > 0 && !isRefreshing() && state != State.RESET) {
            reset();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // the header sits above the top edge until it is pulled out
        int headerHeight = headerLayout.getMeasuredHeight();
        if (getPaddingTop() != -headerHeight) {
            setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
        }
        super.onLayout(changed, l, t, r, b);
    }

    private boolean canPull() {
        return mode.permitsPullFromStart() && getPullToRefreshScrollDirection() == Orientation.VERTICAL
                && isEnabled() && !isRefreshing() && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (canPull()) {
                lastY = initialY = event.getY();
                lastX = event.getX();
                beingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(event);
        }
        return beingDragged;
    }

    /** A move down from the top by more than the touch slop, more down than sideways, starts a pull. */
    private void startDragIfPulled(MotionEvent event) {
        if (beingDragged || !canPull()) {
            return;
        }
        float dy = event.getY() - lastY;
        float dx = event.getX() - lastX;
        if (dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            lastY = event.getY();
            beingDragged = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!canPull()) {
                    return false;
                }
                lastY = initialY = event.getY();
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    refresh();
                } else if (!isRefreshing()) {
                    reset();
                }
                return true;
            default:
                return false;
        }
    }

    private void pullEvent() {
        int distance = Math.round(Math.max(lastY - initialY, 0) / FRICTION);
        int headerSize = headerLayout.getContentSize();
        scrollTo(0, -distance);
        if (distance == 0 || headerSize <= 0) {
            return;
        }
        headerLayout.setPullProgress(distance / (float) headerSize);
        State next = distance >= headerSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (next != state) {
            state = next;
            if (next == State.RELEASE_TO_REFRESH) {
                headerLayout.onRelease();
            }
        }
    }

    private void refresh() {
        state = State.REFRESHING;
        headerLayout.startAnimation();
        scrollTo(0, -headerLayout.getContentSize());
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }
}
