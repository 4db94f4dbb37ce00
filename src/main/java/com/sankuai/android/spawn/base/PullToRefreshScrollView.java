/*
 * A pull-to-refresh scroll container that reports the vertical scroll position of its inner
 * ScrollView to one optional listener. The override of a hands off to b. b takes the ScrollView
 * built by the superclass's b and attaches a ViewTreeObserver scroll callback to it. On each
 * scroll event, that callback forwards getScrollY to whatever listener is set at that moment.
 * Because the field is read on every event, a listener can be registered before or after the view
 * is built.
 */
package com.sankuai.android.spawn.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullToRefreshScrollView extends com.handmark.pulltorefresh.library.d {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means scroll changes are ignored. It is looked up on each event rather than captured,
     * so a replacement takes effect on the next scroll.
     */
    private ScrollListener listener;

    public interface ScrollListener {
        /**
         * Receives the ScrollView's getScrollY value in pixels, which is 0 when scrolled to the
         * top.
         */
        void onScroll(int i);
    }

    @Override // com.handmark.pulltorefresh.library.d
    public View a(Context context, AttributeSet attributeSet) {
        // Delegating here makes sure the returned view is the one carrying the scroll hook.
        return b(context, attributeSet);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The super constructor has already run before this check, so a redirect can only add work
        // after construction, never replace it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "49e89d8c14282a1cfe7982d91ac63e3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "49e89d8c14282a1cfe7982d91ac63e3f");
            return;
        }
    }

    @Override // com.handmark.pulltorefresh.library.d
    public ScrollView b(Context context, AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "96ec1d64ea8d0a24def1b86d158ab74a", 4611686018427387904L)) {
            return (ScrollView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "96ec1d64ea8d0a24def1b86d158ab74a");
        }
        final ScrollView b = super.b(context, attributeSet);
        // A null view is returned as is, with no callback attached.
        if (b != null) {
            // Report the scroll offset of the refreshable view to the registered listener
            b.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.ViewTreeObserver.OnScrollChangedListener
                public void onScrollChanged() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    // This observer fires when scrolling happens anywhere in the view tree, so the
                    // same offset of the captured ScrollView may be reported more than once.
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "39b25f3d3f074d4dc165245f2f7c8247", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "39b25f3d3f074d4dc165245f2f7c8247");
                    } else if (PullToRefreshScrollView.this.listener != null) {
                        PullToRefreshScrollView.this.listener.onScroll(b.getScrollY());
                    }
                }
            });
        }
        return b;
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        // Replaces any earlier listener. Passing null stops reporting without detaching the
        // observer.
        this.listener = scrollListener;
    }
}
