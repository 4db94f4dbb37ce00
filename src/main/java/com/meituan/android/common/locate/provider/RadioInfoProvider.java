package com.meituan.android.common.locate.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.android.common.locate.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells the phone sees, from the TelephonyManager, in the SDK's CellInfo form.
 */
public class RadioInfoProvider {
    private final TelephonyManager telephonyManager;
    private volatile long cgiAge = 0;

    public RadioInfoProvider(Context context) {
        telephonyManager = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The cells seen now; empty when there are none or they can't be read. */
    @SuppressLint("MissingPermission")
    public List<CellInfo> getCellInfos() {
        List<CellInfo> result = new ArrayList<>();
        if (telephonyManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return result;
        }
        try {
            List<android.telephony.CellInfo> all = telephonyManager.getAllCellInfo();
            if (all == null) {
                return result;
            }
            for (android.telephony.CellInfo info : all) {
                CellInfo cell = convert(info);
                if (cell != null) {
                    result.add(cell);
                }
            }
            if (!result.isEmpty()) {
                cgiAge = SystemClock.elapsedRealtime();
            }
        } catch (Throwable e) {
            LogUtils.d("RadioInfoProvider getCellInfos " + e.getMessage());
        }
        return result;
    }

    private static CellInfo convert(android.telephony.CellInfo info) {
        CellInfo cell = new CellInfo();
        if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            cell.radio_type = "gsm";
            cell.mcc = id.getMcc();
            cell.mnc = id.getMnc();
            cell.lac = id.getLac();
            cell.cid = id.getCid();
            cell.rss = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            cell.radio_type = "lte";
            cell.mcc = id.getMcc();
            cell.mnc = id.getMnc();
            cell.tac = id.getTac();
            cell.lac = id.getTac();
            cell.cid = id.getCi();
            cell.pci = id.getPci();
            cell.rss = ((CellInfoLte) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
            cell.radio_type = "wcdma";
            cell.mcc = id.getMcc();
            cell.mnc = id.getMnc();
            cell.lac = id.getLac();
            cell.cid = id.getCid();
            cell.rss = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoCdma) {
            CellIdentityCdma id = ((CellInfoCdma) info).getCellIdentity();
            cell.radio_type = "cdma";
            cell.sid = id.getSystemId();
            cell.nid = id.getNetworkId();
            cell.bid = id.getBasestationId();
            cell.cdmalat = id.getLatitude();
            cell.cdmalon = id.getLongitude();
            cell.rss = ((CellInfoCdma) info).getCellSignalStrength().getDbm();
        } else {
            return null;
        }
        return cell;
    }

    /** elapsedRealtime of the last read that found cells, 0 before any. */
    public long getCgiAge() {
        return cgiAge;
    }

    /** {mcc, mnc} of the network operator, or null when unknown. */
    public String[] getMccMnc() {
        try {
            String op = telephonyManager == null ? null : telephonyManager.getNetworkOperator();
            if (TextUtils.isEmpty(op) || op.length() < 4) {
                return null;
            }
            return new String[]{op.substring(0, 3), op.substring(3)};
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean hasRadioInfo(List<CellInfo> cellInfos) {
        return cellInfos != null && !cellInfos.isEmpty();
    }

    static JSONObject toJson(CellInfo cell) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("radio_type", cell.radio_type);
        json.put("mcc", cell.mcc);
        json.put("mnc", cell.mnc);
        if ("cdma".equals(cell.radio_type)) {
            json.put("sid", cell.sid);
            json.put("nid", cell.nid);
            json.put("bid", cell.bid);
            json.put("cdmalat", cell.cdmalat);
            json.put("cdmalon", cell.cdmalon);
        } else {
            json.put("lac", cell.lac);
            json.put("cid", cell.cid);
        }
        json.put("rss", cell.rss);
        return json;
    }

    /** Adds the cells as "cell_towers"; counter[0] grows by one for each cell added. */
    public void addCellInfoForLocate(JSONObject holder, List<CellInfo> cellInfos, int[] counter) {
        if (holder == null || !hasRadioInfo(cellInfos)) {
            return;
        }
        try {
            JSONArray towers = new JSONArray();
            for (CellInfo cell : cellInfos) {
                towers.put(toJson(cell));
                if (counter != null && counter.length > 0) {
                    counter[0]++;
                }
            }
            holder.put("cell_towers", towers);
        } catch (JSONException e) {
            LogUtils.log(e);
        }
    }
}
