/*
 * Swaps the image of an ImageView for a skinned one. The entry's id goes through the converter's
 * resolveResId, DynamicResources loads it, and the first drawable delivered is set with
 * setImageDrawable. Other view types are skipped before any load starts.
 */
package com.meituan.retail.core.android.skin.visit;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.meituan.retail.common.android.dyres.DrawableCallback;
import com.meituan.retail.common.android.dyres.DynamicResources;
import com.meituan.retail.app.android.skin.SkinEntry;
import com.meituan.retail.core.android.skin.converter.SkinConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageSrcVisitor implements SkinVisitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(View view, SkinEntry skinEntry, SkinConverter skinConverter) {
        Object[] objArr = {view, skinEntry, skinConverter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "87904c0e6f39954d09e0e621ac25a6a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "87904c0e6f39954d09e0e621ac25a6a7");
        } else if (view instanceof ImageView) {
            // Only the resolved id is loaded, so with the identifier converter an image without a
            // "retail_" variant asks DynamicResources for id 0.
            DynamicResources.loadDrawable(skinConverter.resolveResId(skinEntry.getResourceId()), new DrawableCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Called when loading finishes, possibly after apply has returned. The ImageView
                // cast holds because the load begins only after the instanceof check.
                @Override
                public void onDrawablesLoaded(Drawable... drawableArr) {
                    Object[] objArr2 = {drawableArr};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "069c5eef8395179dd835762ba9f979cf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "069c5eef8395179dd835762ba9f979cf");
                    } else {
                        ((ImageView) view).setImageDrawable(drawableArr[0]);
                    }
                }
            });
        }
    }
}
