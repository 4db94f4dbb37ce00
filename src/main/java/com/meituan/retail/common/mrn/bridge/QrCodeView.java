/*
 * Encodes a string as a QR code bitmap and installs it as the view's background, so it is drawn
 * scaled to the view's laid-out bounds. A new value replaces the old image, and null or an empty
 * string removes it.
 */
package com.meituan.retail.common.mrn.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.facebook.react.views.view.ReactViewGroup;
import com.google.zxing.BarcodeFormat;
import com.meituan.retail.common.scanner.CodeEncoder;
import com.meituan.retail.common.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QrCodeView extends ReactViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QrCodeView(Context context) {
        super(context);

        // If PatchProxy reports a redirect, the patched constructor body runs instead of the rest
        // of this one.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "10cf52579fd351d00939bd21c57c0508", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "10cf52579fd351d00939bd21c57c0508");
            return;
        }
    }

    public void setCode(String value) {
        // This is the same redirect check as in the constructor: a patch takes over and the
        // encoding below is skipped.
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "b70e5686baf960723336e0fb9b071f76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "b70e5686baf960723336e0fb9b071f76");
            return;
        }

        // TextUtils.isEmpty also covers null, so the encoder is never called without content.
        if (TextUtils.isEmpty(value)) {
            setTranslucentBackgroundDrawable(null);
        } else {
            //宽高
            int size = DisplayUtils.dp2px(getContext(), 200.0F);

            Bitmap bitmap = CodeEncoder.createBitmap(value, BarcodeFormat.QR_CODE, size, size);
            setTranslucentBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
}
