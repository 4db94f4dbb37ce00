/*
 * Builds a horizontal goods strip with a "more" panel beside it. The panel slides into view by
 * changing its margins as the user keeps dragging left after the list's last item. After
 * inflation, initViews finds the child views and installs a callback on the
 * HomeStoreyShowMoreRecyclerView, which turns finger movement into onSwipeLeft, onSwipeRight and
 * onMore calls. The two swipe handlers share the panel's MarginLayoutParams as their state. The
 * tip text also acts as the flag that onMore reads to decide whether to notify the
 * MoreClickListener before the panel snaps back.
 */
package com.meituan.retail.c.android.goodsdetail.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeStoreyGoodsModule extends LinearLayout {

    /**
     * Receives the one event this view sends out: a release while the tip shows the
     * release_2_see_more text.
     */
    public interface MoreClickListener {
        void onMoreClick();
    }

    /**
     * Each method below first asks PatchProxy.isSupport about this field; when that returns true,
     * accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    private LinearLayout moreLayout;
    private FrameLayout moduleLayout;
    private MoreClickListener moreClickListener;
    private TextView tipView;
    private ImageView iconView;
    private HomeStoreyShowMoreRecyclerView recyclerView;
    /**
     * Pixel limits set in initViews from 47dp and 15dp; the swipe handlers keep the right margin
     * from going below -maxRightMargin and the left margin from going above maxLeftMargin.
     */
    private int maxRightMargin;
    private int maxLeftMargin;

    public HomeStoreyGoodsModule(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "22b2d1b715e802c8f1d9547b2f19ac6f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "22b2d1b715e802c8f1d9547b2f19ac6f", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public HomeStoreyGoodsModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false, "0ea99847ebcb8064e8990277d3357821", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "0ea99847ebcb8064e8990277d3357821", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "420de2a8f83dc032824bc38e9a68ea03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "420de2a8f83dc032824bc38e9a68ea03", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // initViews needs the inflated children, so it runs only after super.onFinishInflate; a
        // module that is never inflated from XML never gets these fields set.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "2d87633ef767ede25815993d873d09bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "2d87633ef767ede25815993d873d09bb", new Class[0], Void.TYPE);
            return;
        }
        Context context = getContext();
        // Converted to pixels once, so the margin math below uses the same units as the pixel dx
        // values that come from touch events.
        maxRightMargin = DensityUtils.dp2px(context, 47.0F);
        maxLeftMargin = DensityUtils.dp2px(context, 15.0F);
        tipView = (TextView) findViewById(R.id.tv_tip);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        moreLayout = (LinearLayout) findViewById(R.id.ll_storey_more);
        moduleLayout = (FrameLayout) findViewById(R.id.fl_storey_more_module);
        // These lookups assume the inflated layout has these ids with these view types; a missing
        // id leaves a field null, and a wrong type fails the cast.
        recyclerView = (HomeStoreyShowMoreRecyclerView) findViewById(R.id.nrv_story_b);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The layout is horizontal, so canScrollHorizontally(1) in the list reports when the last
        // item has been reached, and that check gates the left-swipe callback.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list's scrolls are not shared with an enclosing
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setStoreyMoreCallBack(new HomeStoreyShowMoreRecyclerView.StoreyMoreCallBack() {
            // The callback has its own changeRedirect, separate from the outer class's field of
            // the same name.
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onSwipeLeft(int dx) {
                if (PatchProxy.isSupport(new Object[]{new Integer(dx)}, this, changeRedirect, false, "47a500bd52ff74fcc2fc60a86fe0fde2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(dx)}, this, changeRedirect, false, "47a500bd52ff74fcc2fc60a86fe0fde2", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                ViewGroup.MarginLayoutParams moreMlp = (ViewGroup.MarginLayoutParams) moreLayout.getLayoutParams();
                // dx is negative here, so subtracting it grows the right margin and pulls the
                // panel in. Example with maxRightMargin 94px and maxLeftMargin 30px: starting from
                // -94, a dx of -30 gives -64, which is still not above zero, so the tip stays on
                // see_more.
                moreMlp.rightMargin += -dx;
                // Once the right margin passes zero it is pinned at 0, and the whole of -dx is
                // added to the left margin instead: from -10 with dx -30, right becomes 20 and
                // then 0, and left goes from 0 to 30.
                if (moreMlp.rightMargin > 0) {
                    moreMlp.rightMargin = 0;
                    moreMlp.leftMargin += -dx;
                    // At the left limit the margin is pinned and the method returns before the
                    // text, icon, height and setLayoutParams steps, so the tip keeps whatever it
                    // showed before.
                    if (moreMlp.leftMargin > maxLeftMargin) {
                        moreMlp.leftMargin = maxLeftMargin;
                        return;
                    }
                    // Reaching this line means the panel has been pulled past fully shown, so the
                    // tip switches to the release text that onMore checks.
                    tipView.setText(R.string.release_2_see_more);
                    iconView.setImageResource(R.drawable.goods_detail_ic_home_fragment_storey_more_2_right);
                } else {
                    tipView.setText(R.string.see_more);
                    iconView.setImageResource(R.drawable.goods_detail_ic_home_fragment_storey_more_2_left);
                }
                // The container's height follows the measured height of the first child the layout
                // manager holds, so the panel matches the list items; the height is written only
                // when it differs.
                int recyclerViewItemViewHeight = recyclerView.getLayoutManager().getChildAt(0).getMeasuredHeight();
                if (moduleLayout.getLayoutParams().height != recyclerViewItemViewHeight) {
                    moduleLayout.getLayoutParams().height = recyclerViewItemViewHeight;
                }
                // Writing the params back makes the panel lay out again with the new margins.
                moreLayout.setLayoutParams(moreMlp);
            }

            @Override
            public void onSwipeRight(int dx) {
                if (PatchProxy.isSupport(new Object[]{new Integer(dx)}, this, changeRedirect, false, "03c55138bbd3a76d3184adfee99d2ee2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(dx)}, this, changeRedirect, false, "03c55138bbd3a76d3184adfee99d2ee2", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                ViewGroup.MarginLayoutParams moreMlp = (ViewGroup.MarginLayoutParams) moreLayout.getLayoutParams();
                // dx is positive, so the left margin shrinks first, undoing any over-pull before
                // the panel itself slides out. Example: left 20 with dx 30 gives -10, which is
                // pinned to 0, and the right margin goes from 0 to -30.
                moreMlp.leftMargin += -dx;
                if (moreMlp.leftMargin < 0) {
                    moreMlp.leftMargin = 0;
                    moreMlp.rightMargin += -dx;
                    // Past -maxRightMargin the panel is fully hidden, so the margin is pinned
                    // there and the method returns without touching the tip. The list forwards
                    // every rightward move, and this clamp is what stops ordinary scrolling from
                    // pushing the panel further out.
                    if (-moreMlp.rightMargin > maxRightMargin) {
                        moreMlp.rightMargin = -maxRightMargin;
                        return;
                    }
                    tipView.setText(R.string.see_more);
                    iconView.setImageResource(R.drawable.goods_detail_ic_home_fragment_storey_more_2_left);
                } else {
                    // The left margin is not yet negative, so the panel is still at or past fully
                    // shown, and the release text stays.
                    tipView.setText(R.string.release_2_see_more);
                    iconView.setImageResource(R.drawable.goods_detail_ic_home_fragment_storey_more_2_right);
                }
                int recyclerViewItemViewHeight = recyclerView.getLayoutManager().getChildAt(0).getMeasuredHeight();
                if (moduleLayout.getLayoutParams().height != recyclerViewItemViewHeight) {
                    moduleLayout.getLayoutParams().height = recyclerViewItemViewHeight;
                }
                moreLayout.setLayoutParams(moreMlp);
            }

            @Override
            public void onMore() {
                if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "caae27cc6d0dd05f4c4b3307d7d4cfea", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "caae27cc6d0dd05f4c4b3307d7d4cfea", new Class[0], Void.TYPE);
                    return;
                }
                // The tip text is the only record of the drag state, so the listener fires only
                // when the last move that updated the tip left it on release_2_see_more.
                // contentEquals compares characters, because getText returns a CharSequence.
                if (getContext().getResources().getString(R.string.release_2_see_more).contentEquals(tipView.getText())) {
                    if (moreClickListener != null) {
                        moreClickListener.onMoreClick();
                    }
                }
                // The reset runs on every up or cancel, whether or not the listener fired.
                resetState();
            }

            private void resetState() {
                if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "9ac3a94a8fa862e95c4a7ae2b432d8ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "9ac3a94a8fa862e95c4a7ae2b432d8ad", new Class[0], Void.TYPE);
                    return;
                }
                tipView.setText(R.string.see_more);
                iconView.setImageResource(R.drawable.goods_detail_ic_home_fragment_storey_more_2_left);
                ViewGroup.MarginLayoutParams moreMlp = (ViewGroup.MarginLayoutParams) moreLayout.getLayoutParams();
                // The panel returns to the hidden resting position that onSwipeRight clamps to:
                // right margin -maxRightMargin, left margin 0.
                moreMlp.rightMargin = -maxRightMargin;
                moreMlp.leftMargin = 0;
                moreLayout.setLayoutParams(moreMlp);
            }
        });
    }

    /**
     * Replaces any earlier listener; null is allowed and simply stops notifications, because
     * onMore checks for it.
     */
    public void setMoreClickListener(MoreClickListener listener) {
        moreClickListener = listener;
    }


    /**
     * Exposes the inner list so callers can configure it, for example with setCanSwipe; it is null
     * until inflation has finished.
     */
    public HomeStoreyShowMoreRecyclerView getRefreshableView() {
        return recyclerView;
    }
}
