/*
 * Shows which page of a ViewPager is current, either as one child view per page that is marked
 * selected or as a single text view reading "current / total". The style string picks which layout
 * inflateIndicators adds. Only the two-argument constructor reads that string from the
 * indicatoSytle attribute; the other constructors keep the icon style. bindViewPager must run
 * before anything else. It stores the page count, builds the children and registers a page
 * listener whose onPageSelected feeds setSelect. Each method with a body first asks PatchProxy
 * whether a patch is registered for it, and if so forwards the call there and skips its own body.
 */
package com.meituan.retail.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PagerIndicator extends LinearLayout {
    /**
     * Shared static handle passed to every PatchProxy check in this class; the anonymous listener
     * declares its own separate one.
     */
    public static ChangeQuickRedirect patchRedirect;
    // indicator 的样式可配置
    // 图标样式
    private static final String iconIndicatorStyle = AppDelegate.getAppContext().getString(HomeResources.HomeStrings.indicator_icon);
    // 数字样式
    private static final String numIndicatorStyle = AppDelegate.getAppContext().getString(HomeResources.HomeStrings.indicator_num);
    // 详情页数字样式
    private static final String detailNumIndicatorStyle = AppDelegate.getAppContext().getString(HomeResources.HomeStrings.detail_indicator_num);

    // 当前 indicator 的样式
    private String indicatorStyle;

    /**
     * Holds -1 until bindViewPager stores the real page total. The icon style inflates this many
     * children, and the number styles print it after the slash.
     */
    private int pageCount;

    public PagerIndicator(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "ee2d136468c0da3a804a1bfae4e7df08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "ee2d136468c0da3a804a1bfae4e7df08");
            return;
        }
        // Styles are matched by string equality against the three resource strings, so this
        // default must equal one of them for inflateIndicators to add any child.
        indicatorStyle = iconIndicatorStyle;
        pageCount = -1;
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "f6c4a4c2f8fb803aabad1f7cd0e521d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "f6c4a4c2f8fb803aabad1f7cd0e521d6");
            return;
        }
        indicatorStyle = iconIndicatorStyle;
        pageCount = -1;
        // The style attribute replaces the default set just above; an unset or empty value falls
        // back to the icon string again.
        final TypedArray ta = context.obtainStyledAttributes(attrs, HomeResources.Styleables.PagerIndicator);
        indicatorStyle = ta.getString(HomeResources.Styleables.PagerIndicator_indicatoSytle);
        // A non-empty value that matches none of the three styles is kept as it is, and
        // inflateIndicators then adds no child for it.
        if (TextUtils.isEmpty(indicatorStyle)) {
            indicatorStyle = AppDelegate.getAppContext().getString(HomeResources.HomeStrings.indicator_icon);
        }
        ta.recycle();
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "03c09d41d8fbedc90d79c0a1c5a5728f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "03c09d41d8fbedc90d79c0a1c5a5728f");
            return;
        }
        // attrs are not read in this constructor, so any style set in the layout is ignored and
        // the icon style stays.
        indicatorStyle = iconIndicatorStyle;
        pageCount = -1;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PagerIndicator(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle), new Integer(defStyleRes)}, this, patchRedirect, false, "96c0728c6a72e2b6381b002d4289d35a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle), new Integer(defStyleRes)}, this, patchRedirect, false, "96c0728c6a72e2b6381b002d4289d35a");
            return;
        }
        indicatorStyle = iconIndicatorStyle;
        pageCount = -1;
    }

    /**
     * Moves the highlight to the zero-based page index. In a number style it rewrites the single
     * TextView, so index 2 with pageCount 5 shows "3 / 5". In the icon style it selects child
     * index and deselects every other child.
     */
    public void setSelect(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, patchRedirect, false, "ed24f9a22a49facb5d1520910265711f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, patchRedirect, false, "ed24f9a22a49facb5d1520910265711f");
            return;
        }
        int counts = getChildCount();
        // Casting child 0 to TextView holds only after inflateIndicators has added the number
        // layout, so bindViewPager must have run first.
        if (numIndicatorStyle.equals(indicatorStyle) || detailNumIndicatorStyle.equals(indicatorStyle)) {
            ((TextView) getChildAt(0)).setText((index + 1) + " / " + pageCount);
        } else {
            // An index past the last child returns early and keeps the old selection. A negative
            // index passes this check and deselects every child.
            if (index > counts - 1) {
                return;
            }
            for (int i = 0; i < counts; i++) {
                if (index == i) {
                    setViewSelected(getChildAt(i), true);
                } else {
                    setViewSelected(getChildAt(i), false);
                }
            }
        }
    }

    /**
     * Applies the selected state to view and, recursively, to every descendant, so selector
     * drawables nested inside one indicator item switch together with the item.
     */
    private void setViewSelected(View view, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(selected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3b840a7ca0fa66dab95ee52d59a6bc64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(selected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3b840a7ca0fa66dab95ee52d59a6bc64");
            return;
        }
        if (view == null) {
            return;
        }

        view.setSelected(selected);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; ++i) {
                setViewSelected(viewGroup.getChildAt(i), selected);
            }
        }
    }

    /**
     * Rebuilds the children from scratch. The icon style adds pageCount copies of one layout, and
     * none when pageCount is 0 or -1. Each number style adds exactly one layout.
     */
    private void inflateIndicators() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b98a5efb1ea406943fb30d835a99057f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b98a5efb1ea406943fb30d835a99057f");
            return;
        }

        // Clearing first means a repeated bindViewPager replaces the old indicators instead of
        // appending a second set.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (iconIndicatorStyle.equals(indicatorStyle)) {
            for (int i = 0; i < pageCount; i++) {
                // Inflating with attachToRoot false and then calling addView keeps the layout
                // params declared on the item's root.
                addView(inflater.inflate(HomeResources.LayoutRes2.view_home_banner_indicator, this, false));
            }
        } else if (numIndicatorStyle.equals(indicatorStyle)) {
            addView(inflater.inflate(HomeResources.LayoutRes2.view_num_banner_indicator, this, false));
        } else if (detailNumIndicatorStyle.equals(indicatorStyle)) {
            addView(inflater.inflate(HomeResources.LayoutRes2.view_detail_num_banner_indicator, this, false));
        }
    }

    /**
     * setSelect is not called here, so no icon is highlighted and no number text is written until
     * the first onPageSelected arrives.
     */
    public void bindViewPager(final ViewPager viewPager, final int count) {
        if (PatchProxy.isSupport(new Object[]{viewPager, new Integer(count)}, this, patchRedirect, false, "76002ed292f3ff262386258a9b5d32ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewPager, new Integer(count)}, this, patchRedirect, false, "76002ed292f3ff262386258a9b5d32ac");
            return;
        }

        pageCount = count;
        inflateIndicators();
        // Only onPageSelected does work; scroll offsets and scroll state changes leave the
        // indicator untouched.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "0b03bce17ea5987f16d90c7ddc03f8a0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "0b03bce17ea5987f16d90c7ddc03f8a0");
                    return;
                }
                // The modulo maps adapter positions that repeat the pages onto the real ones, so
                // position 7 with count 3 selects index 1. count must not be zero here, or the
                // modulo throws ArithmeticException.
                int mPosition = position % count;
                setSelect(mPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
