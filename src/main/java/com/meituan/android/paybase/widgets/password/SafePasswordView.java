package com.meituan.android.paybase.widgets.password;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paycommon.lib.PayResources;

/**
 * The six-digit password box of the pay screens: digits are appended and deleted one at a time;
 * once six are in, input is locked until the box is reset.
 */
public class SafePasswordView extends com.meituan.android.paycommon.lib.widgets.SafePasswordView {
    private static final int[] DOT_IDS = {PayResources.id.password0, PayResources.id.password1, PayResources.id.password2,
            PayResources.id.password3, PayResources.id.password4, PayResources.id.password5};

    /** Hears every change of the entered password; complete is true once six digits are in. */
    public interface PasswordListener {
        void onPasswordUpdated(String password, boolean complete);
    }

    /** Hears the end of the finish animation. */
    public interface AnimationFinishListener extends FinishListener {
    }

    private PasswordListener passwordListener;
    private boolean inputLocked;

    public SafePasswordView(Context context) {
        super(context);
        listen();
    }

    public SafePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listen();
    }

    public SafePasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listen();
    }

    private void listen() {
        super.setListener(new com.meituan.android.paycommon.lib.widgets.SafePasswordView.PasswordListener() {
            @Override
            public void onPasswordChanged(String password, boolean isMax) {
                inputLocked = isMax;
                if (passwordListener != null) {
                    passwordListener.onPasswordUpdated(password, isMax);
                }
            }
        });
    }

    public void setListener(PasswordListener listener) {
        passwordListener = listener;
    }

    public void append(String digit) {
        if (!inputLocked) {
            addDigit(digit);
        }
    }

    public void deleteLast() {
        deleteDigit();
    }

    public boolean isInputLocked() {
        return inputLocked;
    }

    /** Empties the box and unlocks input. */
    public void reset() {
        inputLocked = false;
        clear();
    }

    /** Scales the dot at index by the animation's current value. */
    public void updateCursor(int index, ValueAnimator animation) {
        if (index < 0 || index >= DOT_IDS.length) {
            return;
        }
        View dot = findViewById(DOT_IDS[index]);
        Object value = animation.getAnimatedValue();
        if (dot != null && value instanceof Float) {
            dot.setScaleX((Float) value);
            dot.setScaleY((Float) value);
        }
    }
}
