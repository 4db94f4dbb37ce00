/*
 * Shows a six-slot masked PIN entry. Digits are held in a list, and each change redraws the dots
 * and reports the joined string to the PasswordListener. addDigit, deleteDigit and clear all go
 * through refresh, which updates the dot images first and then notifies the listener. onMeasure
 * sets the row height from the width, onLayout hooks each of seven animators to applyShakeFrame,
 * and playFinishAnimation plays those animators in order to shake a full entry before telling the
 * FinishListener. initView must run before any other method, since it creates the list, the dot
 * views and the animators they all use.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paycommon.lib.PayResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

public class SafePasswordView extends FrameLayout {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Per-frame travel of the dots, in units of dot width divided by 56: with a 56 px dot, frame 0
     * moves from 0 to -14 px, frame 1 from -14 to +14 px, and so on.
     */
    private static final float[] shakeOffsets = new float[] {-14, 28, -19, 10, -8, 6, -3};
    /**
     * Starting position of each frame as a fraction of dot width, equal to the sum of the earlier
     * offsets over 56. For example, frame 2 starts at (-14 + 28) / 56 = 0.25, and frame 6 ends at
     * 3/56 - 3/56 = 0, leaving the dots back in place.
     */
    private static final float[] shakeFactors = new float[] {0, -0.25F, 0.25F, -0.08928572F, 0.08928572F, -0.05357143F, 0.05357143F};

    /**
     * Entered digits in order, never more than six; addDigit appends to the end and deleteDigit
     * removes from the end.
     */
    private LinkedList<String> digits;
    /**
     * One ImageView per slot, filled from the six password ids in initView.
     */
    private ImageView[] dotViews;
    /**
     * Seven animators, one per shake frame, each running from 0 to 1; the array index is the frame
     * number passed to applyShakeFrame.
     */
    private ValueAnimator[] dotAnimators;
    private PasswordListener listener;
    private AnimatorSet animatorSet;
    private FinishListener finishListener;


    public SafePasswordView(Context context) {
        super(context);
        initView();
    }

    public SafePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SafePasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @MTPaySuppressFBWarnings("SF_SWITCH_NO_DEFAULT")
    private void initView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11324)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11324);
            return;
        }
        LayoutInflater.from(getContext()).inflate(PayResources.layout.paycommon__safe_password, this);
        digits = new LinkedList<>();
        dotViews = new ImageView[6];
        dotViews[0] = (ImageView) findViewById(PayResources.id.password0);
        dotViews[1] = (ImageView) findViewById(PayResources.id.password1);
        dotViews[2] = (ImageView) findViewById(PayResources.id.password2);
        dotViews[3] = (ImageView) findViewById(PayResources.id.password3);
        dotViews[4] = (ImageView) findViewById(PayResources.id.password4);
        dotViews[5] = (ImageView) findViewById(PayResources.id.password5);

        // Durations shrink as the shake settles: 100, 100, 60, 60, 40, 40 and 20 ms, 420 ms in
        // total when played one after another.
        dotAnimators = new ValueAnimator[7];
        for (int i = 0; i < 7; i++) {
            dotAnimators[i] = ValueAnimator.ofFloat(0, 1);
            switch (i) {
                case 0:
                case 1:
                    dotAnimators[i].setDuration(100);
                    break;
                case 2:
                case 3:
                    dotAnimators[i].setDuration(60);
                    break;
                case 4:
                case 5:
                    dotAnimators[i].setDuration(40);
                    break;
                case 6:
                    dotAnimators[i].setDuration(20);
                    break;
            }
        }
    }

    @MTPaySuppressFBWarnings
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 11325)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 11325);
            return;
        }
        // Row height is 15% of the inner width, rounded: a 600 px width with 20 px padding on each
        // side gives 560 * 0.15 + 0.5 = 84.5, truncated to 84.
        int passwordWidth = (int) ((MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) * 0.15 + 0.5);
        // The incoming height spec is discarded and replaced by an exact one, so the parent's
        // height constraint has no effect.
        int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(passwordWidth, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // Each child's layout params get the same height before the frame measures them.
            v.getLayoutParams().height = passwordWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, 11326)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, 11326);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < 7; i++) {
            final int finalI = i;
            // finalI captures the loop index, so each animator's frames reach applyShakeFrame with
            // its own frame number.
            dotAnimators[i].addUpdateListener(animation -> applyShakeFrame(finalI, animation));
        }
    }

    /**
     * Moves all six dots by the same horizontal offset, computed from the frame number and the
     * animator's progress t and scaled by the first dot's current width.
     */
    final void applyShakeFrame(int frame, ValueAnimator animation) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(frame), animation}, this, patchRedirect, false, 11335)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(frame), animation}, this, patchRedirect, false, 11335);
            return;
        }
        float t = (float) animation.getAnimatedValue();
        float size;
        if (frame == 0) {
            size = dotViews[0].getWidth();
            // Frame 0 starts from rest: the offset runs from 0 to -14/56 of the width, reaching
            // -0.25 w at t = 1.
            size = t * size * shakeOffsets[frame] / 56F;
        } else {
            size = dotViews[0].getWidth();
            // Later frames start where the previous one stopped. With w = 56, frame 1 at t = 0.5
            // gives 0.5 * 56 * 28 / 56 + 56 * -0.25 = 14 - 14 = 0, halfway through its swing from
            // -14 to +14.
            size = t * size * shakeOffsets[frame] / 56F + size * shakeFactors[frame];
        }
        for (int j = 0; j < 6; j++) {
            dotViews[j].setTranslationX(size);
        }
    }

    public PasswordListener getListener() {
        return listener;
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public boolean addDigit(String digit) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{digit}, this, patchRedirect, false, 11327)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{digit}, this, patchRedirect, false, 11327);
        }
        // At six digits the entry is full: the digit is rejected with false, and no refresh or
        // listener call happens. The string is stored as given, with no check that it is a single
        // digit.
        if (digits.size() < 6) {
            digits.addLast(digit);
            refresh();
            return true;
        } else {
            return false;
        }
    }

    public boolean deleteDigit() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11328)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11328);
        }
        // Deleting from an empty entry returns false and does not notify the listener.
        if (digits.size() > 0) {
            digits.removeLast();
            refresh();
            return true;
        } else {
            return false;
        }
    }

    public void clear() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11329)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11329);
            return;
        }
        // Unlike addDigit and deleteDigit, clear always refreshes, so the listener receives an
        // empty password even when nothing was entered.
        digits.clear();
        refresh();
    }

    protected void refresh() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11330)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11330);
            return;
        }
        // Images are updated before the listener runs, so the dots already match the new count
        // when onPasswordChanged is called.
        updateDotImages();
        notifyPasswordChanged();
    }

    protected void updateDotImages() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11331)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11331);
            return;
        }
        // Slots below the digit count show the dot drawable; the rest are blanked with resource id
        // 0.
        for (int i = 0; i < 6; i++) {
            if (i < digits.size()) {
                dotViews[i].setImageResource(PayResources.drawable.paycommon__ic_password_dot);
            } else {
                dotViews[i].setImageResource(0);
            }
        }
    }

    protected void notifyPasswordChanged() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11332)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11332);
            return;
        }
        if (listener != null) {
            StringBuffer buffer = new StringBuffer();
            int size = digits.size();
            for (int i = 0; i < size; i++) {
                buffer.append(digits.get(i));
            }
            // isMax is true once six digits are held; after the sixth successful addDigit, the
            // listener gets the joined string of all six entries and true.
            listener.onPasswordChanged(buffer.toString(), digits.size() >= 6);
        }
    }

    public void playFinishAnimation() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11333)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11333);
            return;
        }
        // Only a full entry shakes; with fewer than six digits the call does nothing and
        // finishListener is not called.
        if (digits.size() == 6) {
            animatorSet = new AnimatorSet();
            // A new set is built on each call around the same seven animators, and isAnimating
            // reports only on the most recent set.
            animatorSet.playSequentially(dotAnimators);
            animatorSet.addListener(new Animator.AnimatorListener() {
                public ChangeQuickRedirect patchRedirect;

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 11337)) {
                        PatchProxy.accessDispatchVoid(new Object[]{animation}, this, patchRedirect, false, 11337);
                        return;
                    }
                    // Runs after the last of the seven frames ends; the field is read at that
                    // moment, so a listener set through setOnAnimationFinish before then is the
                    // one called.
                    if (finishListener != null) {
                        finishListener.onAnimationFinish();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.start();
        }
    }

    public void setOnAnimationFinish(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public boolean isAnimating() {
        // Returns false before any finish animation has started, since animatorSet is still null.
        return patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11334) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11334) : animatorSet != null && animatorSet.isRunning();
    }

    public interface PasswordListener {
        /**
         * Receives the full current entry after every refresh; isMax is true when six digits are
         * held.
         */
        void onPasswordChanged(String password, boolean isMax);
    }

    public interface FinishListener {
        void onAnimationFinish();
    }
}
