// Stands in for the web container's page progress bar: a horizontal progress bar whose
// progress colour can be set.
package com.dianping.titans.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class TitansProgressBar extends ProgressBar {

    private int progressColor;

    public TitansProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public int getProgressColor() {
        return progressColor;
    }
}
