/*
 * Applies a skinned background to any view. The entry's resource id is mapped through the
 * converter's resolveResId and loaded by DynamicResources, and the first drawable handed back
 * becomes the view's background. Loading ends in a callback, so the background changes only when
 * DynamicResources calls onDrawablesLoaded.
 */
package com.meituan.retail.core.android.skin.visit;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.meituan.retail.common.android.dyres.DrawableCallback;
import com.meituan.retail.common.android.dyres.DynamicResources;
import com.meituan.retail.app.android.skin.SkinEntry;
import com.meituan.retail.core.android.skin.converter.SkinConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackgroundVisitor implements SkinVisitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(View view, SkinEntry skinEntry, SkinConverter skinConverter) {
        Object[] objArr = {view, skinEntry, skinConverter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8644971260998c9d094b083f4e1ce6ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8644971260998c9d094b083f4e1ce6ce");
            return;
        }
        // The converter decides which id is loaded: the entry's own id with the default converter,
        // or its "retail_" variant (or 0) with the identifier converter.
        DynamicResources.loadDrawable(skinConverter.resolveResId(skinEntry.getResourceId()), new DrawableCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDrawablesLoaded(Drawable... drawableArr) {
                Object[] objArr2 = {drawableArr};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "b350755826da5f30f83a05829a86b245", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "b350755826da5f30f83a05829a86b245");
                } else {
                    // Only the first drawable is used; a null first element removes the
                    // background.
                    view.setBackground(drawableArr[0]);
                }
            }
        });
    }
}
