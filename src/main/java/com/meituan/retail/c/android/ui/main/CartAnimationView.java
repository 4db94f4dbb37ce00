package com.meituan.retail.c.android.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer a page draws its add-to-cart animation in. */
public class CartAnimationView extends FrameLayout {

    public CartAnimationView(Context context) {
        super(context);
    }

    public CartAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
