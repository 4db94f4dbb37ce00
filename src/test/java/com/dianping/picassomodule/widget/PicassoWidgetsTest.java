package com.dianping.picassomodule.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Picasso module wrapper view's margins and the mask layout's measuring. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicassoWidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private int px(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Test
    public void wrapperPlacesItsPicassoViewByTheGivenMargins() throws Exception {
        PMWrapperPicassoView wrapper = new PMWrapperPicassoView(context);
        wrapper.setMarginByViewInfo(new JSONObject("{\"fixedMarginInfo\":{\"leftMargin\":0,\"topMargin\":8}}"));
        assertEquals("a zero margin is a margin", 0, wrapper.getPaddingLeft());
        assertEquals(px(8), wrapper.getPaddingTop());
        assertEquals(Gravity.LEFT | Gravity.TOP, wrapper.getGravity());

        wrapper.setMarginByViewInfo(new JSONObject("{\"fixedMarginInfo\":{\"rightMargin\":4}}"));
        assertEquals(px(4), wrapper.getPaddingRight());
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, wrapper.getGravity());

        wrapper.setMarginByViewInfo(new JSONObject("{}"));
        assertEquals(Gravity.LEFT | Gravity.TOP, wrapper.getGravity());
        wrapper.setMarginByGridItemInfo(new JSONObject("{}"));
        assertEquals("a grid item without margins is centred", Gravity.CENTER, wrapper.getGravity());
    }

    @Test
    public void maskLayoutGivesEveryChildTheHeightOfItsContent() {
        PMMaskBackgroundLayout mask = new PMMaskBackgroundLayout(context, null);
        View background = new View(context);
        PMWrapperPicassoView content = new PMWrapperPicassoView(context);
        mask.addView(background, new ViewGroup.LayoutParams(-1, -1));
        mask.addView(content, new ViewGroup.LayoutParams(-1, 120));
        mask.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        assertEquals(120, background.getMeasuredHeight());
        assertEquals(120, content.getMeasuredHeight());
    }

    @Test
    public void noScrollPagerTakesItsTallestPageAndIgnoresTouchesWhenDisabled() {
        com.dianping.picassomodule.widget.scroll.NoScrollViewPager pager =
                new com.dianping.picassomodule.widget.scroll.NoScrollViewPager(context);
        View low = new View(context);
        low.setMinimumHeight(40);
        View tall = new View(context);
        tall.setMinimumHeight(70);
        pager.addView(low);
        pager.addView(tall);
        pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(70, pager.getMeasuredHeight());
        pager.setUserScrollEnabled(false);
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertEquals(false, pager.onTouchEvent(down));
        assertEquals(false, pager.onInterceptTouchEvent(down));
    }

    @Test
    public void tabTitlesFromTheOldConstructorAreLaidOutAsFromAConfig() {
        java.util.List<String> titles = java.util.Arrays.asList("Fruit", "Dairy");
        View old = new com.dianping.picassomodule.widget.tab.TabTitleAdapter(context, titles, 10, 0, 0).getTabView(0);
        View configured = new com.dianping.picassomodule.widget.tab.TabTitleAdapter(context,
                new com.dianping.picassomodule.widget.tab.TabConfig().setTitles(titles).setItemMargin(10)).getTabView(0);
        assertEquals(configured.getLayoutParams().width, old.getLayoutParams().width);
        assertEquals(45, old.getLayoutParams().height);
        android.widget.TextView title = (android.widget.TextView) ((ViewGroup) old).getChildAt(0);
        assertEquals(((android.widget.TextView) ((ViewGroup) configured).getChildAt(0)).getTextSize(), title.getTextSize(), 0f);
    }
}
