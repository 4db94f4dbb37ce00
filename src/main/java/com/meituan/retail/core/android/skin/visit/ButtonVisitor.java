/*
 * Re-skins the button drawable of a CompoundButton. The entry's id goes through the converter's
 * resolveResId, DynamicResources loads it, and the first drawable delivered is passed to
 * setButtonDrawable.
 */
package com.meituan.retail.core.android.skin.visit;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import com.meituan.retail.common.android.dyres.DrawableCallback;
import com.meituan.retail.common.android.dyres.DynamicResources;
import com.meituan.retail.app.android.skin.SkinEntry;
import com.meituan.retail.core.android.skin.converter.SkinConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ButtonVisitor implements SkinVisitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(View view, SkinEntry skinEntry, SkinConverter skinConverter) {
        Object[] objArr = {view, skinEntry, skinConverter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c5632f54a65e3d0a53ff1e94ff736a5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c5632f54a65e3d0a53ff1e94ff736a5f");
        } else if (view instanceof CompoundButton) {
            DynamicResources.loadDrawable(skinConverter.resolveResId(skinEntry.getResourceId()), new DrawableCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Runs once the drawable is ready. The cast to CompoundButton holds because the
                // load only starts after the instanceof check.
                @Override
                public void onDrawablesLoaded(Drawable... drawableArr) {
                    Object[] objArr2 = {drawableArr};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "2d40622e81253657e4a804153c439122", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "2d40622e81253657e4a804153c439122");
                    } else {
                        ((CompoundButton) view).setButtonDrawable(drawableArr[0]);
                    }
                }
            });
        }
    }
}
