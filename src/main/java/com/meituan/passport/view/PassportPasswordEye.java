package com.meituan.passport.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows or hides its password field's text; a click switches between the two.
 */
public class PassportPasswordEye extends ImageView {

    private boolean passwordVisible;
    private EditText controlerView;

    public PassportPasswordEye(Context context) {
        this(context, null);
    }

    public PassportPasswordEye(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setPasswordVisible(!passwordVisible));
    }

    public void setControlerView(EditText editText) {
        this.controlerView = editText;
        apply();
    }

    public void setPasswordVisible(boolean visible) {
        this.passwordVisible = visible;
        setSelected(visible);
        apply();
    }

    public boolean isPasswordVisible() {
        return passwordVisible;
    }

    private void apply() {
        if (controlerView == null) {
            return;
        }
        int selection = controlerView.getSelectionEnd();
        controlerView.setInputType(InputType.TYPE_CLASS_TEXT | (passwordVisible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0) {
            controlerView.setSelection(Math.min(selection, controlerView.length()));
        }
    }
}
