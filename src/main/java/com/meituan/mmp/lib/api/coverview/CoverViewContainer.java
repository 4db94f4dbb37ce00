package com.meituan.mmp.lib.api.coverview;

import android.content.Context;
import android.widget.FrameLayout;

/** A native view that holds the cover views a page puts over it. */
public class CoverViewContainer extends FrameLayout {

    public CoverViewContainer(Context context) {
        super(context);
    }
}
