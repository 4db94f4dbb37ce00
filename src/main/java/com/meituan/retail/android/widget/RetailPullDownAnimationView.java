/*
 * Shows two small dots side by side that repeatedly slide toward each other, trade places and
 * slide back, as a pull-down loading indicator. init creates both dots as children of this
 * horizontal layout and sets the travel distance so each dot reaches the other's starting spot.
 * startAnimation then runs a mirrored pair of DotOffsetAnimation instances, one per dot, in an
 * endless loop. stopAnimation clears them, and detaching from the window calls it, so a caller
 * that reattaches the view has to call startAnimation again. setWhiteDots only swaps the dot
 * backgrounds and works whether or not the dots are moving.
 */
package com.meituan.retail.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.app.android.skin.SkinHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class RetailPullDownAnimationView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Horizontal shift that moves the view out by offset and back to zero within one run, so
     * RESTART repeats join without a jump; a negative offset moves the view left.
     */
    public static class DotOffsetAnimation extends Animation {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 偏移量
         */
        private int offset;

        private DotOffsetAnimation(int offset) {
            Object[] objArr = {new Integer(offset)};
            ChangeQuickRedirect changeQuickRedirect = DotOffsetAnimation.changeQuickRedirect;
            // Every method in this file opens with this guard: if PatchProxy.isSupport finds a
            // redirect registered on the static changeQuickRedirect, the call is handed to
            // PatchProxy.accessDispatch and the rest of the body is skipped.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f5c5b70ca3de3727fa0d3b34eb2f3e6e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f5c5b70ca3de3727fa0d3b34eb2f3e6e");
                return;
            }
            this.offset = offset;
        }

        @Override
        public void applyTransformation(float f, Transformation transformation) {
            Object[] objArr = {new Float(f), transformation};
            ChangeQuickRedirect changeQuickRedirect = DotOffsetAnimation.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6682194a8e6b22b26de38b501cb2f1af", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6682194a8e6b22b26de38b501cb2f1af");
                return;
            }
            // setTranslate replaces the whole matrix on each frame, so only the x shift from
            // computeTranslation applies and nothing builds up between frames; y stays 0.
            transformation.getMatrix().setTranslate(computeTranslation(this.offset, f), 0.0f);
        }

        private float computeTranslation(int i, float f) {
            Object[] objArr = {new Integer(i), new Float(f)};
            ChangeQuickRedirect changeQuickRedirect = DotOffsetAnimation.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f1f9aee439b202715a2989cc34082c5d", 4611686018427387904L)) {
                return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f1f9aee439b202715a2989cc34082c5d")).floatValue();
            }
            // Triangle wave on the interpolated time f, which runs from 0 to 1: up to 0.5 the
            // shift rises linearly to i, then it falls back to 0 at 1. With i = 36, f = 0.25 and f
            // = 0.75 both give 18, and f = 0.5 gives 36.
            if (f > 0.5d) {
                return i * (1.0f - f) * 2.0f;
            }
            return i * f * 2.0f;
        }
    }

    /**
     * Pixels each dot moves at the peak of its animation, equal to the dot width plus the gap
     * between the dots; set once in init.
     */
    private int travelDistance;

    /**
     * Length of one out-and-back run in milliseconds; 1000 unless the XML attribute gives another
     * value.
     */
    private int animDuration;

    private View firstDot;
    private View secondDot;

    /**
     * Both are built on the first startAnimation and reused after that. The forward one shifts the
     * first dot by +travelDistance and the backward one shifts the second dot by -travelDistance.
     */
    private DotOffsetAnimation forwardAnimation;
    private DotOffsetAnimation backwardAnimation;

    public RetailPullDownAnimationView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = RetailPullDownAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "22b9be280e7e06a25d502642ae6f1d40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "22b9be280e7e06a25d502642ae6f1d40");
            return;
        }
        // The default duration is set before init, so init only has to overwrite it when the XML
        // attribute is present. When the guard above redirects, neither this line nor init runs,
        // which leaves animDuration at 0 and the dots unset.
        this.animDuration = 1000;
        init(context, null);
    }

    public RetailPullDownAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RetailPullDownAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "626102bd6b69e11ee4f1f35716641f45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "626102bd6b69e11ee4f1f35716641f45");
            return;
        }
        this.animDuration = 1000;
        init(context, attributeSet);
    }

    public RetailPullDownAnimationView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = RetailPullDownAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ebb03b694c757a8a4d2bfaec5fbcf8c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ebb03b694c757a8a4d2bfaec5fbcf8c1");
            return;
        }
        this.animDuration = 1000;
        init(context, attributeSet);
    }

    @TargetApi(21)
    public RetailPullDownAnimationView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        Object[] objArr = {context, attributeSet, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = RetailPullDownAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8e1d45bc2585db764b173e1fb968d128", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8e1d45bc2585db764b173e1fb968d128");
            return;
        }
        this.animDuration = 1000;
        init(context, attributeSet);
    }

    private void init(Context context, @Nullable AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RetailPullDownAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f855d99923753918a4f7014a46f034b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f855d99923753918a4f7014a46f034b0");
            return;
        }
        // Attributes are read only when the view is inflated from XML. The TypedArray is recycled
        // in finally, so it is released even if reading throws.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ControlsResources.ControlsStyleable.maicai_controls_RetailPullDownAnimationView);
            try {
                if (obtainStyledAttributes.hasValue(ControlsResources.ControlsStyleable.maicai_controls_RetailPullDownAnimationView_maicai_controls_animDurationMills)) {
                    this.animDuration = obtainStyledAttributes.getInteger(ControlsResources.ControlsStyleable.maicai_controls_RetailPullDownAnimationView_maicai_controls_animDurationMills, 1000);
                }
            } finally {
                obtainStyledAttributes.recycle();
            }
        }
        setOrientation(HORIZONTAL);
        // The dot size is 8dp and the gap is 10dp. At a density of 2 that is 16px and 20px, so
        // travelDistance is 36px, which carries the first dot exactly onto the second dot's
        // starting position and the second onto the first's.
        int dpToPx = ScreenUtils.dpToPx(getContext(), 8.0f);
        int dpToPx2 = ScreenUtils.dpToPx(getContext(), 10.0f);
        this.travelDistance = dpToPx + dpToPx2;
        // The TextView serves only as a box with a background; no text is set on it here.
        this.firstDot = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx, dpToPx);
        layoutParams.gravity = Gravity.CENTER;
        this.firstDot.setLayoutParams(layoutParams);
        SkinHelper.setBackgroundRes(this.firstDot, ControlsResources.CartCountResources.maicai_controls_bg_pull_down_dot);
        // Both dots share one background resource and differ only in their selected state, so any
        // difference in how they look comes from how that drawable reacts to being selected.
        this.firstDot.setSelected(false);
        this.secondDot = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dpToPx, dpToPx);
        // The gap is a left margin on the second dot only, so the first dot sits at the layout's
        // start.
        layoutParams2.leftMargin = dpToPx2;
        layoutParams2.gravity = Gravity.CENTER;
        this.secondDot.setLayoutParams(layoutParams2);
        SkinHelper.setBackgroundRes(this.secondDot, ControlsResources.CartCountResources.maicai_controls_bg_pull_down_dot);
        this.secondDot.setSelected(true);
        addView(this.firstDot);
        addView(this.secondDot);
    }

    public void startAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullDownAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a0f0e4659432cdc6b07cb1455373dd40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a0f0e4659432cdc6b07cb1455373dd40");
            return;
        }
        // Both animations are created together, so backwardAnimation is non-null whenever
        // forwardAnimation is, which the two startAnimation calls below rely on.
        if (this.forwardAnimation == null) {
            this.forwardAnimation = new DotOffsetAnimation(this.travelDistance);
            this.forwardAnimation.setRepeatCount(Animation.INFINITE);
            this.forwardAnimation.setRepeatMode(Animation.RESTART);
            // toMillis on a MILLISECONDS value returns it unchanged, so the duration is
            // animDuration as it stands. Both animations share this duration, which keeps the dots
            // mirrored.
            this.forwardAnimation.setDuration(TimeUnit.MILLISECONDS.toMillis(this.animDuration));
            this.backwardAnimation = new DotOffsetAnimation(-this.travelDistance);
            this.backwardAnimation.setRepeatCount(Animation.INFINITE);
            this.backwardAnimation.setRepeatMode(Animation.RESTART);
            this.backwardAnimation.setDuration(TimeUnit.MILLISECONDS.toMillis(this.animDuration));
        }
        // Calling this while the dots are already running restarts both from zero offset. Each dot
        // has its own Animation instance, so the two runs do not interfere.
        this.firstDot.startAnimation(this.forwardAnimation);
        this.secondDot.startAnimation(this.backwardAnimation);
    }

    public void stopAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullDownAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aa40966e3c0a6049235d4740ac475ae0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aa40966e3c0a6049235d4740ac475ae0");
            return;
        }
        // clearAnimation drops the applied translation, so the dots snap back to their laid-out
        // positions; the Animation objects are kept for the next start.
        this.firstDot.clearAnimation();
        this.secondDot.clearAnimation();
    }

    public void setWhiteDots() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullDownAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "94935603927581a2f44f2b6ed586b164", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "94935603927581a2f44f2b6ed586b164");
            return;
        }
        // The dots are null only when a redirected constructor skipped init, and then this call
        // does nothing.
        if (this.firstDot != null && this.secondDot != null) {
            // Only the backgrounds change; the selected states and any running animation are left
            // as they are.
            SkinHelper.setBackgroundRes(this.firstDot, ControlsResources.CartCountResources.maicai_controls_bg_pull_down_dot_white);
            SkinHelper.setBackgroundRes(this.secondDot, ControlsResources.CartCountResources.maicai_controls_bg_pull_down_dot_white);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullDownAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e9d44a57adb831298cb191b1fb318570", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e9d44a57adb831298cb191b1fb318570");
            return;
        }
        // Stops the endless animations once the view leaves the window; nothing here restarts them
        // on reattach.
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
