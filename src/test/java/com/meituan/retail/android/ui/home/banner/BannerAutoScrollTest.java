package com.meituan.retail.android.ui.home.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.retail.android.ui.home.HomeContract;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.trello.rxlifecycle.FragmentEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import org.junit.After;

/**
 * Home banner (job: home screen, banner section): the pages loop, the timer turns one page every
 * five seconds and wraps from the last banner to the first, and a finger on the pager holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAutoScrollTest {

    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetScheduler() {
        RxJavaHooks.reset();
    }

    /** Five seconds of the timer's clock, then the page turn it posts to the main thread. */
    private void wait(int seconds) {
        clock.advanceTimeBy(seconds, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int shownBanner(ViewPager pager) {
        return pager.getCurrentItem() % 3;
    }

    @Test
    public void timerTurnsPagesAndWrapsAndTouchHoldsIt() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        Fresco.initialize(app);
        HomeContract.ViewLifecycleProvider lifecycle = new HomeContract.ViewLifecycleProvider() {
            @Override
            public <T> Observable.Transformer<? super T, ? extends T> bindUntilEvent(FragmentEvent event) {
                return observable -> observable;
            }
        };
        BannerDelegate delegate = new BannerDelegate(lifecycle, null);
        FrameLayout parent = new FrameLayout(app);
        BannerDelegate.BannerViewHolder holder = delegate.createBannerViewHolder(LayoutInflater.from(app), parent);
        BannerData data = new BannerData();
        data.setBanners(Arrays.asList(new BannerItem(1, "http://localhost/1.png", ""),
                new BannerItem(2, "http://localhost/2.png", ""), new BannerItem(3, "http://localhost/3.png", "")));
        delegate.bindBanner(holder, data);
        ViewPager pager = holder.itemView.findViewById(R.id.vp_image_list);

        // the pager reports an endless count and starts mid-range, so it can be swiped both ways
        assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());
        int first = shownBanner(pager);
        for (int tick = 1; tick <= 3; tick++) {
            wait(5);
            assertEquals((first + tick) % 3, shownBanner(pager));
        }

        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wait(11);
        assertEquals(first, shownBanner(pager));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        wait(5);
        assertEquals((first + 1) % 3, shownBanner(pager));
    }
}
