/*
 * Shows a number that counts from one value to another. animateNumber drives the "number" property
 * with an ObjectAnimator, which calls setNumber on each frame. setNumber stores the value and
 * rewrites the text through the stored format. Only one animator is kept at a time: a new call
 * ends a running one after detaching its listeners, so the old callback does not fire.
 */
package com.meituan.android.cashier.base.view.revision;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoChangeNumberView extends AppCompatTextView {
    /**
     * When PatchProxy reports a redirect through this field, a method hands its arguments to that
     * redirect and returns without running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private String numberFormat;
    private float number;
    private ObjectAnimator animator;

    public AutoChangeNumberView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this,
                quickRedirect, false, "0014fb5c0a93e30b786d01a57a81d2f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this,
                    quickRedirect, false, "0014fb5c0a93e30b786d01a57a81d2f3");
            return;
        }

    }

    public AutoChangeNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this,
                quickRedirect, false, "07e89884363ac27b1332f78e80f7ef2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this,
                    quickRedirect, false, "07e89884363ac27b1332f78e80f7ef2c");
            return;
        }
    }

    @MTPaySuppressFBWarnings({"SIC_INNER_SHOULD_BE_STATIC_ANON"})
    public void animateNumber(float start, float end, String format, int duration, int delay, final AnimatorCallback callback) {
        if (PatchProxy.isSupport(new Object[]{start, end, format, duration, delay, callback}, this,
                quickRedirect, false, "64a1fe0266ff3f167b124ece302fa20c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{start, end, format, duration, delay, callback}, this,
                    quickRedirect, false, "64a1fe0266ff3f167b124ece302fa20c");
            return;
        }
        // The format is stored before the animator starts because every frame formats with it.
        numberFormat = format;
        // Listeners are removed before end() so that ending the old animation does not run its
        // callback. end() still pushes the old end value through setNumber, already using the new
        // format.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.end();
        }
        // The property name must match the getNumber/setNumber pair, which the animator finds by
        // name. With start 0, end 100 and duration 1000, the linear interpolator gives 50 at 500
        // ms.
        animator =  ObjectAnimator.ofFloat(this, "number", start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // A delay of zero or less leaves the animator's default start delay.
        if (delay > 0) {
            animator.setStartDelay(delay);
        }
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            public ChangeQuickRedirect quickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this,
                        quickRedirect, false, "1b24e4d7c3af7395ef7ef415d75e7ad7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this,
                            quickRedirect, false, "1b24e4d7c3af7395ef7ef415d75e7ad7");
                    return;
                }
                // The callback may be null, in which case the end of the animation is ignored.
                if (callback != null) {
                    callback.onAnimation(animator);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public float getNumber() {
        return number;
    }

    /**
     * 该方法供动画使用，请勿删除。
     * @param number 数字金额
     */
    public void setNumber(float number) {
        if (PatchProxy.isSupport(new Object[]{number}, this,
                quickRedirect, false, "547b5ad61f6f1ffa653a9d3b4f194052", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{number}, this,
                    quickRedirect, false, "547b5ad61f6f1ffa653a9d3b4f194052");
            return;
        }
        this.number = number;
        // With an empty format only the field changes and the text stays as it was; format "%.2f"
        // with 12.5 shows 12.50.
        if(!TextUtils.isEmpty(numberFormat))  {
            setText(String.format(numberFormat, number));
        }
    }

}
