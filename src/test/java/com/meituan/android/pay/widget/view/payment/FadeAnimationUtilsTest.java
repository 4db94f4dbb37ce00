package com.meituan.android.pay.widget.view.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.animation.Animator;
import android.view.View;

import com.meituan.android.pay.widget.LoadingCircleWithCenterImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


/** Showing and hiding payment views by fading them, and the loading circle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FadeAnimationUtilsTest {

    @Test
    public void fadeOutHidesTheViewAtTheEndAndFadeInShowsItAgain() {
        View view = new View(RuntimeEnvironment.getApplication());
        Animator out = FadeAnimationUtils.fadeView(view, null, 2, 200);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(out.isRunning());
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(0f, view.getAlpha(), 0.001f);

        // a fade in ends a fade that is still running, and the view is visible at once
        Animator running = FadeAnimationUtils.fadeView(view, null, 2, 10_000);
        Animator in = FadeAnimationUtils.fadeView(view, running, 1, 200);
        assertFalse(running.isRunning());
        assertEquals(View.VISIBLE, view.getVisibility());
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1f, view.getAlpha(), 0.001f);
        // any other operation builds no animation
        assertNull(FadeAnimationUtils.fadeView(view, in, 0, 200));
    }

    @Test
    public void loadingCircleSpinsUntilStopped() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LoadingCircleWithCenterImageView loading = new LoadingCircleWithCenterImageView(activity);
        activity.setContentView(loading);
        assertEquals(2, loading.getChildCount());
        View circle = loading.getChildAt(1);
        loading.startLoading();
        ShadowLooper.idleMainLooper();
        android.view.animation.Animation spin = circle.getAnimation();
        assertEquals(android.view.animation.Animation.INFINITE, spin.getRepeatCount());
        assertEquals(android.view.animation.Animation.START_ON_FIRST_FRAME, spin.getStartTime());
        loading.stopAnimation();
        // a cancelled animation is moved to its end
        assertEquals(Long.MIN_VALUE, spin.getStartTime());
    }
}
