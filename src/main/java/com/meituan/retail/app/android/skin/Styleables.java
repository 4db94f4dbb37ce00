package com.meituan.retail.app.android.skin;

/**
 * The attributes the skin inflater reads from a view's style, in the index order it reads them.
 */
final class Styleables {

    /** background, src */
    static final int[] backgroundAttrs = {android.R.attr.background, android.R.attr.src};

    /** textColor, background, drawableLeft, drawableRight, drawableTop, drawableBottom, drawableStart, drawableEnd */
    static final int[] textAttrs = {
            android.R.attr.textColor,
            android.R.attr.background,
            android.R.attr.drawableLeft,
            android.R.attr.drawableRight,
            android.R.attr.drawableTop,
            android.R.attr.drawableBottom,
            android.R.attr.drawableStart,
            android.R.attr.drawableEnd
    };

    private Styleables() {
    }
}
