// Stands in for the web container's (KNB/Titans) title bar widget.
package com.dianping.titans.widget;

import android.content.Context;

/**
 * The title bar an enhanced web screen gives its page (the container's short name is kept).
 */
public class b_2 extends TitleBarView {

    public b_2(Context context) {
        super(context);
    }
}
