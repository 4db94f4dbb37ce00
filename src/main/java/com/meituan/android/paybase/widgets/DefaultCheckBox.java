/*
 * A checkbox whose look comes only from its background drawable: every constructor replaces the
 * standard button image with a transparent colour drawable and then sets the toggle background, so
 * the checked state shows only through that background resource.
 */
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.meituan.android.paybase.R;

public class DefaultCheckBox extends AppCompatCheckBox{

    public DefaultCheckBox(Context context) {
        super(context);
        setButtonDrawable(getResources().getDrawable(R.color.transparent));
        setBackgroundResource(R.drawable.paybase__wallet_toggle_checkbox);
    }

    public DefaultCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(getResources().getDrawable(R.color.transparent));
        setBackgroundResource(R.drawable.paybase__wallet_toggle_checkbox);
    }

    public DefaultCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setButtonDrawable(getResources().getDrawable(R.color.transparent));
        setBackgroundResource(R.drawable.paybase__wallet_toggle_checkbox);
    }
}
