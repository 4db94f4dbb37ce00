/*
 * Shows which page of a ViewPager is current, either as a row of inflated dot views whose selected
 * state is toggled, or as one text view reading "current / total". The style is a string taken
 * from a layout attribute and compared against three labels loaded once from app resources.
 * setupWithPager must run first: it stores the page count, rebuilds the children for the style and
 * registers a page-change listener that feeds setSelect. setSelect then either writes the text of
 * child 0 or marks the matching dot and its descendants as selected.
 */
package com.meituan.retail.c.android.goodsdetail.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.goodsdetail.GoodsDetailResources.GoodsDetailResLayout;
import com.meituan.retail.c.android.goodsdetail.GoodsDetailResources.GoodsDetailResString;
import com.meituan.retail.c.android.goodsdetail.GoodsDetailResources.GoodsDetailResStyleable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PagerIndicator extends LinearLayout {

    /**
     * Checked at the start of each method and constructor here: when PatchProxy.isSupport reports
     * a replacement, accessDispatch runs it and the method returns without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    // 首页icon 显示风格
    private static String iconIndicatorLabel;
    // 数字显示风格
    private static String numIndicatorLabel;

    // 详情页数字显示风格
    private static String detailNumIndicatorLabel;

    static {
        // The labels are read once, when the class loads, from the application context. A style
        // string from a layout is recognized only if it equals one of them exactly.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "79c2311d2b4dc69728af5124831c2f0f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "79c2311d2b4dc69728af5124831c2f0f", new Class[0], void.class);
        } else {
            iconIndicatorLabel = AppContext.getContext()
                    .getString(GoodsDetailResString.indicator_icon);
            numIndicatorLabel = AppContext.getContext()
                    .getString(GoodsDetailResString.indicator_num);
            detailNumIndicatorLabel = AppContext.getContext()
                    .getString(GoodsDetailResString.detail_indicator_num);
        }
    }

    /**
     * Number of pages, set by setupWithPager and -1 until then. It sets how many dots are inflated
     * and the total shown in the numeric styles.
     */
    private int pageCount;

    /**
     * 指示样式
     */
    private String indicatorStyle;

    /**
     * Inflation constructor, and the only one that reads the style attribute; the other
     * constructors keep the icon label.
     */
    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "a5fcbbd3d6c3509b1c94be6a6daea31a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "a5fcbbd3d6c3509b1c94be6a6daea31a", new Class[]{Context.class, AttributeSet.class}, void.class);
            return;
        }

        indicatorStyle = iconIndicatorLabel;
        pageCount = -1;
        // The attribute value replaces the default assigned just above.
        TypedArray a = context.obtainStyledAttributes(attrs, GoodsDetailResStyleable.PagerIndicator);
        indicatorStyle = a
                .getString(GoodsDetailResStyleable.PagerIndicator_indicatoSytle);
        // A missing or empty attribute falls back to the icon label, read from this view's
        // context.
        if (TextUtils.isEmpty(indicatorStyle)) {
            indicatorStyle = context.getString(GoodsDetailResString.indicator_icon);
        }

        // The TypedArray is returned for reuse here and must not be read afterwards.
        a.recycle();
    }

    public PagerIndicator(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "feba9b0ecb52ae25cad15bfbb9475bcf", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "feba9b0ecb52ae25cad15bfbb9475bcf", new Class[]{Context.class}, void.class);
            return;
        }
        indicatorStyle = iconIndicatorLabel;
        pageCount = -1;
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "e7b724482a6d58665045aad18fa0a05b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "e7b724482a6d58665045aad18fa0a05b", new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
            return;
        }
        indicatorStyle = iconIndicatorLabel;
        pageCount = -1;
    }

    @TargetApi(21)
    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "76015291f779e887455c09e25a8f3e78", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "76015291f779e887455c09e25a8f3e78", new Class[]{Context.class, AttributeSet.class, int.class, int.class}, void.class);
            return;
        }
        indicatorStyle = iconIndicatorLabel;
        pageCount = -1;
    }

    /**
     * 显示当前选中page
     *
     * @param position 需要变更的位置
     */
    public void setSelect(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, "0aedcf4f6e0ddded35ed470019be8177", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, "0aedcf4f6e0ddded35ed470019be8177", new Class[]{int.class}, void.class);
            return;
        }
        int childCount = getChildCount();
        // Numeric styles keep a single child, so the text goes into child 0. For example, position
        // 2 with pageCount 5 shows "3 / 5".
        if (numIndicatorLabel.equals(indicatorStyle) || detailNumIndicatorLabel.equals(indicatorStyle)) {
            // The cast holds only if the root of the inflated numeric layout is a TextView. Child
            // 0 exists only after setupWithPager has run refreshIndicatorViews.
            TextView textView = (TextView) this.getChildAt(0);
            textView.setText((position + 1) + " / " + pageCount);
        } else {
            // A position past the last dot leaves the current selection as it is. A negative
            // position passes this check and clears every dot in the loop below.
            if (position > childCount - 1) {
                return;
            }
            // Every child is set, so the dot selected before is cleared. With three children and
            // position 1, child 1 is selected and children 0 and 2 are not.
            for (int i = 0; i < childCount; i++) {
                if (position == i) {
                    setChildrenSelected(getChildAt(i), true);
                } else {
                    setChildrenSelected(getChildAt(i), false);
                }
            }
        }
    }

    /**
     * Applies the selected state to a view and recursively to every descendant, so selectors on
     * nested views inside a dot layout switch along with its root. A null view is ignored.
     */
    private void setChildrenSelected(View view, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(selected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "b640dfc2e29764b0336ebc4a9bb83cd3", 4611686018427387904L, new Class[]{View.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(selected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "b640dfc2e29764b0336ebc4a9bb83cd3", new Class[]{View.class, boolean.class}, void.class);
            return;
        }
        if (null == view) {
            return;
        }
        view.setSelected(selected);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setChildrenSelected(group.getChildAt(i), selected);
            }
        }
    }

    /**
     * Rebuilds the children for the current style and pageCount, so it has to run after pageCount
     * is set.
     */
    private void refreshIndicatorViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "52c2e09ae23505eb8fae0debc5aa459d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "52c2e09ae23505eb8fae0debc5aa459d", new Class[0], void.class);
            return;
        }
        // Clearing first keeps a repeated setup call from appending a second set of indicators.
        this.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A style that matches none of the labels leaves the layout empty. setSelect's icon branch
        // then returns for any non-negative position.
        if (iconIndicatorLabel.equals(indicatorStyle)) {
            for (int position = 0; position < pageCount; position++) {
                // Inflated with attachToRoot false so the layout params come from this
                // LinearLayout, then added. There is one dot per page and none when pageCount is
                // zero or negative.
                View child = inflater
                        .inflate(GoodsDetailResLayout.goods_detail_view_home_banner_indicator, this, false);
                this.addView(child);
            }
        } else if (numIndicatorLabel.equals(indicatorStyle)) {
            // Both numeric styles inflate a single view, which setSelect later fills with text.
            View numberIndicator = inflater
                    .inflate(GoodsDetailResLayout.goods_detail_view_num_banner_indicator, this, false);
            this.addView(numberIndicator);
        } else if (detailNumIndicatorLabel.equals(indicatorStyle)) {
            View numberIndicator = inflater
                    .inflate(GoodsDetailResLayout.goods_detail_view_detail_num_banner_indicator, this, false);
            this.addView(numberIndicator);
        }
    }


    /**
     * Binds the indicator to a pager: it stores the count, rebuilds the indicator views, then
     * listens for page changes. Each call adds another listener to the pager and does not remove
     * earlier ones.
     */
    public void setupWithPager(ViewPager pager, int pageCount) {
        if (PatchProxy.isSupport(new Object[]{pager, new Integer(pageCount)}, this, patchRedirect, false, "6d0fcda01777b04b22887c1deea8befc", 4611686018427387904L, new Class[]{ViewPager.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{pager, new Integer(pageCount)}, this, patchRedirect, false, "6d0fcda01777b04b22887c1deea8befc", new Class[]{ViewPager.class, int.class}, void.class);
            return;
        }
        this.pageCount = pageCount;
        refreshIndicatorViews();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public static ChangeQuickRedirect patchRedirect;

            // Scroll progress and scroll state are ignored; only a settled page selection updates
            // the indicator.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, "9a24664c2f781c5edef0568cd71c32ef", 4611686018427387904L, new Class[]{int.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, "9a24664c2f781c5edef0568cd71c32ef", new Class[]{int.class}, void.class);
                    return;
                }
                // The pageCount here is the argument captured from setupWithPager. The modulo
                // folds pager positions onto the real pages, so position 7 with pageCount 3
                // selects 1. A pageCount of zero makes this division throw.
                PagerIndicator.this.setSelect(position % pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
