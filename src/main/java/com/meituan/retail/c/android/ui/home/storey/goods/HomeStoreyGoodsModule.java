/*
 * Shows a horizontal goods list with a "see more" panel beside it, and slides that panel in and
 * out as the list is dragged past its end. The panel's position lives entirely in its layout
 * margins: a negative right margin hides part of it, and a positive left margin adds a gap before
 * it. The list reports drags through a StoreyMoreCallback. The over-scroll and scroll calls move
 * the margins and switch the hint text and arrow. On touch up, the hint text decides whether the
 * registered MoreClickListener fires, and then the panel snaps back to hidden.
 */
package com.meituan.retail.c.android.ui.home.storey.goods;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeStoreyGoodsModule extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout moreLayout;
    private FrameLayout moreModule;
    private HomeStoreyShowMoreRecyclerView showMoreList;
    private TextView tipText;
    private ImageView arrowIcon;
    /**
     * Pixel width by which the panel is pushed off the edge when hidden: 47dp, so 141 px at
     * density 3.
     */
    private int moreWidth;
    /**
     * Largest left gap, in pixels, allowed before the panel once it is fully shown: 15dp, so 45 px
     * at density 3.
     */
    private int moreMargin;
    private MoreClickListener moreClickListener;

    public HomeStoreyGoodsModule(Context context) {
        super(context);
        // When PatchProxy.isSupport reports true, the call goes through accessDispatch and the
        // rest of the body is skipped. Every method below that begins this way follows the same
        // rule, so the field setup here may not run.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "dd476b9d418e42a80488c1a0d464af72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "dd476b9d418e42a80488c1a0d464af72");
            return;
        }
        moreWidth = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 47);
        moreMargin = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 15f);
    }

    public HomeStoreyGoodsModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "059437d94a5b978ff8d5753ef335179f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "059437d94a5b978ff8d5753ef335179f");
            return;
        }
        moreWidth = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 47);
        moreMargin = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 15f);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b1acaa0afa20f1c48bc63e8f0932cd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b1acaa0afa20f1c48bc63e8f0932cd2");
            return;
        }
        // Children are looked up only after inflation finishes, so the child references are set
        // only when this view is inflated from a layout that holds these ids.
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8c462fdaf46c9c5c605ccad9b380ff3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8c462fdaf46c9c5c605ccad9b380ff3");
            return;
        }
        // Each id must exist in the inflated layout. If the list id is missing, showMoreList is
        // null and the setLayoutManager call below throws.
        tipText = findViewById(HomeResources.IdRes2.tv_tip);
        arrowIcon = findViewById(HomeResources.IdRes2.iv_icon);
        moreLayout = findViewById(HomeResources.IdRes2.ll_storey_more);
        moreModule = findViewById(HomeResources.IdRes2.fl_storey_more_module);
        showMoreList = findViewById(HomeResources.IdRes2.nrv_story_b);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        showMoreList.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list does not hand its scrolls to nested-scrolling
        // parents. Horizontal drags therefore stay with the list and its over-scroll callbacks.
        showMoreList.setNestedScrollingEnabled(false);
        // Slides the "see more" panel by changing its margins while the list is dragged past its end
        showMoreList.setStoreyMoreCallBack(new HomeStoreyShowMoreRecyclerView.StoreyMoreCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOverScrollLeft(int dx) {
                if (PatchProxy.isSupport(new Object[]{dx}, this, changeQuickRedirect, false, "abe57e811cfc731d9b2da780d40bc3a6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dx}, this, changeQuickRedirect, false, "abe57e811cfc731d9b2da780d40bc3a6");
                    return;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) moreLayout.getLayoutParams();
                // The right margin is revealed first. With moreWidth 141 and a hidden panel
                // (rightMargin -141), dx -20 gives -121. That is still negative, so the plain "see
                // more" hint shows.
                marginLayoutParams.rightMargin += -dx;
                if (marginLayoutParams.rightMargin > 0) {
                    marginLayoutParams.rightMargin = 0;
                    // Any drag beyond full reveal goes into the left gap. For example, rightMargin
                    // -5 with dx -20 gives 15, which is clamped to 0, and the spare 20 becomes
                    // leftMargin.
                    marginLayoutParams.leftMargin += -dx;
                    if (marginLayoutParams.leftMargin > moreMargin) {
                        marginLayoutParams.leftMargin = moreMargin;
                        // At the gap limit the method returns here. The text, height and
                        // setLayoutParams steps are skipped; the clamped values are written into
                        // the params object in place.
                        return;
                    } else {
                        // While a left gap exists, the hint switches to the release text.
                        // onTouchUp later reads that text as the signal to fire the listener.
                        tipText.setText(HomeResources.HomeStrings.release_2_see_more);
                        arrowIcon.setImageResource(HomeResources.DrawableRes2.ic_home_fragment_storey_more_2_right);
                    }
                } else {
                    tipText.setText(HomeResources.HomeStrings.see_more);
                    arrowIcon.setImageResource(HomeResources.DrawableRes2.ic_home_fragment_storey_more_2_left);
                }
                // The panel's height is matched to the first visible item. This requires at least
                // one child in the list, or getChildAt(0) yields no view.
                int itemHeight = showMoreList.getLayoutManager().getChildAt(0).getMeasuredHeight();
                if (moreModule.getLayoutParams().height != itemHeight) {
                    moreModule.getLayoutParams().height = itemHeight;
                }
                // Reassigning the params makes the new margins take effect.
                moreLayout.setLayoutParams(marginLayoutParams);
            }

            @Override
            public void onScrollRight(int dx) {
                if (PatchProxy.isSupport(new Object[]{dx}, this, changeQuickRedirect, false, "b41b579fea6479fc531143b5bfe9a6e4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dx}, this, changeQuickRedirect, false, "b41b579fea6479fc531143b5bfe9a6e4");
                    return;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) moreLayout.getLayoutParams();
                // This undoes a reveal in the reverse order: first the left gap is used up, then
                // the right margin goes negative again. For example, leftMargin 5 with dx 10 gives
                // -5, which is clamped to 0, and rightMargin becomes -5.
                marginLayoutParams.leftMargin += -dx;
                if (marginLayoutParams.leftMargin < 0) {
                    marginLayoutParams.leftMargin = 0;
                    marginLayoutParams.rightMargin += -dx;
                    // The panel never hides further than moreWidth. Past that point the method
                    // returns before the text, height and setLayoutParams steps.
                    if (-marginLayoutParams.rightMargin > moreWidth) {
                        marginLayoutParams.rightMargin = -moreWidth;
                        return;
                    } else {
                        tipText.setText(HomeResources.HomeStrings.see_more);
                        arrowIcon.setImageResource(HomeResources.DrawableRes2.ic_home_fragment_storey_more_2_left);
                    }
                } else {
                    // While any left gap remains, the panel is still in the release state, so the
                    // release hint stays.
                    tipText.setText(HomeResources.HomeStrings.release_2_see_more);
                    arrowIcon.setImageResource(HomeResources.DrawableRes2.ic_home_fragment_storey_more_2_right);
                }
                int itemHeight = showMoreList.getLayoutManager().getChildAt(0).getMeasuredHeight();
                if (moreModule.getLayoutParams().height != itemHeight) {
                    moreModule.getLayoutParams().height = itemHeight;
                }
                moreLayout.setLayoutParams(marginLayoutParams);
            }

            @Override
            public void onTouchUp() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63dd257c184ea8a68d374ffd011c49bd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63dd257c184ea8a68d374ffd011c49bd");
                    return;
                }
                // The displayed hint doubles as the state flag. The listener fires only when the
                // finger lifts while the release text is shown, that is, after the drag opened a
                // left gap.
                if (getContext().getResources().getString(HomeResources.HomeStrings.release_2_see_more).contentEquals(tipText.getText())) {
                    if (moreClickListener != null) {
                        moreClickListener.onMoreClick();
                    }
                }
                // The panel is reset on every touch up, whether or not the listener fired.
                resetMore();

            }

            private void resetMore() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49c446f8fa0cec599bccdec55ebfc9fe", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49c446f8fa0cec599bccdec55ebfc9fe");
                    return;
                }
                tipText.setText(HomeResources.HomeStrings.see_more);
                arrowIcon.setImageResource(HomeResources.DrawableRes2.ic_home_fragment_storey_more_2_left);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) moreLayout.getLayoutParams();
                // This restores the hidden state that both scroll handlers start from: fully off
                // by moreWidth, with no left gap.
                marginLayoutParams.rightMargin = -moreWidth;
                marginLayoutParams.leftMargin = 0;
                moreLayout.setLayoutParams(marginLayoutParams);
            }
        });
    }

    /**
     * A null listener is allowed, because onTouchUp checks for null before calling it.
     */
    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setMoreModuleBg(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "ba12aae4ad1dd98cb2af12202b98a47d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "ba12aae4ad1dd98cb2af12202b98a47d");
            return;
        }
        moreModule.setBackground(drawable);
    }

    /**
     * Hands out the inner list so callers can attach their adapter and items.
     */
    public HomeStoreyShowMoreRecyclerView getRefreshableView() {
        return showMoreList;
    }

    public interface MoreClickListener {
        void onMoreClick();
    }
}
