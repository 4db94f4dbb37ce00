/*
 * Provides an image button that takes a RecyclerView back to its top. Once bound to a list, the
 * button stays hidden until the list has scrolled past a set number of visible-screen heights, and
 * a tap smoothly scrolls the list to position 0. setRecyclerView binds with the default of 4
 * screens, while bindRecyclerView takes any count. Both compare the list's vertical scroll range,
 * offset and extent. If the content is too short when bound, no listeners are attached.
 */
package com.meituan.retail.c.android.ui.common;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.retail.android.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * RecyclerView 滑动返回顶部 ImageView。
 *
 */
public class BackToTopView extends AppCompatImageView {

    /**
     * Passed to the PatchProxy.isSupport guards below; when a guard returns true, the call is
     * handed to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "BackToTopView";

    /**
     * Default count of visible heights (scroll extents) that the content must reach in length, and
     * the scroll offset must exceed, before the button appears.
     */
    private static final int SCROLL_PAGE_THRESHOLD = 4;

    public BackToTopView(Context context) {
        super(context);
        // The guard comes after super(...) because Java requires the superclass constructor call
        // first; the constructor has no other body.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4fb5f6a4598edc938aac447b2425eb8c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4fb5f6a4598edc938aac447b2425eb8c", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public BackToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "11fd86b251a09e8b08161369138e12ac", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "11fd86b251a09e8b08161369138e12ac", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public BackToTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "9cebc3c09f4de0fb582d3631eaae837b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "9cebc3c09f4de0fb582d3631eaae837b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }


    public void setRecyclerView(final RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, "39f60e177c03e0b1b9fd2824ecf30ba4", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, false, "39f60e177c03e0b1b9fd2824ecf30ba4", new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        bindRecyclerView(SCROLL_PAGE_THRESHOLD, recyclerView);
    }

    public void bindRecyclerView(final int pageThreshold, final RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageThreshold), recyclerView}, this, changeQuickRedirect, false, "81ee821599b247182d8f843521c53713", 4611686018427387904L, new Class[]{Integer.TYPE, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageThreshold), recyclerView}, this, changeQuickRedirect, false, "81ee821599b247182d8f843521c53713", new Class[]{Integer.TYPE, RecyclerView.class}, Void.TYPE);
            return;
        }
        // The button is hidden first, so a list too short to get a listener never shows it.
        setVisibility(GONE);
        // Example: with an extent of 800px and a threshold of 4, a scroll range under 3200px
        // returns here with no scroll or click listener attached. The range is read only once, at
        // bind time, so it reflects only the content laid out at that moment.
        if (recyclerView.computeVerticalScrollRange() < pageThreshold * recyclerView.computeVerticalScrollExtent()) {
            Logger.logf(TAG, " No need to add onScrollListener coz rv's height is not long enough.");
            return;
        }
        // Each call adds another listener and none is removed here, so binding twice leaves two
        // listeners that both set the visibility.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{rv, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "d9ad3a33171215730da24115d1803b3a", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{rv, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "d9ad3a33171215730da24115d1803b3a", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onScrolled(rv, dx, dy);
                //当RecyclerView的偏移量超过pageThreshold个屏幕高度的时候，显示返回顶部按钮的ImageView

                if (rv.computeVerticalScrollOffset() > pageThreshold * rv.computeVerticalScrollExtent()) {
                    // Visibility is recomputed on every scroll event. With an extent of 800px and
                    // a threshold of 4, an offset of 3201px shows the button, while 3200px or less
                    // hides it.
                    setVisibility(VISIBLE);
                    Logger.logf(TAG, " Show BackToTopView.");
                } else {
                    setVisibility(GONE);
                    Logger.logf(TAG, " Hide BackToTopView.");
                }
            }
        });

        // The tap handler is attached only when the length check passes. It scrolls the list bound
        // here back to position 0, and onScrolled hides the button once the offset drops back to
        // the threshold.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e02ae3ab8de768e8e9da59a8b08e6d5a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e02ae3ab8de768e8e9da59a8b08e6d5a", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Logger.logf(TAG, " BackToTopView Clicked.");
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

}
