/*
 * Sends fixed-id analytics events through Reporter2: two events with no parameters, plus
 * recommendation-reason click and exposure events. The parameter maps for the last two are built
 * here and then extended by RecReasonReporter. Each call builds a fresh HashMap, so no state is
 * shared between reports, and every method first defers to PatchProxy when patchRedirect redirects
 * it.
 */
package com.meituan.retail.android.ui.goods;

import com.meituan.retail.c.android.model.goods.RecReasonVO;
import com.meituan.retail.android.report.RecReasonReporter;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class GoodsReportHelper {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Reports one fixed event id with no parameters; reportSecondEvent below does the same with a
     * different id.
     */
    public static void reportFirstEvent() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "f7dc2f5df8552b8d74d2a32559241588", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "f7dc2f5df8552b8d74d2a32559241588");
            return;
        }
        Reporter2.reportDefault("b_rAKB0");
    }

    public static void reportSecondEvent() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "069b621870e7f0c2b37ed4b8d18db532", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "069b621870e7f0c2b37ed4b8d18db532");
            return;
        }
        Reporter2.reportDefault("b_9cbCz");
    }

    /**
     * Click variant: unlike the exposure report it also records type, so the two events differ in
     * that one key.
     */
    public static void reportRecReasonClick(long skuId, int indexId, int isHome, int type, RecReasonVO recReasonVO, String reasonStyle) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), new Integer(indexId), new Integer(isHome), new Integer(type), recReasonVO, reasonStyle}, null, patchRedirect, true, "1755ac360e76d4f7e78e8f1aa3c9b378", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), new Integer(indexId), new Integer(isHome), new Integer(type), recReasonVO, reasonStyle}, null, patchRedirect, true, "1755ac360e76d4f7e78e8f1aa3c9b378");
            return;
        }
        Map<String, Object> params = buildParamsWithType(skuId, indexId, isHome, type);
        // The reason fields go into the same map before the report call, so they are sent with
        // this event.
        RecReasonReporter.putRecReason(params, recReasonVO, reasonStyle);
        Reporter2.reportDefault("b_WjmsY", params);
    }

    /**
     * Exposure variant: its base keys are only sku_id, index_id and is_home, followed by the
     * reason fields.
     */
    public static void reportRecReasonExpose(long skuId, int indexId, int isHome, RecReasonVO recReasonVO, String reasonStyle) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), new Integer(indexId), new Integer(isHome), recReasonVO, reasonStyle}, null, patchRedirect, true, "46dc9254d4704b7a210604550397e722", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), new Integer(indexId), new Integer(isHome), recReasonVO, reasonStyle}, null, patchRedirect, true, "46dc9254d4704b7a210604550397e722");
            return;
        }
        Map<String, Object> params = buildParams(skuId, indexId, isHome);
        RecReasonReporter.putRecReason(params, recReasonVO, reasonStyle);
        Reporter2.reportDefault("b_kukGC", params);
    }

    /**
     * Boxes the three values under the keys sku_id, index_id and is_home; for example, (1001, 3,
     * 1) gives {sku_id=1001L, index_id=3, is_home=1}.
     */
    private static Map<String, Object> buildParams(long skuId, int indexId, int isHome) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), new Integer(indexId), new Integer(isHome)}, null, patchRedirect, true, "9e88c0438ff89aee7ca6a16d2e31968f", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{new Long(skuId), new Integer(indexId), new Integer(isHome)}, null, patchRedirect, true, "9e88c0438ff89aee7ca6a16d2e31968f");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sku_id", Long.valueOf(skuId));
        map.put("index_id", Integer.valueOf(indexId));
        map.put("is_home", Integer.valueOf(isHome));
        return map;
    }

    /**
     * Uses the same three keys as buildParams plus type, so (1001, 3, 1, 2) gives {sku_id=1001L,
     * index_id=3, is_home=1, type=2}. The keys are written out again here rather than taken from
     * buildParams, so a key renamed in one method must be renamed in the other.
     */
    private static Map<String, Object> buildParamsWithType(long skuId, int indexId, int isHome, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), new Integer(indexId), new Integer(isHome), new Integer(type)}, null, patchRedirect, true, "aa363c46a5dee7be41498ad6f420304d", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{new Long(skuId), new Integer(indexId), new Integer(isHome), new Integer(type)}, null, patchRedirect, true, "aa363c46a5dee7be41498ad6f420304d");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sku_id", Long.valueOf(skuId));
        map.put("index_id", Integer.valueOf(indexId));
        map.put("is_home", Integer.valueOf(isHome));
        map.put("type", Integer.valueOf(type));
        return map;
    }
}
