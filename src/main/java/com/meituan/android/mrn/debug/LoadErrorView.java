/*
 * A FrameLayout that shows a single translucent error icon, 48dp square, at the frame's default
 * top-left position.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.uimanager.PixelUtil;
import com.meituan.android.mrn.R;

public class LoadErrorView extends FrameLayout {

    /**
     * Converted to pixels once, when the class loads.
     */
    private static final int iconSize = (int) PixelUtil.toPixelFromDIP(48);

    public LoadErrorView(Context context) {
        super(context);
        addIcon(context);
    }

    private void addIcon(Context context) {
        ImageView icon = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        icon.setLayoutParams(layoutParams);
        icon.setBackgroundResource(R.drawable.mrn_error_tip_internal);
        // An alpha of 80 out of 255 keeps the icon faint, about 31% opaque.
        icon.getBackground().setAlpha(80);
        addView(icon);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 透传所有触摸事件
        return false;
    }

}
