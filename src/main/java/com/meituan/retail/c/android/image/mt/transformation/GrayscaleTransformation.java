package com.meituan.retail.c.android.image.mt.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GrayscaleTransformation extends PicassoTransformation {

    public static ChangeQuickRedirect changeQuickRedirect;

    public GrayscaleTransformation(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c8db291b68174de76e06a93d4e75f22f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c8db291b68174de76e06a93d4e75f22f");
            return;
        }
    }

    @Override
    public Bitmap a(Bitmap source) {
        // When PatchProxy reports a redirect here, its cast result replaces the helper call below.
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "db581606dcdcc0fde3d3081623c69c35", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "db581606dcdcc0fde3d3081623c69c35");
        }
        return com.squareup.picasso.bitmap.a.d(source, d, e);
    }

}
