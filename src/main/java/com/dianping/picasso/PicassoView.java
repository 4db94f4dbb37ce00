package com.dianping.picasso;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dianping.picassocontroller.widget.PicassoView2;

/**
 * The view a Picasso controller renders its script's view tree into.
 */
public class PicassoView extends FrameLayout implements PicassoView2 {

    public PicassoView(Context context) {
        super(context);
    }

    public PicassoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
