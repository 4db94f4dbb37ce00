/*
 * Forwards every click to BarCodePreActivity's static onContentClicked, passing the owning
 * activity and the clicked view; createListener only wraps the constructor.
 */
package com.meituan.android.barcodecashier.barcode;

import android.view.View;

public final class BarCodePreClickListener implements View.OnClickListener {
    private final BarCodePreActivity activity;

    public BarCodePreClickListener(BarCodePreActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener createListener(BarCodePreActivity activity) {
        return new BarCodePreClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        BarCodePreActivity.onContentClicked(activity, view);
    }
}
