package com.meituan.retail.c.android.mrn.views.pullrefresh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import com.meituan.retail.client.android.mrn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The home page's refresh header runs its four dots while refreshing and stops them after a reset, not at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeRefreshHeaderTest {

    @Test
    public void homeRefreshHeaderAnimatesItsDotsWhileRefreshingAndStopsThemAfterAReset() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        HomeRefreshHeader header = new HomeRefreshHeader(page);
        page.setContentView(header);
        View[] dots = {header.findViewById(R.id.iv_cabbage), header.findViewById(R.id.iv_eggplant),
                header.findViewById(R.id.iv_bamboo_shoots), header.findViewById(R.id.iv_beans)};

        header.c();
        for (View dot : dots) {
            assertTrue(dot.getAnimation() instanceof PullScaleAnimation);
            assertEquals(2100L, dot.getAnimation().getDuration());
        }

        Animation last = dots[3].getAnimation();

        // the reset leaves the dots running; its stop task cancels them 200 ms later
        header.a();
        assertTrue(dots[3].getAnimation() instanceof PullScaleAnimation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(Long.MIN_VALUE, last.getStartTime());
        assertTrue(dots[3].getAnimation() == null);
    }
}
