package com.dianping.shield.dynamic.resources;

import com.dianping.shield.dynamic.R;

/** The layouts of the dynamic module views. */
public final class PicassoLayoutIds {
    public static final int pm_picasso_hover_view = R.layout.pm_picasso_hover_view;

    private PicassoLayoutIds() {
    }
}
