/*
 * Replaces one compound drawable of a TextView while keeping the other three. The entry's type
 * name picks a slot, and only that slot gets a resolved id. All four ids are loaded together, and
 * when every load completes the non-null results are written over a snapshot of the current
 * drawables. Null views and views that are not a TextView are ignored.
 */
package com.meituan.retail.core.android.skin.visit;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.common.android.dyres.DrawableCallback;
import com.meituan.retail.common.android.dyres.DynamicResources;
import com.meituan.retail.app.android.skin.SkinEntry;
import com.meituan.retail.core.android.skin.converter.SkinConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawableVisitor implements SkinVisitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(final View view, SkinEntry skinEntry, SkinConverter skinConverter) {
        Object[] objArr = {view, skinEntry, skinConverter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f215d9a71ad5c40bfb88e9038e34c1cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f215d9a71ad5c40bfb88e9038e34c1cb");
            return;
        }
        if (view != null) {
            if (view instanceof TextView) {
                // Snapshot taken before loading, in left, top, right, bottom order. Slots that
                // load nothing keep these drawables, even if the view's drawables changed while
                // loading.
                final Drawable[] compoundDrawables = ((TextView) view).getCompoundDrawables();
                // 顺序为 left/start, top, right/end, bottom
                int[] iArr = {0, 0, 0, 0};
                // drawableStart shares slot 0 with drawableLeft, and drawableEnd shares slot 2
                // with drawableRight, because both the array and the setter use left, top, right,
                // bottom. A type name outside the six leaves every id at 0.
                if (TextUtils.equals(skinEntry.getTypeName(), "drawableTop")) {
                    iArr[1] = skinConverter.resolveResId(skinEntry.getResourceId());
                } else if (TextUtils.equals(skinEntry.getTypeName(), "drawableBottom")) {
                    iArr[3] = skinConverter.resolveResId(skinEntry.getResourceId());
                } else if (TextUtils.equals(skinEntry.getTypeName(), "drawableLeft")) {
                    iArr[0] = skinConverter.resolveResId(skinEntry.getResourceId());
                } else if (TextUtils.equals(skinEntry.getTypeName(), "drawableRight")) {
                    iArr[2] = skinConverter.resolveResId(skinEntry.getResourceId());
                } else if (TextUtils.equals(skinEntry.getTypeName(), "drawableStart")) {
                    iArr[0] = skinConverter.resolveResId(skinEntry.getResourceId());
                } else if (TextUtils.equals(skinEntry.getTypeName(), "drawableEnd")) {
                    iArr[2] = skinConverter.resolveResId(skinEntry.getResourceId());
                }
                // Example: drawableTop resolving to id 7 loads {0, 7, 0, 0}. If the result is
                // {null, d, null, null}, only the top drawable becomes d.
                DynamicResources.loadDrawables(iArr, new DrawableCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAllLoaded(Drawable... drawableArr) {
                        Object[] objArr2 = {drawableArr};
                        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "69930fc182bed8efae36f58244a9f410", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "69930fc182bed8efae36f58244a9f410");
                            return;
                        }
                        super.onAllLoaded(drawableArr);
                        // The loop indexes the four-element snapshot, so it relies on getting back
                        // at most four drawables, one per requested id.
                        for (int i = 0; i < drawableArr.length; i++) {
                            if (drawableArr[i] != null) {
                                compoundDrawables[i] = drawableArr[i];
                            }
                        }
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
                    }

                    // Left empty: the view is updated only once, in onAllLoaded.
                    @Override
                    public void onDrawablesLoaded(Drawable... drawableArr) {
                    }
                });
            }
        }
    }
}
