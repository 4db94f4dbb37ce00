// Stands in for the maker's toast widget: a system Toast with the text, gravity and margins asked
// for (duration -1 is short).
package com.sankuai.meituan.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ToastBuilder {

    private final Context context;
    private final CharSequence text;
    private final int duration;
    private int gravity = -1;
    private int bottomMargin;
    private float margin;
    private float cornerRadius;

    public ToastBuilder(View anchor, CharSequence text, int duration) {
        this(anchor.getContext(), text, duration);
    }

    public ToastBuilder(Context context, CharSequence text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    public ToastBuilder setMargin(float value) {
        this.margin = value;
        return this;
    }

    public ToastBuilder setGravity(int value) {
        this.gravity = value;
        return this;
    }

    public ToastBuilder setCornerRadius(float value) {
        this.cornerRadius = value;
        return this;
    }

    public ToastBuilder setMargins(int left, int top, int right, int bottom) {
        this.bottomMargin = bottom;
        return this;
    }

    public ToastBuilder setBottomMargin(int value) {
        this.bottomMargin = value;
        return this;
    }

    public Toast show() {
        Toast toast = Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, bottomMargin);
        }
        toast.show();
        return toast;
    }
}
