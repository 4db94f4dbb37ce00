/*
 * Extends a list view so that, when swiping is switched on, horizontal finger movement is also
 * reported to a StoreyMoreCallBack. dispatchTouchEvent keeps the nearest enclosing ViewPager from
 * intercepting the touch, turns each move into a per-event x delta for dispatchScroll, and reports
 * up or cancel as onMore. Each event is then still passed to the normal list handling. With
 * canSwipe false, which is its starting value, none of this runs.
 */
package com.meituan.retail.c.android.goodsdetail.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.dianping.widget.view.NovaRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeStoreyShowMoreRecyclerView extends NovaRecyclerView {

    public static ChangeQuickRedirect changeRedirect;

    /**
     * Set this before turning swiping on, because the touch path calls the callback without
     * checking for null.
     */
    public void setStoreyMoreCallBack(StoreyMoreCallBack mMoreCallBack) {
        this.moreCallBack = mMoreCallBack;
    }

    /**
     * Both swipe methods receive x deltas in pixels, negative for leftward movement.
     */
    interface StoreyMoreCallBack {
        void onSwipeLeft(int dx);

        void onSwipeRight(int dx);

        void onMore();
    }

    private StoreyMoreCallBack moreCallBack;

    /**
     * The x of the previous event in the current gesture; it is replaced on every move, so each
     * delta covers only one step.
     */
    private float touchStartX;

    /**
     * Gates all callback work; it starts false, so setCanSwipe(true) is needed before any callback
     * runs.
     */
    private boolean canSwipe;

    public HomeStoreyShowMoreRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "ed50b89ca5696bc8f839e82212f295bd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "ed50b89ca5696bc8f839e82212f295bd", new Class[]{Context.class}, Void.TYPE);
        } else {
            canSwipe = false;
        }
    }

    public HomeStoreyShowMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false, "5922fc288f74aa734bf329fb41f998c5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "5922fc288f74aa734bf329fb41f998c5", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            canSwipe = false;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeRedirect, false, "4ea1ad7044c2a7a42befc4721c628978", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeRedirect, false, "4ea1ad7044c2a7a42befc4721c628978", new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else if (!isCanSwipe()) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Runs for every event, including down, so the ViewPager cannot take over even the
            // first move.
            requestParentDisallowIntercept(getParent());
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = ev.getX();
                    // Example: down at x 300 and a move to 280 give dx -20 and a new start of 280;
                    // a next move to 270 gives -10.
                    dispatchScroll((int) (currentX - touchStartX));
                    touchStartX = currentX;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture calls onMore just like an up, so the panel is reset.
                    moreCallBack.onMore();
                    break;
                default:
                    break;
            }
            // Even with swiping on, the event still reaches the normal list handling, so the list
            // scrolls while the callbacks move the panel.
            return super.dispatchTouchEvent(ev);
        }
    }

    private void dispatchScroll(int dx) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dx)}, this, changeRedirect, false, "4037dceb9e72a372197c6977efb2a5be", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dx)}, this, changeRedirect, false, "4037dceb9e72a372197c6977efb2a5be", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Leftward moves are reported only once the list can no longer scroll toward its end, so
        // the panel appears only after the last item. Rightward moves are always reported, and a
        // dx of 0 is dropped.
        if (dx < 0 && !canScrollHorizontally(1)) {
            moreCallBack.onSwipeLeft(dx);
        } else if (dx > 0) {
            moreCallBack.onSwipeRight(dx);
        }
    }

    // Walks up the parents and stops the nearest ViewPager from stealing the touch events
    private void requestParentDisallowIntercept(ViewParent viewParent) {
        if (PatchProxy.isSupport(new Object[]{viewParent}, this, changeRedirect, false, "76f6ecca7a7d5120747bdb143278e45a", 4611686018427387904L, new Class[]{ViewParent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewParent}, this, changeRedirect, false, "76f6ecca7a7d5120747bdb143278e45a", new Class[]{ViewParent.class}, Void.TYPE);
        } else if (viewParent instanceof ViewPager) {
            viewParent.requestDisallowInterceptTouchEvent(true);
        } else if (viewParent != null) {
            requestParentDisallowIntercept(viewParent.getParent());
        }
    }

    /**
     * Can be changed at any time; turning it off during a gesture means that gesture gets no
     * onMore, so the panel keeps its current margins.
     */
    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    public boolean isCanSwipe() {
        return canSwipe;
    }
}
