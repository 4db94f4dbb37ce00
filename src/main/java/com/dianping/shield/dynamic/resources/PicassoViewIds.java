package com.dianping.shield.dynamic.resources;

import com.dianping.shield.dynamic.R;

/** The view ids the dynamic module views look up in their layouts. */
public final class PicassoViewIds {
    public static final int wrapper_picasso_view = R.id.wrapper_picasso_view;
    public static final int top_line = R.id.top_line;
    public static final int bottom_line = R.id.bottom_line;

    private PicassoViewIds() {
    }
}
