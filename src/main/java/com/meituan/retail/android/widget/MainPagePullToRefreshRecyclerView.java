/*
 * Provides a vertical pull-to-refresh container around a NovaRecyclerView, with a full-size
 * loading overlay that can cover the list. The refreshable view is built through a(Context,
 * AttributeSet), which keeps the instance in recyclerView. d() and e() then report whether the
 * list is scrolled fully to its end or to its start, reading either a LinearLayoutManager or the
 * last or first attached child. showLoadingView adds or shows the inflated overlay in
 * getRefreshableViewWrapper() and turns pulling off; hideLoadingView removes the overlay and
 * switches to PULL_FROM_START. The attached flag mirrors the window attach state for isAttached.
 */
package com.meituan.retail.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.valritor.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library2.PullToRefreshBase;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainPagePullToRefreshRecyclerView extends PullToRefreshBase {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by createRecyclerView. e() and isReadyForPullStartOrEnd read its child count directly,
     * so both expect the refreshable view to exist already.
     */
    protected NovaRecyclerView recyclerView;
    /**
     * Overlay and its MATCH_PARENT params, both made once in initLoadingView and reused by every
     * showLoadingView call.
     */
    private FrameLayout.LayoutParams loadingLayoutParams;
    private View loadingView;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; every constructor that runs its
     * own body sets it to false.
     */
    private boolean attached;

    /**
     * Returns the list built by createRecyclerView, which also stores it in recyclerView for the
     * readiness checks.
     */
    @Override // com.handmark.pulltorefresh.library2.PullToRefreshBase
    public View a(Context context, AttributeSet attributeSet) {
        return createRecyclerView(context, attributeSet);
    }

    public MainPagePullToRefreshRecyclerView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch handles a constructor, this return skips both lines below, so attached
        // keeps its default false and initLoadingView is not run here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "70ca084670e52f50ce80c51d542490c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "70ca084670e52f50ce80c51d542490c2");
            return;
        }
        this.attached = false;
        initLoadingView(context);
    }

    public MainPagePullToRefreshRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "99768d09e436a0094087cfa71e863849", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "99768d09e436a0094087cfa71e863849");
            return;
        }
        this.attached = false;
        initLoadingView(context);
    }

    public MainPagePullToRefreshRecyclerView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        Object[] objArr = {context, mode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9d12bbc7cc9901cb20a932cf9b95ee24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9d12bbc7cc9901cb20a932cf9b95ee24");
            return;
        }
        this.attached = false;
        initLoadingView(context);
    }

    private void initLoadingView(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e4a393cebb76cd7ea4eab44176e25d86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e4a393cebb76cd7ea4eab44176e25d86");
            return;
        }
        // Inflated with no parent, so the root's own layout attributes are not applied;
        // loadingLayoutParams supplies the size when the overlay is added.
        this.loadingView = LayoutInflater.from(context).inflate(R.layout.maicai_controls_view_loading, null);
        this.loadingView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // The loading overlay swallows all touches
        this.loadingView.setOnTouchListener(MainPagePullToRefreshRecyclerView::consumeTouch);
        // -1 is MATCH_PARENT for both width and height, so the overlay fills the whole wrapper.
        this.loadingLayoutParams = new FrameLayout.LayoutParams(-1, -1);
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    public NovaRecyclerView createRecyclerView(Context context, AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dc9f34bb447d7907637a61a8b3ec1627", 4611686018427387904L)) {
            return (NovaRecyclerView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dc9f34bb447d7907637a61a8b3ec1627");
        }
        this.recyclerView = new NovaRecyclerView(context, attributeSet);
        // -1 equals View.NO_ID, so the new list carries no view id even if the attributes gave it
        // one.
        this.recyclerView.setId(-1);
        return this.recyclerView;
    }

    /**
     * Returns true when the last adapter item is fully on screen. With a LinearLayoutManager, 10
     * items and a last completely visible position of 9 give 9 >= 9, which is true; position 8
     * gives false. If nothing is completely visible, the finder returns NO_POSITION (-1), which
     * yields true only when the item count is 0.
     */
    @Override
    public boolean d() {
        boolean z = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b387af727e0a7bb33f312d86ca791885", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b387af727e0a7bb33f312d86ca791885")).booleanValue();
        }
        RecyclerView.LayoutManager layoutManager = ((NovaRecyclerView) getRefreshableView()).getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int itemCount = linearLayoutManager.getItemCount();
            int lastCompletelyVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            Log.d("ptr_recycler", "isReadyForPullEnd itemCount:" + itemCount + ", lastCompletelyVisibleItemPosition:" + lastCompletelyVisible);
            if (lastCompletelyVisible >= itemCount - 1) {
                z = true;
            }
            return z;
        }
        // For other layout managers, the last attached child must sit at the final adapter
        // position and its bottom must fall within this view's height. Example: position 9 of 10
        // with a bottom of 1800 in a 1920-pixel view gives true.
        int itemCount = ((NovaRecyclerView) getRefreshableView()).getAdapter().getItemCount();
        View childAt = ((NovaRecyclerView) getRefreshableView()).getChildAt(((NovaRecyclerView) getRefreshableView()).getChildCount() - 1);
        int position = ((NovaRecyclerView) getRefreshableView()).getChildAdapterPosition(childAt);
        Log.d("ptr_recycler", "isReadyForPullEnd itemCount:" + itemCount + ", lastVisiblePosition:" + position);
        if (position >= itemCount - 1 && childAt.getBottom() <= getHeight()) {
            z = true;
        }
        return z;
    }

    /**
     * Returns true when the list is at its top. It returns true at once if the list has no
     * attached children. Otherwise it needs item 0 completely visible, or, for other layout
     * managers, a first child at adapter position 0 with its top exactly at 0 pixels.
     */
    @Override
    public boolean e() {
        boolean z = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1d8bcb7efc7f4ffa4cdd81859304e237", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1d8bcb7efc7f4ffa4cdd81859304e237")).booleanValue();
        } else if (this.recyclerView.getChildCount() <= 0) {
            return true;
        } else {
            RecyclerView.LayoutManager layoutManager = ((NovaRecyclerView) getRefreshableView()).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstCompletelyVisible = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                Log.d("ptr_recycler", "isReadyForPullStart firstCompletelyVisibleItemPosition:" + firstCompletelyVisible);
                if (firstCompletelyVisible == 0) {
                    z = true;
                }
                return z;
            }
            View childAt = ((NovaRecyclerView) getRefreshableView()).getChildAt(0);
            int position = ((NovaRecyclerView) getRefreshableView()).getChildAdapterPosition(childAt);
            Log.d("ptr_recycler", "isReadyForPullStart firstVisiblePosition:" + position + ", firstChild.getTop:" + childAt.getTop());
            if (position == 0 && childAt.getTop() == 0) {
                z = true;
            }
            return z;
        }
    }

    /**
     * Checks only the start of the list, and more loosely than e(). With a LinearLayoutManager it
     * also returns true when item 0 is only partly visible, e.g. first visible 0 and first
     * completely visible 1. The non-linear branch is the same as in e().
     */
    public boolean isReadyForPullStartOrEnd() {
        boolean z = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "89c05ee98410635ce362162cc4e5bb23", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "89c05ee98410635ce362162cc4e5bb23")).booleanValue();
        } else if (this.recyclerView.getChildCount() <= 0) {
            return true;
        } else {
            RecyclerView.LayoutManager layoutManager = ((NovaRecyclerView) getRefreshableView()).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                int firstCompletelyVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                Log.e("ptr_recycler", "isReadyForPullStart firstCompletelyVisibleItemPosition:" + firstCompletelyVisible);
                if (firstVisible == 0 || firstCompletelyVisible == 0) {
                    z = true;
                }
                return z;
            }
            View childAt = ((NovaRecyclerView) getRefreshableView()).getChildAt(0);
            int position = ((NovaRecyclerView) getRefreshableView()).getChildAdapterPosition(childAt);
            Log.e("ptr_recycler", "isReadyForPullStart firstVisiblePosition:" + position + ", firstChild.getTop:" + childAt.getTop());
            if (position == 0 && childAt.getTop() == 0) {
                z = true;
            }
            return z;
        }
    }

    /**
     * Builds each loading layout as a RetailLoadingLayout for the given mode, using the vertical
     * direction from getPullToRefreshScrollDirection and the styled attributes passed in.
     */
    @Override
    public com.handmark.pulltorefresh.library2.internal.LoadingLayout a(Context context, PullToRefreshBase.Mode mode, TypedArray typedArray) {
        Object[] objArr = {context, mode, typedArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b4389271064bcf96eef3af0cd532f89b", 4611686018427387904L)) {
            return (com.handmark.pulltorefresh.library2.internal.LoadingLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b4389271064bcf96eef3af0cd532f89b");
        }
        return new RetailLoadingLayout(context, mode, getPullToRefreshScrollDirection(), typedArray);
    }

    public void showLoadingView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "aa9fd9aabf551df538df05335c2c82da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "aa9fd9aabf551df538df05335c2c82da");
            return;
        }
        // Pull mode is DISABLED while the overlay is up, so no pull gesture starts underneath it.
        setMode(PullToRefreshBase.Mode.DISABLED);
        // The overlay is added only once. A second call while it is still a child just makes it
        // visible again, so repeated calls do not stack views.
        if (getRefreshableViewWrapper().indexOfChild(this.loadingView) < 0) {
            this.loadingView.setVisibility(View.VISIBLE);
            getRefreshableViewWrapper().addView(this.loadingView, this.loadingLayoutParams);
            return;
        }
        this.loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "77a4fb50a9c267c590186da98fe44aa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "77a4fb50a9c267c590186da98fe44aa5");
            return;
        }
        // Restores PULL_FROM_START whatever mode was set before showLoadingView. It removes the
        // overlay rather than hiding it, so the next showLoadingView adds it again.
        setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (getRefreshableViewWrapper().indexOfChild(this.loadingView) >= 0) {
            getRefreshableViewWrapper().removeView(this.loadingView);
        }
    }

    public void finishRefresh() {
        c();
    }

    /**
     * Static touch listener for the overlay; returning true marks every event as handled. The
     * patch check passes null as the target because a static method has no instance.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        Object[] objArr = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "bdd7108956136348796f88e8f91440ad", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "bdd7108956136348796f88e8f91440ad")).booleanValue();
        }
        return true;
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d14e802158358271cd934fcdad122f6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d14e802158358271cd934fcdad122f6a");
            return;
        }
        // attached is set after the base attach finishes and cleared after the base detach
        // finishes, so isAttached reports true only between the two.
        super.onAttachedToWindow();
        this.attached = true;
        Logger2.debugFormat("atmosphere", "onAttachedToWindow mAttached = " + this.attached, new Object[0]);
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6ad554077af2693187141d8c1af4a28c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6ad554077af2693187141d8c1af4a28c");
            return;
        }
        super.onDetachedFromWindow();
        this.attached = false;
        Logger2.debugFormat("atmosphere", "onDetachedFromWindow mAttached = " + this.attached, new Object[0]);
    }

    public boolean isAttached() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2e2d0e4ba5831229d54f85769caf0258", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2e2d0e4ba5831229d54f85769caf0258")).booleanValue();
        }
        Logger2.debugFormat("atmosphere", "isAttached = " + this.attached, new Object[0]);
        return this.attached;
    }
}
