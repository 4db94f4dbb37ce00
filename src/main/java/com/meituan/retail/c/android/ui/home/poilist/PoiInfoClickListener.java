/*
 * Handles a tap on a POI row. If the POI has no tips, the location opens right away through the
 * holder's openLocationPage. Otherwise a confirm dialog shows the tips, and its positive button
 * goes through PoiInfoDialogClickListener to onDialogConfirm and then openLocationPage. In both
 * cases the POI id is reported when the tap happens.
 */
package com.meituan.retail.c.android.ui.home.poilist;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.meituan.retail.c.android.home.R;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.widget.dialog.PromptDialog;

import java.util.HashMap;
import java.util.Map;

public class PoiInfoClickListener implements View.OnClickListener {

    public final PoiInfoAdapter.PoiInfoViewHolder holder;
    public final PoiInfo info;

    public PoiInfoClickListener(PoiInfoAdapter.PoiInfoViewHolder holder, PoiInfo info) {
        this.holder = holder;
        this.info = info;
    }

    /**
     * Static so that PoiInfoDialogClickListener can call it; the dialog and which arguments are
     * not used, and the report runs before the location opens.
     */
    public static void onDialogConfirm(PoiInfoClickListener owner, PoiInfo info, DialogInterface dialog, int which) {
        Reporter2.reportDefault("");
        owner.holder.openLocationPage(info);
    }

    @Override
    public void onClick(View view) {
        Logger2.info("" + PoiInfoAdapter.logTag, "");

        // TextUtils.isEmpty treats null and an empty string the same, so either one skips the
        // dialog.
        if (TextUtils.isEmpty(info.tips)) {
            holder.openLocationPage(info);
        } else {
            PromptDialog promptDialog = new PromptDialog(holder.itemView.getContext());
            // The submit button's color is set before create() builds the AlertDialog.
            promptDialog.getSubmitButton().setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.maicai_controls_skin_theme_color));
            promptDialog.setMessage(info.tips)
                    .setNegativeButton(R.string.home_change_poi_cancel)
                    .setPositiveButton(R.string.home_change_poi_sure, PoiInfoDialogClickListener.newListener(this, info));
            android.support.v7.app.AlertDialog alertDialog = promptDialog.create();
            // Touching outside the dialog closes it without a confirm, so the POI is not opened.
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            Reporter2.reportWithConfig("");
        }
        // Runs on both paths when the tap happens, not after the confirm, so a dialog that is
        // later cancelled is still reported.
        Map<String, Object> map = new HashMap<>();
        map.put("", info.poiId);
        Reporter2.reportDefault("", map);

    }
}
