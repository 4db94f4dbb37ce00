/*
 * Abstract base for the Context-taking transformations: its constructor forwards the context to
 * com.squareup.picasso.d, and a() supplies the key string for every subclass. The four subclasses
 * here add nothing beyond a bitmap step that calls one static helper.
 */
package com.meituan.retail.c.android.image.mt.transformation;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带 Context 的 Transformation 基类，以类名作为 key
 */
public abstract class PicassoTransformation extends com.squareup.picasso.d {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PicassoTransformation(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4ff2ee73719b1a5f57d7d76a1c8adb41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4ff2ee73719b1a5f57d7d76a1c8adb41");
            return;
        }
    }

    @Override
    public String a() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ab814ab6143ea8567dca57dcdb506a0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ab814ab6143ea8567dca57dcdb506a0");
        }
        // getClass() resolves to the runtime subclass, so a GrayscaleTransformation returns
        // com.meituan.retail.c.android.image.mt.transformation.GrayscaleTransformation, and all
        // instances of one subclass share one key.
        return getClass().getName();
    }

}
