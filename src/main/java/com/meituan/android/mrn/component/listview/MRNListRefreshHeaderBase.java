package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * The header a pull-to-refresh list shows above its content while pulled: told how far it is
 * pulled, when it is released, and when the refresh starts and ends.
 */
public abstract class MRNListRefreshHeaderBase extends FrameLayout {

    public MRNListRefreshHeaderBase(Context context) {
        super(context);
    }

    /** Back to its resting look. */
    public abstract void reset();

    public abstract void startRefreshing();

    public abstract void finishRefreshing();

    /** Pulled by this share of its own height (1 = fully shown). */
    public abstract void onPull(float scaleOfLayout);

    public abstract void onRelease();

    public abstract void onComplete();

    public abstract void setFrameImageBackground(Drawable bgDrawable);

    public abstract void setFrameImageVisibility(int visibility);

    public abstract void setPullImageDrawable(Drawable imageDrawable);

    public abstract void setPullImageVisibility(int visibility);
}
