package com.sankuai.android.favorite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab row over the favorite pages: one tab a page with the pager's title, a tap opens the
 * page, the selected tab is underlined; page changes go on to the listener set here.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip strip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean tabsEnabled = true;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorThickness(int thickness) {
        strip.thickness = thickness;
        strip.invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        strip.indicatorColors = colors;
        strip.invalidate();
    }

    public void setDividerColors(int... colors) {
        strip.dividerColors = colors;
        strip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** While off, a tap on a tab doesn't change the page. */
    public void setTabsEnabled(boolean enabled) {
        tabsEnabled = enabled;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setEnabled(enabled);
        }
    }

    public void setViewPager(ViewPager pager) {
        strip.removeAllViews();
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                strip.select(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (tabViewLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, strip, false);
                title = (TextView) tab.findViewById(tabViewTextViewId);
            } else {
                title = new TextView(getContext());
                tab = title;
            }
            title.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabsEnabled && viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            tab.setEnabled(tabsEnabled);
            strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        strip.select(pager.getCurrentItem());
    }

    /** The tabs in a row, the selected one underlined. */
    private static final class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        int thickness;
        int[] indicatorColors = new int[0];
        int[] dividerColors = new int[0];
        private int selected;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void select(int position) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (int i = 0; i < getChildCount(); i++) {
                View tab = getChildAt(i);
                if (i > 0 && dividerColors.length > 0) {
                    paint.setColor(dividerColors[(i - 1) % dividerColors.length]);
                    canvas.drawRect(tab.getLeft(), 0, tab.getLeft() + 1, getHeight(), paint);
                }
                if (i == selected && indicatorColors.length > 0) {
                    paint.setColor(indicatorColors[i % indicatorColors.length]);
                    canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), paint);
                }
            }
        }
    }
}
