package com.dianping.titans.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sankuai.meituan.android.knb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Titans pull-to-refresh web view: a page at its top pulled down past the header refreshes
 * (its listener is told) until the refresh completes; a shorter pull or a page scrolled down
 * doesn't.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshWebViewTest {

    private PullToRefreshWebView view;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullToRefreshWebView(activity);
        view.setOnRefreshListener(v -> refreshes++);
        activity.setContentView(view);
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** A finger put down at 100 and moved down by the given distance, then lifted. */
    private void pull(int distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 100, 0));
        for (int y = 100; y <= 100 + distance; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 100 + distance, 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesUntilComplete() {
        int header = view.getPullLayout().getContentSize();
        assertTrue(header > 0);
        assertEquals(-view.getPullLayout().getMeasuredHeight(), view.getPaddingTop());

        // half the header's height (the pull is taken at half the finger's way) goes back
        pull(header);
        assertEquals(0, refreshes);
        assertEquals(0, view.getScrollY());

        pull(header * 3);
        assertEquals(1, refreshes);
        assertTrue(view.isRefreshing());
        assertEquals(-header, view.getScrollY());
        // while refreshing another pull starts nothing
        pull(header * 3);
        assertEquals(1, refreshes);

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void pageScrolledDownIsNotPulled() {
        view.getWebView().scrollTo(0, 50);
        pull(view.getPullLayout().getContentSize() * 3);
        assertEquals(0, refreshes);
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void textHeaderShowsItsLabel() {
        LoadingLayout header = new LoadingLayout(view.getContext(), PullToRefreshBase.Mode.PULL_FROM_START,
                LoadingLayout.ShowType.TEXT, null, null, 0);
        header.setPullLabel("pull to refresh");
        TextView text = header.findViewById(R.id.tv_text);
        assertEquals("pull to refresh", text.getText().toString());
        assertEquals(android.view.View.VISIBLE, text.getVisibility());
        assertEquals(android.view.View.GONE, header.findViewById(R.id.pull_to_refresh_image).getVisibility());
    }
}
