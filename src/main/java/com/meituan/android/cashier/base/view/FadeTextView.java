/*
 * Cross-fades a TextView to new text. Each setText call records the requested text and, when no
 * fade is in progress, starts a fade-out/fade-in pair that the constructor builds once. The new
 * text is applied when the fade-out ends. It does this by re-entering setText while the set is
 * still running, so the call falls through to the plain super call.
 */
package com.meituan.android.cashier.base.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description 文字淡入淡出TextView
 */
public class FadeTextView extends AppCompatTextView {
    /**
     * Checked at the top of each method. When it supports the call, the call is dispatched through
     * it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Still null while the superclass constructor runs, so any setText made then goes straight to
     * super.setText.
     */
    private AnimatorSet animatorSet;
    /**
     * Latest requested text and buffer type, read when the fade-out ends.
     */
    private CharSequence pendingText;
    private BufferType pendingBufferType;

    public FadeTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "cdf28a84973da77109255808750a7db4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "cdf28a84973da77109255808750a7db4");
            return;
        }
        initAnimations();
    }

    private void initAnimations() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3b1adcb6f0b6e2bd57492a36c7c818c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3b1adcb6f0b6e2bd57492a36c7c818c3");
            return;
        }
        Animator mFadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        mFadeOut.addListener(new Animator.AnimatorListener() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, patchRedirect, false, "4c421f939f14822a1285b07b2dfeccf3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, patchRedirect, false, "4c421f939f14822a1285b07b2dfeccf3");
                    return;
                }
                // Runs while the set is still running with the fade-in not yet begun, so the
                // overridden setText takes its else branch and sets the text directly.
                setText(pendingText, pendingBufferType);
                // Undoes the GONE set by setText when the view started out empty.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        Animator mFadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(mFadeOut, mFadeIn);
        // The duration applies to each child, so a full swap takes 200 ms out plus 200 ms in, 400
        // ms in total.
        animatorSet.setDuration(200L);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.isSupport(new Object[]{text, type}, this, patchRedirect, false, "863319c669cef61dedc5cee6b3a21a1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text, type}, this, patchRedirect, false, "863319c669cef61dedc5cee6b3a21a1f");
            return;
        }
        this.pendingText = text;
        this.pendingBufferType = type;

        // An empty view is hidden before the fade, and the fade-out end makes it visible again.
        if (TextUtils.isEmpty(getText()) && (animatorSet == null || !animatorSet.isRunning())) {
            setVisibility(View.GONE);
        }
        // Calls made during a fade show their text at once and overwrite the pending text, so the
        // last value wins when the fade-out ends.
        if (animatorSet != null && !animatorSet.isRunning()) {
            animatorSet.start();
        } else {
            super.setText(text, type);
        }
    }
}
