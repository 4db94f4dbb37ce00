package com.dianping.picasso.model.params;

import android.content.res.Resources;

import com.dianping.picasso.model.PicassoModel;

/**
 * A script's view model turned into the values a view is laid out with; dp values become pixels
 * with the display's density.
 */
public class PicassoModelParams<T extends PicassoModel> {
    public T model;

    public void switchModel(T model) {
        this.model = model;
    }

    protected int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
