/*
 * Transforms a bitmap by passing the source and the fields d and e, inherited through
 * PicassoTransformation, to the static helper b of com.squareup.picasso.bitmap.a and returning its
 * result unchanged. The key string comes from PicassoTransformation.a(), so it is this class's
 * fully qualified name.
 */
package com.meituan.retail.c.android.image.mt.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenterCropTransformation extends PicassoTransformation {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CenterCropTransformation(Context context) {
        super(context);
        // super(context) has already run here, so a redirect reported by PatchProxy replaces only
        // the rest of the constructor body, which is empty anyway.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6f3b1e73720b73f4db2764d7c15f3489", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6f3b1e73720b73f4db2764d7c15f3489");
            return;
        }
    }

    @Override
    public Bitmap a(Bitmap source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "d4ddae264caa32d052a04dd9a286e433", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "d4ddae264caa32d052a04dd9a286e433");
        }
        return com.squareup.picasso.bitmap.a.b(source, d, e);
    }

}
