/*
 * Sets a TextView's text color directly from the converter's getColorStateList, with no
 * asynchronous load, so the color changes before apply returns. Other views are ignored.
 */
package com.meituan.retail.core.android.skin.visit;

import android.view.View;
import android.widget.TextView;

import com.meituan.retail.app.android.skin.SkinEntry;
import com.meituan.retail.core.android.skin.converter.SkinConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextColorVisitor implements SkinVisitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unlike the drawable visitors, this method never calls resolveResId; the converter maps the
     * id itself inside getColorStateList, for example to its "retail_" variant.
     */
    @Override
    public void apply(View view, SkinEntry skinEntry, SkinConverter skinConverter) {
        Object[] objArr = {view, skinEntry, skinConverter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f424bccdcbb037933c13b1e460d25c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f424bccdcbb037933c13b1e460d25c1");
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(skinConverter.getColorStateList(skinEntry.getResourceId()));
        }
    }
}
