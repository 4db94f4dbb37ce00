// Stand-in for the Picasso scroll view model: a view model with the content offset, in dp.
package com.dianping.picasso.model;

public class ScrollViewModel extends PicassoModel {
    public float contentOffsetX;
    public float contentOffsetY;
}
