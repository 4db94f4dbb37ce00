/*
 * A horizontal goods list that, while swiping is enabled, reports finger movement to a
 * StoreyMoreCallback: rightward drags go to onScrollRight, leftward drags past the list's end go
 * to onOverScrollLeft, and a lift or cancel goes to onTouchUp. dispatchTouchEvent records the last
 * x on down, turns each move into a pixel delta for dispatchHorizontalSwipe, and first asks the
 * nearest ViewPager ancestor not to intercept. StoreyGoodsViewBinder enables swiping only for
 * floors with a non-empty more URL. A callback must be set before a swipe-enabled touch arrives,
 * because it is called directly.
 */
package com.meituan.retail.c.android.ui.home.storey.goods;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.valritor.widget.view.NovaRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeStoreyShowMoreRecyclerView extends NovaRecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false in both constructors; while false, touches go straight to the superclass, no
     * callback fires and the ViewPager is not blocked.
     */
    private boolean canSwipe;
    /**
     * X of the previous down or move event, so each move reports only the distance travelled since
     * the last event.
     */
    private float lastTouchX;
    private StoreyMoreCallback storeyMoreCallBack;

    public interface StoreyMoreCallback {
        void onOverScrollLeft(int i);

        void onScrollRight(int i);

        void onTouchUp();
    }

    public HomeStoreyShowMoreRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2ed22f13073b8f7f255e82f795d791fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2ed22f13073b8f7f255e82f795d791fc");
            return;
        }
        this.canSwipe = false;
    }

    public HomeStoreyShowMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "703b6342574dde8bcd635bb731cb6dd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "703b6342574dde8bcd635bb731cb6dd1");
            return;
        }
        this.canSwipe = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "c9ab848b7425d1c9dbd113b582b7a0f9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "c9ab848b7425d1c9dbd113b582b7a0f9")).booleanValue();
        } else if (!isCanSwipe()) {
            return super.dispatchTouchEvent(e);
        } else {
            // Runs on every event, not only on down, so the pager is kept from intercepting for
            // the whole gesture.
            disallowViewPagerIntercept(getParent());
            switch (e.getAction()) {
                // Action values 0, 1, 2 and 3 are MotionEvent down, up, move and cancel. A
                // cancelled gesture fires onTouchUp just like an up.
                case 0:
                    this.lastTouchX = e.getX();
                    break;
                case 1:
                case 3:
                    this.storeyMoreCallBack.onTouchUp();
                    break;
                case 2:
                    float currentX = e.getX();
                    // The delta is cut toward zero: a move from 300.0 to 280.6 gives -19.4, passed
                    // on as dx = -19.
                    dispatchHorizontalSwipe((int) (currentX - this.lastTouchX));
                    // Updated even when dx truncates to 0, so sub-pixel moves are dropped rather
                    // than added up.
                    this.lastTouchX = currentX;
                    break;
            }
            return super.dispatchTouchEvent(e);
        }
    }

    private void dispatchHorizontalSwipe(int dx) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dx)}, this, changeQuickRedirect, false, "cf501bad018061a9c627becf8e3d2093", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dx)}, this, changeQuickRedirect, false, "cf501bad018061a9c627becf8e3d2093");
        } else if (dx >= 0 || canScrollHorizontally(1)) {
            if (dx > 0) {
                this.storeyMoreCallBack.onScrollRight(dx);
            }
        } else {
            this.storeyMoreCallBack.onOverScrollLeft(dx);
        }
    }

    // Walks up to the enclosing ViewPager so it does not take over horizontal swipes.
    private void disallowViewPagerIntercept(ViewParent parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "d3bfd6d5d2fe076d86d4435c9a41c3ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "d3bfd6d5d2fe076d86d4435c9a41c3ae");
        } else if (parent instanceof ViewPager) {
            parent.requestDisallowInterceptTouchEvent(true);
        } else if (parent != null) {
            disallowViewPagerIntercept(parent.getParent());
        }
    }

    public void setStoreyMoreCallBack(StoreyMoreCallback storeyMoreCallBack2) {
        this.storeyMoreCallBack = storeyMoreCallBack2;
    }

    public void setCanSwipe(boolean canSwipe2) {
        this.canSwipe = canSwipe2;
    }

    public boolean isCanSwipe() {
        return this.canSwipe;
    }
}
