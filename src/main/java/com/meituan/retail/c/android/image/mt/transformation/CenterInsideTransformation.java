package com.meituan.retail.c.android.image.mt.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenterInsideTransformation extends PicassoTransformation {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CenterInsideTransformation(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "845ff70e75dff7543d478e5e980ce228", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "845ff70e75dff7543d478e5e980ce228");
            return;
        }
    }

    @Override
    public Bitmap a(Bitmap source) {
        // When PatchProxy reports a redirect for this method, the redirected result is returned
        // and the helper call below is skipped.
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "d2960df40123e0c468a3cce23ba0c59c", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "d2960df40123e0c468a3cce23ba0c59c");
        }
        return com.squareup.picasso.bitmap.a.c(source, d, e);
    }

}
