package com.sankuai.meituan.android.knb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dianping.titans.pulltorefresh.ScrollNotifyWebView;
import com.sankuai.meituan.android.knb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * KNB pull-to-refresh web view (KNBPullToRefreshView): its page is a scroll-telling web view,
 * its header shows the container's pull image, and a pull past the header refreshes with the
 * container's refreshing animation running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KNBPullToRefreshViewTest {

    @Test
    public void pullPastTheHeaderRefreshesWithTheContainersAnimation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KNBPullToRefreshView view = new KNBPullToRefreshView(activity);
        int[] refreshes = new int[1];
        view.setOnRefreshListener(v -> refreshes[0]++);
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        assertTrue(view.getWebView() instanceof ScrollNotifyWebView);
        ImageView image = view.getPullLayout().findViewById(R.id.pull_to_refresh_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(R.drawable.pull_image, shadowOf(image.getDrawable()).getCreatedFromResId());

        int header = view.getPullLayout().getContentSize();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 100, 0));
        for (int y = 100; y <= 100 + header * 3; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 100 + header * 3, 0));
        assertEquals(1, refreshes[0]);
        assertTrue(image.getDrawable() instanceof AnimationDrawable);
        assertEquals(R.drawable.knb_refreshing_center_animation, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());

        view.onRefreshComplete();
        assertTrue(!view.isRefreshing());
    }
}
