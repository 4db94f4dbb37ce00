package com.meituan.retail.c.android.category.components.list.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.retail.client.android.utils.DensityUtils;

/** A row of dots under a banner, one a banner, the one of the shown banner marked. */
public class BannerIndicator extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_NORMAL = 0x80FFFFFF;
    private int count;

    public BannerIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Makes a dot for each of the count banners and follows the pager (which may loop past count). */
    public void setupWithViewPager(ViewPager viewPager, int count) {
        this.count = count;
        removeAllViews();
        int size = DensityUtils.dp2px(getContext(), 6f);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            addView(dot, params);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
    }

    public void setSelect(int position) {
        if (count <= 0) {
            return;
        }
        int selected = position % count;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(i == selected);
        }
    }
}
