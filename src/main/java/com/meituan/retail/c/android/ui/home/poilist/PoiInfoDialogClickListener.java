/*
 * Connects a dialog's positive button to the static PoiInfoClickListener.onDialogConfirm. It keeps
 * the owning listener and the tapped PoiInfo so that a confirm opens that POI.
 */
package com.meituan.retail.c.android.ui.home.poilist;

import android.content.DialogInterface;

import com.meituan.retail.c.android.poi.model.PoiInfo;

public final class PoiInfoDialogClickListener implements DialogInterface.OnClickListener {

    private final PoiInfoClickListener owner;
    private final PoiInfo info;

    public PoiInfoDialogClickListener(PoiInfoClickListener owner, PoiInfo info) {
        this.owner = owner;
        this.info = info;
    }

    public static DialogInterface.OnClickListener newListener(PoiInfoClickListener poiInfoClickListener, PoiInfo info) {
        return new PoiInfoDialogClickListener(poiInfoClickListener, info);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the dialog and which through unchanged; onDialogConfirm uses only owner and info.
        PoiInfoClickListener.onDialogConfirm(owner, info, dialog, which);
    }
}
