/*
 * Writes a goods item's recommendation reason into a report's lab map under sale_type, tips and
 * tips_id. reportRecReason pulls the reason and the sell type out of the GoodsItem and hands them
 * to putRecReason. Any missing part becomes "", so all three keys are written whenever lab is
 * non-null.
 */
package com.meituan.retail.android.report;

import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.RecReasonVO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class RecReasonReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportRecReason(Map<String, Object> lab, GoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{lab, goodsItem}, null, changeQuickRedirect, true, "a90eb3ed17a2d344738f9219841b4b87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{lab, goodsItem}, null, changeQuickRedirect, true, "a90eb3ed17a2d344738f9219841b4b87");
            return;
        }
        // If either argument is null, nothing is written and the lab map stays untouched.
        if (lab != null && goodsItem != null) {
            putRecReason(lab, goodsItem.recReason, goodsItem.getGoodsItemSellType());
        }
    }

    public static void putRecReason(Map<String, Object> lab, RecReasonVO recReasonVO, String sellType) {
        if (PatchProxy.isSupport(new Object[]{lab, recReasonVO, sellType}, null, changeQuickRedirect, true, "0e41d20d76ee6295adb4a4605f355eeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{lab, recReasonVO, sellType}, null, changeQuickRedirect, true, "0e41d20d76ee6295adb4a4605f355eeb");
            return;
        }
        // A null lab is the only case that skips writing. A null recReasonVO still writes all
        // three keys, with empty values.
        if (lab == null) return;
        String tips = "";
        String tipsId = "";
        // Each field falls back to "" on its own. For example, an id of "r1" with null text gives
        // tips "" and tips_id "r1".
        if (recReasonVO != null) {
            if (recReasonVO.recReasonText != null && recReasonVO.recReasonText.text != null)
                tips = recReasonVO.recReasonText.text;
            if (recReasonVO.recReasonId != null) tipsId = recReasonVO.recReasonId;
        }
        // put replaces any values the caller already stored under these three keys.
        lab.put("sale_type", sellType == null ? "" : sellType);
        lab.put("tips", tips);
        lab.put("tips_id", tipsId);
    }

}
