package com.meituan.retail.c.android.image.mt.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Rounds the corners of the bitmap using the target size from d and e.
 */
public class RoundedCornersTransformation extends PicassoTransformation {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RoundedCornersTransformation(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8e2146790a017420da316c842e4490bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8e2146790a017420da316c842e4490bb");
            return;
        }
    }

    @Override
    public Bitmap a(Bitmap source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "7ca99f3e2b7f13189b86e83f85b50583", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "7ca99f3e2b7f13189b86e83f85b50583");
        }
        // The corner work and its size come from the shared helper and the base class fields.
        return com.squareup.picasso.bitmap.a.a(source, d, e);
    }

}
