package com.sankuai.conch.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.conch.discount.common.analytics.AnalyticsTracker;
import com.sankuai.conch.discount.search.view.AutoWrapHorizontalLayout;
import com.sankuai.conch.discount.view.FilterBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bank discount list's filter bar and the discount search's wrapping tag row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConchDiscountWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private FilterBarView filterBar(List<Integer> clicks) {
        FilterBarView bar = new FilterBarView(context);
        bar.setOnTabItemClickListener(clicks::add);
        bar.setFilterPoiList(Arrays.asList("All", "Food", "Shops"));
        return bar;
    }

    private static LinearLayout tabs(FilterBarView bar) {
        return bar.findViewById(R.id.discount_poi_list_category);
    }

    private static boolean selected(View tab) {
        TextView name = tab.findViewById(R.id.discount_filter_tab_item_name);
        boolean green = name.getCurrentTextColor() == 0xFF06C1AE;
        boolean underline = tab.findViewById(R.id.discount_filter_tab_item_underline).getVisibility() == View.VISIBLE;
        assertEquals(green, underline);
        return green;
    }

    @Test
    public void filterBarMarksOnlyTheChosenTabAndReportsTaps() {
        List<Integer> clicks = new ArrayList<>();
        FilterBarView bar = filterBar(clicks);
        bar.setTabItemStatus(1);
        LinearLayout tabs = tabs(bar);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Food", ((TextView) tabs.getChildAt(1).findViewById(R.id.discount_filter_tab_item_name)).getText().toString());
        assertTrue(selected(tabs.getChildAt(1)));
        assertTrue(!selected(tabs.getChildAt(0)) && !selected(tabs.getChildAt(2)));

        tabs.getChildAt(2).performClick();
        bar.findViewById(R.id.discount_filter_poi_list).performClick();
        assertEquals(Arrays.asList(2, -200), clicks);
        List<String> events = AnalyticsTracker.events();
        assertEquals("click:DiscountFragment:b_agpx4sue", events.get(events.size() - 1));
    }

    @Test
    public void filterBarIndexOutOfRangeSelectsNoTabAndRebuildsTabs() {
        FilterBarView bar = filterBar(new ArrayList<>());
        bar.setTabItemStatus(0);
        bar.setTabItemStatus(5);
        LinearLayout tabs = tabs(bar);
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(!selected(tabs.getChildAt(i)));
        }
    }

    @Test
    public void wrapRowShowsAtMostTwoRows() {
        AutoWrapHorizontalLayout row = new AutoWrapHorizontalLayout(context);
        for (int i = 0; i < 5; i++) {
            View tag = new View(context);
            tag.setLayoutParams(new ViewGroup.LayoutParams(100, 40));
            row.addView(tag);
        }
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 300, row.getMeasuredHeight());
        // two tags of 100 with 12 gaps fit a 300 row, so five tags need three rows; only two rows of 40
        // with a 12 gap are measured, and the fifth tag lies below them
        assertEquals(92, row.getMeasuredHeight());
        assertEquals(112, row.getChildAt(1).getLeft());
        assertEquals(52, row.getChildAt(2).getTop());
        assertEquals(104, row.getChildAt(4).getTop());
    }
}
