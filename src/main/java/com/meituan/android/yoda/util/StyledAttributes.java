package com.meituan.android.yoda.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * The styled attributes of a view, read once and recycled by the caller.
 */
public final class StyledAttributes {
    private final TypedArray array;

    private StyledAttributes(TypedArray array) {
        this.array = array;
    }

    public static StyledAttributes obtain(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return new StyledAttributes(context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes));
    }

    public int getColor(int index, int fallback) {
        return array.getColor(index, fallback);
    }

    public float getDimension(int index, float fallback) {
        return array.getDimension(index, fallback);
    }

    public void recycle() {
        array.recycle();
    }
}
