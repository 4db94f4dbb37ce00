/*
 * Tells whether a string would wrap when drawn with a TextView's paint at a given pixel width, by
 * laying it out in a StaticLayout and counting its lines.
 */
package com.meituan.retail.common.android.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextLayoutUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isMultiLine(TextView textView, String str, int i) {
        Object[] objArr = {textView, str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9d00eb72acffd6f4ad7521aeb64ebc64", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9d00eb72acffd6f4ad7521aeb64ebc64")).booleanValue();
        }
        TextPaint paint = textView.getPaint();
        // A negative width counts as multi-line without any layout; the paint is read first, so a
        // null view still throws here.
        if (i < 0) {
            return true;
        }
        // Uses no extra line spacing and no font padding, so only the width decides the line
        // count.
        return new StaticLayout(str, paint, i, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).getLineCount() > 1;
    }
}
