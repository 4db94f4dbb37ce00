/*
 * Runs RecyclerView smooth scrolls at an adjustable pace. smoothScrollToPosition builds a new
 * LinearSmoothScroller on each call, and that scroller reads its per-pixel time from the
 * scrollSpeed field, so the speed setters affect scrolls started after them. The scroller asks
 * this manager for the direction to the target and is then handed to startSmoothScroll. Each
 * method first offers the call to PatchProxy through the static changeQuickRedirect, and skips its
 * own body when that dispatch takes it.
 */
package com.meituan.retail.c.android.goodsdetail.ui;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 继承LinearLayoutManger，更改RecyclerView的滚动速度。
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Static hook passed to each PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Numerator of the per-pixel time, which the scroller divides by screen density. It starts at
     * 25 and is replaced by either speed setter.
     */
    private float scrollSpeed;
    /**
     * Kept from construction so the speed setters can read the display density.
     */
    private Context context;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2ce4b3a3e73a3c5ea61c6401757a16ad", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2ce4b3a3e73a3c5ea61c6401757a16ad", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // With density 3, 25 / 3 gives about 8.3 ms per pixel, so a 300 px scroll takes roughly
        // 2.5 s.
        scrollSpeed = 25f;
        this.context = context;
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(orientation), new Byte(reverseLayout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8581dc551ceedb0861a86cea127de0b3", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(orientation), new Byte(reverseLayout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8581dc551ceedb0861a86cea127de0b3", new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Same default speed as the one-argument constructor.
        scrollSpeed = 25f;
        this.context = context;
    }

    /**
     * The state argument is not used; only the target position and the RecyclerView's context
     * reach the scroller.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, "78828e5af83525acf6750c58bfd75718", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, "78828e5af83525acf6750c58bfd75718", new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to LinearLayoutManager's vector, which points toward the target along
                // the layout orientation, so the scroller knows which way to move.
                return PatchProxy.isSupport(new Object[]{new Integer(targetPosition)}, this, changeQuickRedirect, false, "77d0e7b5440735f7e5088461a33c1eb8", 4611686018427387904L, new Class[]{Integer.TYPE}, PointF.class) ? (PointF) PatchProxy.accessDispatch(new Object[]{new Integer(targetPosition)}, this, changeQuickRedirect, false, "77d0e7b5440735f7e5088461a33c1eb8", new Class[]{Integer.TYPE}, PointF.class) : ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // LinearSmoothScroller treats this value as milliseconds per pixel, so a larger
                // result means a slower scroll. Dividing by density makes screens with more pixels
                // per dp spend less time on each pixel.
                return PatchProxy.isSupport(new Object[]{displayMetrics}, this, changeQuickRedirect, false, "a49d6c4c1eebcb5fba99282f1f3bf754", 4611686018427387904L, new Class[]{DisplayMetrics.class}, Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[]{displayMetrics}, this, changeQuickRedirect, false, "a49d6c4c1eebcb5fba99282f1f3bf754", new Class[]{DisplayMetrics.class}, Float.TYPE)).floatValue() : ScrollSpeedLinearLayoutManger.this.scrollSpeed / displayMetrics.density;
            }
        };

        // The target has to be set before startSmoothScroll so the scroller knows where to stop.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setSlowSpeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c53a49d2824132202ea00fc55e32aae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c53a49d2824132202ea00fc55e32aae", new Class[0], Void.TYPE);
            return;
        }
        // Density is multiplied in here and divided out in calculateSpeedPerPixel, so the result
        // is 0.3 ms per pixel on any screen. For example, with density 2, scrollSpeed becomes 0.6,
        // and 0.6 / 2 = 0.3.
        scrollSpeed = context.getResources().getDisplayMetrics().density * 0.3f;
    }

    public void setSlowestSpeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31c5fa419e13e8d686a599a782cf925a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31c5fa419e13e8d686a599a782cf925a", new Class[0], Void.TYPE);
            return;
        }
        // As in setSlowSpeed, the density cancels out, leaving 0.03 ms per pixel. That is a tenth
        // of the time per pixel that setSlowSpeed gives, so a 300 px scroll takes about 9 ms.
        scrollSpeed = context.getResources().getDisplayMetrics().density * 0.03f;
    }
}
