/*
 * Supplies a location as an int array that is declared never null.
 */
package com.meituan.retail.cart.android.ui.main;

import android.support.annotation.NonNull;

public interface LocationProvider {
    @NonNull
    int[] getLocation();
}
