package com.dianping.picasso;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.picassocontroller.vc.PaintInput;
import com.dianping.picassocontroller.widget.PicassoView2;

/**
 * The view a Picasso controller renders its script's view tree into; it takes the size its input
 * gives, in dp.
 */
public class PicassoView extends FrameLayout implements PicassoView2 {

    public PicassoView(Context context) {
        super(context);
    }

    public PicassoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPicassoInput(PicassoInput input) {
        applySize(input.width, input.height);
    }

    public void paintPicassoInput(PaintInput input) {
        applySize(input.width, input.height);
    }

    private void applySize(float widthDp, float heightDp) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        int w = PicassoUtils.dip2px(getContext(), widthDp);
        int h = PicassoUtils.dip2px(getContext(), heightDp);
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(w, h));
        } else {
            lp.width = w;
            lp.height = h;
            setLayoutParams(lp);
        }
    }
}
