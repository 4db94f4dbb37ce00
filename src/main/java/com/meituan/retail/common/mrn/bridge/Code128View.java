/*
 * Renders a string as a Code 128 barcode bitmap and installs it as the view's background, so it is
 * drawn to the view's laid-out bounds. Setting a new code replaces the previous bitmap, and a null
 * or empty code removes it.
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

public class Code128View extends ReactViewGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  public Code128View(Context context) {
    super(context);
    // When Robust's PatchProxy reports a redirect for this constructor, the call is dispatched to
    // the patch; the superclass constructor has already run either way.
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9a1ede6861192379a320cfce9201e921", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9a1ede6861192379a320cfce9201e921");
    }
  }

  public void setCode(String value) {
    // When a patch is present, it replaces the whole method body.
    if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "a86d9c2f78f9b4cb39b7eea87c9b4414", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "a86d9c2f78f9b4cb39b7eea87c9b4414");
      return;
    }
    // TextUtils.isEmpty is true for both null and "", so either one clears the background instead
    // of being encoded.
    if (TextUtils.isEmpty(value)) {
      setTranslucentBackgroundDrawable(null);
    } else {
      // The bitmap keeps a fixed 2:1 ratio: if dp2px gives 300 for 100, CodeEncoder is asked for
      // 600 by 300 pixels.
      int height = DisplayUtils.dp2px(getContext(), 100.0F);
      int width = 2 * height;
      Bitmap bitmap = CodeEncoder.createBitmap(value, BarcodeFormat.CODE_128, width, height);
      setTranslucentBackgroundDrawable(new BitmapDrawable(bitmap));
    }
  }
}
