// Stand-in for the tab-indicator library's ScrollIndicatorView (com.meituan.android.barcodecashier.widget.indicator):
// a row of tab views, one per page; the selected tab is marked selected and restyled by the
// transition listener, and tapping a tab selects its page.
package com.meituan.android.barcodecashier.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.barcodecashier.widget.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends LinearLayout {
    /** Hears a tab tap. */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private ScrollBar scrollBar;
    private PagerIndicator.PageTransformer transformer;
    private OnItemSelectedListener listener;
    private int current = -1;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    public ScrollBar getScrollBar() {
        return scrollBar;
    }

    public void setOnTransitionListener(PagerIndicator.PageTransformer transformer) {
        this.transformer = transformer;
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    void setTabs(java.util.List<View> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            View tab = tabs.get(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        int selected = current;
        current = -1;
        setCurrentItem(Math.max(0, Math.min(selected, tabs.size() - 1)));
    }

    public void setCurrentItem(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            if (transformer != null) {
                transformer.transform(tab, i, i == position ? 1f : 0f);
            }
        }
    }

    public int getCurrentItem() {
        return current;
    }
}
