/*
 * Thin AppCompatTextView subclass: its constructors only forward to the parent, and its one
 * override makes every focus check succeed whatever the real focus state is.
 */
package com.meituan.android.cashier.base.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class AlwaysMarqueeTextView extends AppCompatTextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    // 始终视为获得焦点，使跑马灯一直滚动
    @Override
    public boolean isFocused() {
        return true;
    }
}
