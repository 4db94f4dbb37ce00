package com.meituan.android.common.locate.provider;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The cells of the second SIM slot, added to a locate request as "cell_towers2".
 */
public class DualCellInfoProvider {
    private final RadioInfoProvider radioInfoProvider;
    private final DualTelephonyInfoProvider telephonyInfoProvider;

    public DualCellInfoProvider(Context context, DualTelephonyInfoProvider telephonyInfoProvider) {
        this.radioInfoProvider = new RadioInfoProvider(context);
        this.telephonyInfoProvider = telephonyInfoProvider;
    }

    public void addCellInfoForLocate(JSONObject holder, int slot) {
        if (holder == null || telephonyInfoProvider == null || slot >= telephonyInfoProvider.getIMEICount()) {
            return;
        }
        List<CellInfo> cells = radioInfoProvider.getCellInfos();
        if (cells == null || cells.size() <= slot) {
            return;
        }
        try {
            JSONArray towers = new JSONArray();
            towers.put(RadioInfoProvider.toJson(cells.get(slot)));
            holder.put("cell_towers" + (slot + 1), towers);
        } catch (JSONException e) {
            com.meituan.android.common.locate.util.LogUtils.log(e);
        }
    }
}
