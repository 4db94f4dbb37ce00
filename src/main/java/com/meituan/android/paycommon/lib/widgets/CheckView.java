package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A check box with a text and, after it, a tappable target (an agreement's name, a rule): ticking
 * the box tells the check listeners, tapping the text ticks it, tapping the target tells the target.
 */
public class CheckView extends LinearLayout {

    /** Told when the box is ticked or cleared. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    /** Told when the box is ticked or cleared (the form the point labels use). */
    public interface OnCheckChangeListener {
        void onCheckChanged(CompoundButton buttonView, boolean isChecked);
    }

    /** Told when the agreement named after the box is tapped. */
    public interface OnAgreementClickListener {
        void onAgreementClick();
    }

    /** The tappable target after the box. */
    public interface CheckViewTarget {
        void onTargetClick();
    }

    private final CheckBox checkBox;
    private final TextView textView;
    private final TextView targetView;
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnCheckChangeListener onCheckChangeListener;
    private OnAgreementClickListener onAgreementClickListener;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        checkBox = new CheckBox(context);
        textView = new TextView(context);
        targetView = new TextView(context);
        targetView.setVisibility(GONE);
        addView(checkBox);
        addView(textView);
        addView(targetView);
        checkBox.setOnCheckedChangeListener(CheckViewCheckedListener.create(this));
        textView.setOnClickListener(CheckViewClickListener.create(this));
    }

    public static void handleClick(CheckView checkView, View view) {
        checkView.setChecked(!checkView.isChecked());
    }

    public static void handleTargetClick(CheckViewTarget target, View view) {
        if (target != null) {
            target.onTargetClick();
        }
    }

    public static void handleCheckedChanged(CheckView checkView, CompoundButton buttonView, boolean checked) {
        if (checkView.onCheckedChangeListener != null) {
            checkView.onCheckedChangeListener.onCheckedChanged(buttonView, checked);
        }
        if (checkView.onCheckChangeListener != null) {
            checkView.onCheckChangeListener.onCheckChanged(buttonView, checked);
        }
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** Shows the target text after the box; taps on it go to the target. */
    public void setTarget(CharSequence text, final CheckViewTarget target) {
        targetView.setText(text);
        targetView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        targetView.setOnClickListener(CheckViewItemClickListener.create(target));
    }

    /** Shows the agreement's name after the box; taps on it go to the listener. */
    public void setAgreement(CharSequence name, OnAgreementClickListener listener) {
        onAgreementClickListener = listener;
        setTarget(name, new CheckViewTarget() {
            @Override
            public void onTargetClick() {
                if (onAgreementClickListener != null) {
                    onAgreementClickListener.onAgreementClick();
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        onCheckChangeListener = listener;
    }
}
