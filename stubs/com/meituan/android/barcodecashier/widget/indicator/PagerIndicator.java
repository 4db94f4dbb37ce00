// Stand-in for the tab indicator library the barcode cashier ships (package
// barcodecashier.widget.indicator, absent from the tree): the page transformer a tab style implements.
package com.meituan.android.barcodecashier.widget.indicator;

import android.view.View;

public interface PagerIndicator {
    /**
     * Restyles one tab view while pages scroll; positionOffset runs from 0 (not selected) to 1.
     */
    interface PageTransformer {
        void transform(View view, int position, float positionOffset);
    }
}
