// Stands in for the retail widget library's sticky-header callback (package not in the tree): which
// header a list position belongs under, and the view of that header.
package com.meituan.retail.c.android.widget.decoration.callback;

import android.view.View;

public interface StickyHeaderCallback {
    /** Positions with the same id share one header. */
    String getHeaderId(int position);

    View createHeaderView(int position);
}
