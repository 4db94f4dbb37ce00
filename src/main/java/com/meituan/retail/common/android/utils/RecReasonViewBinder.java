/*
 * Shows a recommendation reason in a TextView, or hides the view when there is none.
 * getRecReasonText digs the text out of the model null-safely. bindRecReason uses that text to set
 * the view's content and visibility and reports whether anything is shown.
 */
package com.meituan.retail.common.android.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.model.goods.RecReasonVO;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecReasonViewBinder {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean bindRecReason(TextView textView, RecReasonVO recReasonVO) {
        Object[] obj = new Object[]{textView, recReasonVO};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "dea97a98170fba5d69d714b8d1ac0d32", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "dea97a98170fba5d69d714b8d1ac0d32")).booleanValue();
        }
        String recReasonText = getRecReasonText(recReasonVO);
        // Null and empty text both hide the view with GONE, so it takes no layout space; the false
        // result tells the caller that nothing is shown.
        if (TextUtils.isEmpty(recReasonText)) {
            textView.setVisibility(View.GONE);
            return false;
        }
        textView.setText(recReasonText);
        textView.setVisibility(View.VISIBLE);
        return true;
    }

    public static String getRecReasonText(RecReasonVO recReasonVO) {
        Object[] obj = new Object[]{recReasonVO};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "26a80a115d43ad9c04cf9b1f6a182eec", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "26a80a115d43ad9c04cf9b1f6a182eec");
        }
        // A missing model or a missing StyleText both give null, which bindRecReason treats like
        // empty text.
        if (recReasonVO == null) {
            return null;
        }
        StyleText styleText = recReasonVO.recReasonText;
        if (styleText == null) {
            return null;
        }
        return styleText.text;
    }
}
