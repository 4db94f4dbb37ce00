/*
 * Image button that stays hidden until a RecyclerView has scrolled well past its first screen,
 * then scrolls the list back to the top when tapped. setRecyclerView passes the default factor
 * into attachToRecyclerView. That method hides the view and then decides once whether the list is
 * long enough. If it is, the method adds a scroll listener that toggles visibility and a click
 * listener that scrolls back. Every method first asks PatchProxy whether a replacement is
 * registered for its signature, and if so runs that replacement instead of its own body.
 */
package com.meituan.retail.c.android.category.components.search.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.retail.client.android.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackToTopView extends AppCompatImageView {
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = "BackToTopView";

    /**
     * Number of visible heights used as a threshold, both for how long the content must be and for
     * how far it must be scrolled.
     */
    private static final int SCROLL_EXTENT_FACTOR = 4;

    public BackToTopView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "f297b41d30036d3c2c0712dd6b32c050", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "f297b41d30036d3c2c0712dd6b32c050", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public BackToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "aa6eaf4f9961fbd2d347cc71cc50cc3b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "aa6eaf4f9961fbd2d347cc71cc50cc3b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public BackToTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "50d07b2cec6a3c4a00bcc9be4f4e6648", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "50d07b2cec6a3c4a00bcc9be4f4e6648", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Uses the default factor of 4, so the button needs content at least four screens tall and
     * appears only after more than four screens of scrolling.
     */
    public void setRecyclerView(RecyclerView view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "de990794512b403fd5ccdeff68811c24", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "de990794512b403fd5ccdeff68811c24", new Class[]{RecyclerView.class}, Void.TYPE);
        } else {
            attachToRecyclerView(SCROLL_EXTENT_FACTOR, view);
        }
    }

    /**
     * The factor multiplies the list's visible height, so the thresholds scale with the
     * RecyclerView's size rather than using fixed pixels.
     */
    public void attachToRecyclerView(final int factor, final RecyclerView view) {

        if (PatchProxy.isSupport(new Object[]{new Integer(factor), view}, this, patchRedirect, false, "1b23881c21bd108ae391f9b057a1b68c", 4611686018427387904L, new Class[]{Integer.TYPE, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(factor), view}, this, patchRedirect, false, "1b23881c21bd108ae391f9b057a1b68c", new Class[]{Integer.TYPE, RecyclerView.class}, Void.TYPE);
            return;
        }

        // Starts hidden so nothing shows before the first scroll. In the short-list branch no
        // listener ever changes this, so the view stays gone.
        setVisibility(GONE);

        // 监听RecyclerView的滚动
        if (view.computeVerticalScrollRange() < view.computeVerticalScrollExtent() * factor) {
            // The length check runs only here, once. If rows are added later, no listeners are
            // attached.
            LogUtils.log(TAG, " No need to add onScrollListener coz rv's height is not long enough.", new Object[0]);
        } else {
            // Example with a visible height of 1000 px and factor 4: attaching needs a scroll
            // range of at least 4000. The button shows while the offset is above 4000 and hides at
            // 4000 or below.
            view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "6277ad5859d8bd5bb367165db52e408e", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "6277ad5859d8bd5bb367165db52e408e", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    // The offset and visible height are read again on every scroll event, so the
                    // threshold follows the current size of the list.
                    if (recyclerView.computeVerticalScrollOffset() > factor * recyclerView.computeVerticalScrollExtent()) {
                        setVisibility(VISIBLE);
                        LogUtils.log(TAG, " Show BackToTopView.", new Object[0]);
                    } else {
                        setVisibility(GONE);
                        LogUtils.log(TAG, " Hide BackToTopView.", new Object[0]);
                    }
                }
            });

            // The click listener is set only when the scroll listener is set, so a short list has
            // no tap action.
            setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "46572ecad028b04bf844f2b8efa6d5d9", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "46572ecad028b04bf844f2b8efa6d5d9", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.log(TAG, " BackToTopView Clicked.", new Object[0]);
                    // This animates to the first item. The scroll events fired during the
                    // animation hide the button again once the offset drops to the threshold or
                    // below.
                    view.smoothScrollToPosition(0);
                }
            });
        }
    }
}
