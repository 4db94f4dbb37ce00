/*
 * Describes one mobile cell by identifiers that depend on its radio type (lac and cid for gsm;
 * sid, nid and bid for cdma), plus signal and age values, all held in public fields. toString
 * builds a log line, and compareCellEqual decides whether two cells are the same cell by comparing
 * only the identifiers that belong to their shared radio type. Each method first asks PatchProxy,
 * and when it reports support, returns whatever accessDispatch yields instead of running its own
 * body.
 */
package com.meituan.android.common.locate.provider;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CellInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long lac;
    public long cid;
    public long sid;
    public long nid;
    public long bid;
    public long cdmalon;
    public long cdmalat;
    public long rss;
    public int mnc;
    public int mcc;
    public String radio_type;
    public int cgiage;
    public long nci;
    public int pci;
    public int tac;

    public CellInfo() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CellInfo.changeQuickRedirect;
        // When the call is dispatched, the constructor returns early and skips the resets below,
        // so fields keep Java defaults and radio_type stays null rather than empty.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "00407349d2f70a8307be959fde1bc00d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "00407349d2f70a8307be959fde1bc00d");
            return;
        }
        mnc = 0;
        lac = 0;
        cid = 0;
        sid = 0;
        nid = 0;
        bid = 0;
        cdmalon = 0;
        cdmalat = 0;
        rss = 0;
        mcc = 0;
        // An empty radio_type falls into compareCellEqual's default branch, so two freshly built
        // cells compare equal.
        radio_type = "";
        cgiage = 0;
        nci = 0;
        pci = 0;
        tac = 0;
    }

    @Override
    public String toString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CellInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3575169a69323f3c3cbbf23305e871ef",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "3575169a69323f3c3cbbf23305e871ef");
        }
        // nci, pci and tac are left out of this string.
        return "radio_type:" + radio_type +
                " mnc:" + mnc +
                " mcc:" + mcc +
                " lac:" + lac +
                " cid:" + cid +
                " sid:" + sid +
                " nid:" + nid +
                " bid:" + bid +
                " cdmalng:" + cdmalon +
                " cdmalat:" + cdmalat +
                " rss:" + rss +
                " cgiage:" + cgiage;
    }

    public static boolean compareCellEqual(CellInfo cellA, CellInfo cellB) {
        Object[] os = new Object[]{cellA, cellB};
        ChangeQuickRedirect changeQuickRedirect = CellInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "9ba0c9628988ce4ee1bb28a338ceab35",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "9ba0c9628988ce4ee1bb28a338ceab35");
        }
        // Two nulls count as equal, and exactly one null counts as unequal.
        if (cellA == null && cellB == null) {
            return true;
        }
        if ((cellA == null && cellB != null) || (cellA != null && cellB == null)) {
            return false;
        }
        // Cells whose radio types differ never match, and a null type equals only another null.
        if (cellA.radio_type == null ? cellB.radio_type != null : !cellA.radio_type.equals(cellB.radio_type)) {
            return false;
        }
        String radioType = cellA.radio_type;
        LogUtils.d("cell A lac: " + cellA.lac + " cell B lac: " + cellB.lac);
        LogUtils.d("cell A cid: " + cellA.cid + " cell B cid: " + cellB.cid);
        LogUtils.d("cell A bid: " + cellA.bid + " cell B bid: " + cellB.bid);
        LogUtils.d("cell A nid: " + cellA.nid + " cell B nid: " + cellB.nid);
        LogUtils.d("cell A sid: " + cellA.sid + " cell B sid: " + cellB.sid);
        // Example: two gsm cells that both have lac 10 and cid 5 match whatever their sid or rss.
        // A cdma cell matches only when bid, nid and sid all agree. Any other type, such as an
        // empty string, matches on type alone.
        switch (radioType) {
            case "gsm":
                if (cellA.lac == cellB.lac && cellA.cid == cellB.cid) {
                    return true;
                }
                break;
            case "cdma":
                if (cellA.bid == cellB.bid && cellA.nid == cellB.nid && cellA.sid == cellB.sid) {
                    return true;
                }
                break;
            default:
                return true;
        }
        return false;
    }
}
