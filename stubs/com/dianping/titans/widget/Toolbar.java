// Stands in for the web container's (KNB/Titans) title bar widget.
package com.dianping.titans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The web container's title bar view: a horizontal bar holding the back button, title and menu.
 */
public class Toolbar extends LinearLayout {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A view the bar can hold (the title area among them).
     */
    public interface ToolbarItem {
    }
}
