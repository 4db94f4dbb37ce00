/*
 * Runs a staggered grow-and-shrink animation over a fixed set of views, repeating without end.
 * startAnimations builds one millisecond timing plan and gives each view its own
 * PullScaleAnimation, shifted later for each following view. createDotAnimation turns that plan
 * into fractions of the cycle. stopAnimations cancels and detaches the animations. The views array
 * from the constructor is the only shared state, and a null or empty array makes both calls do
 * nothing.
 */
package com.meituan.retail.c.android.mrn.views.pullrefresh.home;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class DotsAnimationController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The varargs array is stored as is; a null element throws when animations are started or
     * stopped.
     */
    private View[] views;

    public DotsAnimationController(View... dots) {
        Object[] objArr = {dots};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "242a93d158986bf1a5bd53f1fd04b85e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "242a93d158986bf1a5bd53f1fd04b85e");
            return;
        }
        this.views = dots;
    }

    public void startAnimations() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0def98b68cfdae3643df7fc947047f94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0def98b68cfdae3643df7fc947047f94");
        } else if (this.views == null || this.views.length <= 0) {
        } else {
            // With a 2000 ms cycle, delay starts at 20, pickUp1 is 180 and pickUpDuration is 540.
            // frameDelay adds 100, so each animation lasts 2100 ms and the first view's second
            // phase starts at 20 + 720 + 100 = 840 ms.
            long animationDuration = TimeUnit.MILLISECONDS.toMillis(2000L);
            long delay = animationDuration / 100;
            long pickUp1 = (animationDuration * 9) / 100;
            long pickUpDuration = 3 * pickUp1;
            long frameDelay = TimeUnit.MILLISECONDS.toMillis(100L);
            for (View view : this.views) {
                // All views share the 2100 ms total, so the stagger moves both windows of each
                // view by the same offset. For the fourth view (delay 560), the first phase runs
                // 560 to 740 ms and the second runs 1380 to 1920 ms, still inside the cycle.
                Animation anim = createDotAnimation(delay, pickUp1, delay + 4 * pickUp1 + frameDelay, pickUpDuration, animationDuration + frameDelay);
                view.startAnimation(anim);
                // each following view starts one pick-up span later
                delay += pickUp1;
            }
        }
    }

    /**
     * Converts milliseconds to fractions of total, because PullScaleAnimation compares them with
     * normalized 0..1 time. For the first view: startPoint 20/2100 ≈ 0.0095, firstSpan 180/2100 ≈
     * 0.086, secondStart 840/2100 = 0.4, secondSpan 540/2100 ≈ 0.257.
     */
    private Animation createDotAnimation(long delay, long pickUp1, long pickUpHStart, long pickUpDuration, long total) {
        Object[] objArr = {new Long(delay), new Long(pickUp1), new Long(pickUpHStart), new Long(pickUpDuration), new Long(total)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5b1b4db13a2f5dc22e5bdc30780f0749", 4611686018427387904L)) {
            return (Animation) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5b1b4db13a2f5dc22e5bdc30780f0749");
        }
        PullScaleAnimation animation = new PullScaleAnimation();
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(TimeUnit.MILLISECONDS.toMillis(total));
        // Restarting on every infinite repeat replays the same windows each cycle, so the offsets
        // between views never drift apart.
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        float totalTime = total;
        animation.setStartPoint(delay * 1.0f / totalTime);
        animation.setFirstSpan(pickUp1 * 1.0f / totalTime);
        animation.setSecondStart(pickUpHStart * 1.0f / totalTime);
        animation.setSecondSpan(pickUpDuration * 1.0f / totalTime);
        return animation;
    }

    public void stopAnimations() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b2ff05f9ec97d2ef39e2d7f32caeacaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b2ff05f9ec97d2ef39e2d7f32caeacaa");
        } else if (this.views != null && this.views.length > 0) {
            for (View view : this.views) {
                // getAnimation is null for a view that was never started, so cancel runs only when
                // an animation is attached; clearAnimation then detaches it in every case.
                if (view.getAnimation() != null) {
                    view.getAnimation().cancel();
                }
                view.clearAnimation();
            }
        }
    }
}
