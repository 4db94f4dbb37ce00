package com.meituan.passport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text-styled button with the passport buttons' click action (and the step before it).
 */
public class TextButton extends PassportButton {

    public TextButton(Context context) {
        super(context);
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
