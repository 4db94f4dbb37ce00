package com.dianping.picasso;

/**
 * What a Picasso view is given to render: the size, in dp, computed for it from its script.
 */
public class PicassoInput {
    public float width;
    public float height;
}
