package com.meituan.passport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * The passport's submit button: enabled only while every field bound to it is acceptable; a click
 * runs the before-click listener, then the click action (a passport call or the page's handler).
 */
public class PassportButton extends Button {

    private final List<PassportEditText> controlers = new ArrayList<>();
    private View.OnClickListener clickAction;
    private View.OnClickListener beforeClickActionListener;

    public PassportButton(Context context) {
        this(context, null);
    }

    public PassportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(v -> {
            if (beforeClickActionListener != null) {
                beforeClickActionListener.onClick(v);
            }
            if (clickAction != null) {
                clickAction.onClick(v);
            }
        });
    }

    public void bindEditText(PassportEditText editText) {
        addControlerView(editText);
    }

    public void addInputView(PassportEditText editText) {
        addControlerView(editText);
    }

    public void addControlerView(PassportEditText editText) {
        controlers.add(editText);
        editText.addEnableListener(enable -> updateEnabled());
    }

    public void setClickAction(View.OnClickListener clickAction) {
        this.clickAction = clickAction;
    }

    public void setBeforeClickActionListener(View.OnClickListener listener) {
        this.beforeClickActionListener = listener;
    }

    private void updateEnabled() {
        boolean enable = true;
        for (PassportEditText editText : controlers) {
            enable &= editText.isInputEnable();
        }
        setEnabled(enable);
    }
}
