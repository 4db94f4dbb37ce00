package com.meituan.passport.mtui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The passport pages' toolbar: a back image and a text menu at the end, each with its click.
 */
public class PassportToolbar extends Toolbar {

    private final ImageView backImage;
    private final TextView menuText;

    public PassportToolbar(Context context) {
        this(context, null);
    }

    public PassportToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backImage = new ImageView(context);
        backImage.setVisibility(View.GONE);
        addView(backImage, new Toolbar.LayoutParams(Gravity.START | Gravity.CENTER_VERTICAL));
        menuText = new TextView(context);
        menuText.setVisibility(View.GONE);
        addView(menuText, new Toolbar.LayoutParams(Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setBackImage(int resId, View.OnClickListener listener) {
        backImage.setImageResource(resId);
        backImage.setOnClickListener(listener);
        backImage.setVisibility(View.VISIBLE);
    }

    public void setBackImageColor(int color) {
        backImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setMenu(int textResId, View.OnClickListener listener) {
        menuText.setText(textResId);
        menuText.setOnClickListener(listener);
        menuText.setVisibility(View.VISIBLE);
    }

    public void setMenuTextColor(int color) {
        menuText.setTextColor(color);
    }

    public ImageView getBackImage() {
        return backImage;
    }

    public TextView getMenuText() {
        return menuText;
    }
}
