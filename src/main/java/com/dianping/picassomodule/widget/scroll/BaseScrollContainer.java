package com.dianping.picassomodule.widget.scroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The paging container Picasso module scroll views are built on.
 */
public class BaseScrollContainer extends ViewPager {

    public BaseScrollContainer(Context context) {
        super(context);
    }

    public BaseScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
