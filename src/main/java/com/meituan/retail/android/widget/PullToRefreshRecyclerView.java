/*
 * A vertical pull-to-refresh list around a NovaRecyclerView that also starts a load-more on its
 * own when a downward scroll reaches near the end. It overrides d() and e() to report whether the
 * list sits at its end and at its start. It overrides the two a(...) methods to supply the list
 * and a RetailLoadingLayout. While the state is REFRESHING, a transparent placeholder covers the
 * list and swallows touches. dispatchPullEvent adds and removes that placeholder, then forwards
 * the event to the caller's listener. The loadingData flag links the scroll listener, which starts
 * a load, with completeRefresh, which ends it.
 */
package com.meituan.retail.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valritor.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library2.PullToRefreshBase;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ViewStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullToRefreshRecyclerView extends PullToRefreshBase {
    /**
     * Shared static handle passed to the PatchProxy checks in this class; each anonymous listener
     * declares its own.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned in createRecyclerView. e() reads this field directly rather than
     * getRefreshableView(), so it must be set before e() runs.
     */
    protected NovaRecyclerView recyclerView;
    private c<NovaRecyclerView> loadMoreListener;
    /**
     * With a load-more listener set, d() treats the end as reached this many items early. For
     * example, 20 items and preloadCount 3 already count position 16 as the end.
     */
    private int preloadCount;
    private View placeholderView;
    private FrameLayout.LayoutParams placeholderParams;
    /**
     * Holds the caller's pull listener. The base class's own listener slot is taken by initViews,
     * so setOnPullEventListener stores the caller's listener here instead.
     */
    private a pullEventListener;
    /**
     * Blocks a second load-more from starting while one is in flight. It is set to true in the
     * scroll listener and set back to false in completeRefresh.
     */
    private volatile boolean loadingData = false;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "1568af2e6740628fe21cdfcbb89ebb1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "1568af2e6740628fe21cdfcbb89ebb1e");
            return;
        }
        initViews();
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "95f98e3a1477ad342af4529d36102dae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "95f98e3a1477ad342af4529d36102dae");
            return;
        }
        initViews();
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
        if (PatchProxy.isSupport(new Object[]{context, mode}, this, patchRedirect, false, "d1f93aaa5088202eb7d5863ac7e50a0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, mode}, this, patchRedirect, false, "d1f93aaa5088202eb7d5863ac7e50a0a");
            return;
        }
        initViews();
    }

    /**
     * Runs after the super constructor in every constructor. It builds the touch-swallowing
     * placeholder and installs dispatchPullEvent as the listener inside the base class.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f26a99c2d5afa8a7fcfa50525d3f404c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f26a99c2d5afa8a7fcfa50525d3f404c");
            return;
        }

        placeholderView = new View(getContext());
        placeholderView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(placeholderView.getContext(), android.R.color.transparent));
        // consumeTouch returns true for every event, so while the placeholder is attached, taps
        // and drags never reach the list beneath it.
        placeholderView.setOnTouchListener(PullToRefreshRecyclerView::consumeTouch);

        placeholderParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // super is called explicitly because this class's own setOnPullEventListener only stores a
        // field. Calling it here would register nothing with the base class.
        super.setOnPullEventListener((refreshView, state, direction) -> dispatchPullEvent(this, refreshView, state, direction));
    }

    /**
     * Adds the placeholder when the state becomes REFRESHING and removes it for every other state.
     * After that it passes the same arguments on to the caller's listener, when one is set.
     */
    public static void dispatchPullEvent(PullToRefreshRecyclerView pullToRefreshRecyclerView, PullToRefreshBase refreshView, State state, Mode direction) {
        if (PatchProxy.isSupport(new Object[]{pullToRefreshRecyclerView, refreshView, state, direction}, null, patchRedirect, true, "7ff904c6e6a50dd9d0dcfe4171475924", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pullToRefreshRecyclerView, refreshView, state, direction}, null, patchRedirect, true, "7ff904c6e6a50dd9d0dcfe4171475924");
            return;
        }

        FrameLayout container = pullToRefreshRecyclerView.getRefreshableViewWrapper();
        if (state == State.REFRESHING) {
            // A view can have only one parent, so each REFRESHING state must be followed by a
            // different state before the next REFRESHING adds the placeholder again.
            container.addView(pullToRefreshRecyclerView.placeholderView, pullToRefreshRecyclerView.placeholderParams);
        } else {
            // Removing a view that is not a child does nothing, so non-refreshing states are
            // harmless when no placeholder is shown.
            container.removeView(pullToRefreshRecyclerView.placeholderView);
        }

        if (pullToRefreshRecyclerView.pullEventListener != null) {
            pullToRefreshRecyclerView.pullEventListener.a(refreshView, state, direction);
        }
    }

    @Override
    public void setOnPullEventListener(a listener) {
        pullEventListener = listener;
    }

    /** The listener the scroll listener asks for the next page when a scroll reaches the end. */
    public void setOnLoadMoreListener(c<NovaRecyclerView> listener) {
        loadMoreListener = listener;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * Builds the list from the caller's attrs, drops any id those attrs gave it, attaches the
     * load-more scroll listener, and records the list in the recyclerView field.
     */
    public NovaRecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "81ebe614db62d168226cd1ab3594e956", 4611686018427387904L)) {
            return (NovaRecyclerView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "81ebe614db62d168226cd1ab3594e956");
        }

        NovaRecyclerView recyclerView = new NovaRecyclerView(context, attrs);
        recyclerView.setId(View.NO_ID);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, "b07d04abca03d7c7b9b428b55b6d3c4c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, "b07d04abca03d7c7b9b428b55b6d3c4c");
                    return;
                }

                Log.d("ptr_recycler", "onScrollStateChanged " + ViewStateUtils.scrollStateName(newState));
                switch (newState) {
                    default:
                        break;
                }

            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "6dd9d05538ef9baaec807e3d16fa569e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "6dd9d05538ef9baaec807e3d16fa569e");
                    return;
                }

                Logger2.debugFormat("ptr_recycler", "onScrolled dy:" + dy + ", mLoadingData:" + loadingData, new Object[0]);
                // 向上滑动到底部时自动触发加载更多
                if (dy > 0 && loadMoreListener != null && getMode().d() && !loadingData
                        && PullToRefreshRecyclerView.this.d()) {
                    getFooterLayout().f();
                    PullToRefreshRecyclerView.this.a(getFooterSize(), (d) null);
                    // The flag is set before the listener is called. A listener that finishes at
                    // once and calls completeRefresh therefore leaves the flag false instead of
                    // stuck at true.
                    loadingData = true;
                    Log.d("ptr_recycler", "onScrolled onPullUpToRefresh");
                    loadMoreListener.b(PullToRefreshRecyclerView.this);
                }

            }
        });
        this.recyclerView = recyclerView;
        return recyclerView;
    }

    @Override
    public boolean d() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6fc4afe71a0983dcba2d17ea552ac2a3", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6fc4afe71a0983dcba2d17ea552ac2a3");
        }

        final RecyclerView.LayoutManager layoutManager = ((NovaRecyclerView) getRefreshableView()).getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            final int itemCount = linearLayoutManager.getItemCount();
            final int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            Log.d("ptr_recycler", "isReadyForPullEnd itemCount:" + itemCount + ", lastCompletelyVisibleItemPosition:" + lastCompletelyVisibleItemPosition);

            if (loadMoreListener != null) {
                return (lastCompletelyVisibleItemPosition >= itemCount - 1 - preloadCount);
            } else {
                return (lastCompletelyVisibleItemPosition >= (itemCount - 1));
            }
        } else {
            // For other layout managers it uses the last attached child, so an adapter must
            // exist; with no child view it reports ready.
            final int itemCount = ((NovaRecyclerView) getRefreshableView()).getAdapter().getItemCount();
            if (((NovaRecyclerView) getRefreshableView()).getChildCount() <= 0) {
                return true;
            }
            final View lastChild = ((NovaRecyclerView) getRefreshableView()).getChildAt(((NovaRecyclerView) getRefreshableView()).getChildCount() - 1);
            final int lastVisibleItemPosition = ((NovaRecyclerView) getRefreshableView()).getChildAdapterPosition(lastChild);
            Log.d("ptr_recycler", "isReadyForPullEnd itemCount:" + itemCount + ", lastVisiblePosition:" + lastVisibleItemPosition);

            if (loadMoreListener != null) {
                return (lastVisibleItemPosition >= itemCount - 1 - preloadCount);
            } else {
                // Without a listener, the last child's bottom must also lie within this view's
                // height, so a last item that is partly cut off does not yet count as the end.
                return (lastVisibleItemPosition >= (itemCount - 1) && lastChild.getBottom() <= getHeight());
            }
        }
    }

    @Override
    public boolean e() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2158a3d950e0fbad045fc187ac263152", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2158a3d950e0fbad045fc187ac263152");
        }

        // Reads the recyclerView field, so createRecyclerView must already have run.
        if (recyclerView.getChildCount() <= 0) {
            return true;
        }

        final RecyclerView.LayoutManager layoutManager = ((NovaRecyclerView) getRefreshableView()).getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            final int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            Log.d("ptr_recycler", "isReadyForPullStart firstCompletelyVisibleItemPosition:" + firstCompletelyVisibleItemPosition);
            return (firstCompletelyVisibleItemPosition == 0);
        } else {
            final View firstChild = ((NovaRecyclerView) getRefreshableView()).getChildAt(0);
            final int firstVisibleItemPosition = ((NovaRecyclerView) getRefreshableView()).getChildAdapterPosition(firstChild);
            Log.d("ptr_recycler", "isReadyForPullStart firstVisiblePosition:" + firstVisibleItemPosition + ", firstChild.getTop:" + firstChild.getTop());
            return (firstVisibleItemPosition == 0 && firstChild.getTop() == 0);
        }
    }

    @Override
    public com.handmark.pulltorefresh.library2.internal.b a(final Context context, final Mode mode, final TypedArray attrs) {
        if (PatchProxy.isSupport(new Object[]{context, mode, attrs}, this, patchRedirect, false, "4e5cea5d54585a1a12c3e6ce9c28a534", 4611686018427387904L)) {
            return (com.handmark.pulltorefresh.library2.internal.b) PatchProxy.accessDispatch(new Object[]{context, mode, attrs}, this, patchRedirect, false, "4e5cea5d54585a1a12c3e6ce9c28a534");
        }

        return new RetailLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    @Override
    public View a(final Context context, final AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    /** Ends the refresh. */
    public void completeRefresh() {
        loadingData = false;
        c();
    }

    // 下拉刷新时覆盖在列表上的透明视图，拦截所有触摸事件
    public static boolean consumeTouch(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, null, patchRedirect, true, "b6c6bda55a45ac76e0c3d3ac6ada4cee", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, null, patchRedirect, true, "b6c6bda55a45ac76e0c3d3ac6ada4cee");
        }

        return true;
    }
}
