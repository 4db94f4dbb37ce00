/*
 * A plain View that only carries an index, an icon and a title in public fields; the constructors
 * just pass through to View, so callers set the fields themselves.
 */
package com.meituan.retail.c.android.widget.xtablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 选项
 */
public class TabItemView extends View {
    /**
     * 索引
     */
    public int index;
    /**
     * icon
     */
    public Drawable icon;
    /**
     * 标题
     */
    public CharSequence title;

    public TabItemView(Context context) {
        super(context);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
