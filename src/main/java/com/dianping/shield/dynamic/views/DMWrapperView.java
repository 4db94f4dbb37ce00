package com.dianping.shield.dynamic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dianping.shield.dynamic.objects.CellModel;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The frame a dynamic cell's views are shown in: it keeps the view shown for each cell model, and
 * whether its parent may clip it.
 */
public class DMWrapperView extends FrameLayout {
    private final Map<CellModel, View> cellViews = new IdentityHashMap<>();
    private boolean canClip = true;

    public DMWrapperView(Context context) {
        this(context, null);
    }

    public DMWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows view for model in this frame, in place of the view it showed before. */
    public void setCellView(CellModel model, View view) {
        View old = cellViews.put(model, view);
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view);
        }
    }

    /** The view shown for model, or null when it has none here. */
    public View getCellView(CellModel model) {
        return cellViews.get(model);
    }

    public boolean canClip() {
        return canClip;
    }

    public void setCanClip(boolean canClip) {
        this.canClip = canClip;
    }
}
