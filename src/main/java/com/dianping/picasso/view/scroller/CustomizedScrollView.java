/*
 * Builds a two-axis scroller: this NestedScrollView scrolls vertically and wraps a
 * HorizontalScrollView, which in turn wraps a FrameLayout holding the content. Each of the two
 * onScrollChanged callbacks reports both axes. It takes the other axis from the sibling view's
 * current scroll and from mOldScrollX or mOldScrollY, which the other callback records. The one
 * listener set by setScrollChangeListener gets pixel values, while listeners kept by
 * add/removeScrollChangeListener get values passed through PicassoUtils.px2dip. setContentOffset
 * posts separate scrolls for the vertical and horizontal views.
 */
package com.dianping.picasso.view.scroller;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.dianping.picasso.PicassoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomizedScrollView extends NestedScrollView {
    /**
     * Read by the PatchProxy.isSupport checks that open most methods here; when a check succeeds,
     * the call goes to PatchProxy.accessDispatch and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HorizontalScrollView mHorizontalScrollView;
    private FrameLayout mFrameLayout;
    /**
     * Single listener, replaced by each setScrollChangeListener call; it receives raw pixel
     * offsets.
     */
    private NestedScrollView.OnScrollChangeListener mOnScrollChangeListener;
    /**
     * Stays null until the first addScrollChangeListener call, which is why both callbacks
     * null-check it before iterating.
     */
    private List<NestedScrollView.OnScrollChangeListener> mOnScrollChangeListeners;
    /**
     * Last horizontal offset in pixels, written by the inner view's callback and reported by the
     * vertical callback as the old x, so on a vertical scroll the old and new x are normally the
     * same value.
     */
    private int mOldScrollX = 0;
    /**
     * Last vertical offset in pixels, written by onScrollChanged below and reported by the
     * horizontal callback as the old y.
     */
    private int mOldScrollY = 0;

    public CustomizedScrollView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "138e75f30824b98dc3434355d8794519", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "138e75f30824b98dc3434355d8794519", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Stretches the child to at least the viewport height, so the horizontal view fills this
        // view even when the content is short.
        setFillViewport(true);
        // This view scrolls vertically; the nested HorizontalScrollView handles horizontal scrolling.
        this.mHorizontalScrollView = new HorizontalScrollView(context) {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, "9e11a1f96f633848baa23fedde163438", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, "9e11a1f96f633848baa23fedde163438", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onScrollChanged(l, t, oldl, oldt);
                // Recorded before notifying. Example: after a vertical scroll to 300 px, a
                // horizontal move from 0 to 40 gives the single listener (40, 300, 0, 300), so y
                // is unchanged on this event.
                CustomizedScrollView.this.mOldScrollX = l;
                if (CustomizedScrollView.this.mOnScrollChangeListener != null) {
                    CustomizedScrollView.this.mOnScrollChangeListener.onScrollChange(CustomizedScrollView.this, l, CustomizedScrollView.this.getScrollY(), oldl, CustomizedScrollView.this.mOldScrollY);
                }
                if (CustomizedScrollView.this.mOnScrollChangeListeners != null) {
                    Iterator it = CustomizedScrollView.this.mOnScrollChangeListeners.iterator();
                    while (it.hasNext()) {
                        NestedScrollView.OnScrollChangeListener listener = (NestedScrollView.OnScrollChangeListener) it.next();
                        // As on the vertical path, list listeners get dip values converted from
                        // pixels.
                        listener.onScrollChange(CustomizedScrollView.this, PicassoUtils.px2dip(getContext(), l), PicassoUtils.px2dip(getContext(), CustomizedScrollView.this.getScrollY()), PicassoUtils.px2dip(getContext(), oldl), PicassoUtils.px2dip(getContext(), CustomizedScrollView.this.mOldScrollY));
                    }
                }
            }
        };
        // -1 is MATCH_PARENT, so the horizontal view takes this view's full size.
        addView(this.mHorizontalScrollView, new ViewGroup.LayoutParams(-1, -1));
        this.mFrameLayout = new FrameLayout(context);
        // -2 is WRAP_CONTENT in both directions, so the frame can grow wider and taller than the
        // viewport, which is what gives both scrollers room to move.
        this.mHorizontalScrollView.addView(this.mFrameLayout, new ViewGroup.LayoutParams(-2, -2));
    }

    /**
     * Passing null stops the pixel callbacks; listeners in the list are unaffected.
     */
    public void setScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }

    public void addScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "7546ea191fc1e24729318e500c2fd555", 4611686018427387904L, new Class[]{NestedScrollView.OnScrollChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "7546ea191fc1e24729318e500c2fd555", new Class[]{NestedScrollView.OnScrollChangeListener.class}, Void.TYPE);
            return;
        }
        if (this.mOnScrollChangeListeners == null) {
            this.mOnScrollChangeListeners = new ArrayList();
        }
        // Duplicates are not checked: a listener added twice is called twice per scroll, and one
        // remove call drops only the first matching copy.
        this.mOnScrollChangeListeners.add(listener);
    }

    public void removeScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "fbfc10b0d16c908a5232228ea9d67e45", 4611686018427387904L, new Class[]{NestedScrollView.OnScrollChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "fbfc10b0d16c908a5232228ea9d67e45", new Class[]{NestedScrollView.OnScrollChangeListener.class}, Void.TYPE);
        } else if (this.mOnScrollChangeListeners != null) {
            this.mOnScrollChangeListeners.remove(listener);
        }
    }

    /**
     * Applies the same flag to both scroll bars of both views, so the indicators for the two axes
     * are shown or hidden together.
     */
    public void showIndicator(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7693fbb4ddfcafb72cfb778b1a6eb786", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7693fbb4ddfcafb72cfb778b1a6eb786", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        setHorizontalScrollBarEnabled(show);
        setVerticalScrollBarEnabled(show);
        this.mHorizontalScrollView.setHorizontalScrollBarEnabled(show);
        this.mHorizontalScrollView.setVerticalScrollBarEnabled(show);
    }

    /**
     * Callers put their content here, not in this view directly, because NestedScrollView accepts
     * a single child and that slot already holds the horizontal view.
     */
    public FrameLayout getChildFrame() {
        return this.mFrameLayout;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, "b9727bd62f9bb5c41f275434748f9423", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, "b9727bd62f9bb5c41f275434748f9423", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // Stored before the listeners run, so the next horizontal event reports this y as both its
        // current and its old vertical value.
        this.mOldScrollY = t;
        if (this.mOnScrollChangeListener != null) {
            this.mOnScrollChangeListener.onScrollChange(this, this.mHorizontalScrollView.getScrollX(), t, this.mOldScrollX, oldt);
        }
        if (this.mOnScrollChangeListeners != null) {
            for (NestedScrollView.OnScrollChangeListener listener : this.mOnScrollChangeListeners) {
                // Unlike the single listener above, which gets raw pixels, each list listener
                // receives all four offsets passed through PicassoUtils.px2dip.
                listener.onScrollChange(this, PicassoUtils.px2dip(getContext(), this.mHorizontalScrollView.getScrollX()), PicassoUtils.px2dip(getContext(), t), PicassoUtils.px2dip(getContext(), this.mOldScrollX), PicassoUtils.px2dip(getContext(), oldt));
            }
        }
    }

    /**
     * Offsets are in pixels, as scrollTo expects. Only positive values act: 0 or a negative value
     * leaves that axis where it is, so this method cannot scroll back to the start.
     */
    public void setContentOffset(final int contentOffsetX, final int contentOffsetY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(contentOffsetX), new Integer(contentOffsetY)}, this, changeQuickRedirect, false, "275c37297381b4a93dd4cec360ba3a5e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(contentOffsetX), new Integer(contentOffsetY)}, this, changeQuickRedirect, false, "275c37297381b4a93dd4cec360ba3a5e", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (contentOffsetY > 0) {
            // Posted rather than applied at once, so the scroll runs later from the view's message
            // queue; each axis gets its own runnable, with vertical queued first.
            post(new Runnable() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d278b25f3bd1f12570246cb0f163283e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d278b25f3bd1f12570246cb0f163283e", new Class[0], Void.TYPE);
                    } else {
                        // x is 0 because horizontal movement belongs to the inner view; this view
                        // scrolls only vertically.
                        CustomizedScrollView.this.scrollTo(0, contentOffsetY);
                    }
                }
            });
        }
        if (contentOffsetX > 0) {
            post(new Runnable() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac73e701c3c518afd8d83c6cc106679b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac73e701c3c518afd8d83c6cc106679b", new Class[0], Void.TYPE);
                    } else {
                        // y is 0 because the inner view scrolls only horizontally.
                        CustomizedScrollView.this.mHorizontalScrollView.scrollTo(contentOffsetX, 0);
                    }
                }
            });
        }
    }
}
