/*
 * Finds the skinned variant of a resource by name. resolveResId reads the resource's entry name
 * and type name, prepends "retail_" and looks that name up in the app's own package. getDrawable
 * and getColorStateList both go through resolveResId and return null when no variant exists,
 * rather than falling back to the original resource. The constructor and each overriding method
 * first let a PatchProxy patch bound to changeQuickRedirect take over.
 */
package com.meituan.retail.core.android.skin.converter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <p>
 *     通过带 "retail_" 前缀的同名资源查找皮肤资源的转换类
 * </p>
 */
public class IdentifierSkinConverter implements SkinConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    public IdentifierSkinConverter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f560127c357ed8b85617a5715d59fb21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f560127c357ed8b85617a5715d59fb21");
            return;
        }
        this.context = context;
    }

    @Override
    public Drawable getDrawable(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "58d1c67e8e4c1c3594f1d6c63f30f3cf", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "58d1c67e8e4c1c3594f1d6c63f30f3cf");
        }
        int resolveResId = resolveResId(i);
        // getIdentifier yields 0 when no resource has the prefixed name, so only a positive id is
        // loaded; otherwise the caller gets null, not the unskinned drawable.
        if (resolveResId > 0) {
            return ContextCompat.getDrawable(context, resolveResId);
        }
        return null;
    }

    @Override
    public ColorStateList getColorStateList(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "39cd09094a2ef6f62a90ddfcbd852453", 4611686018427387904L)) {
            return (ColorStateList) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "39cd09094a2ef6f62a90ddfcbd852453");
        }
        int resolveResId = resolveResId(i);
        if (resolveResId > 0) {
            return ContextCompat.getColorStateList(this.context, resolveResId);
        }
        return null;
    }

    @Override
    public int resolveResId(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "72138920a64eea88892176e5e6b817dd", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "72138920a64eea88892176e5e6b817dd")).intValue();
        }
        // Example: an id for drawable bg_tab gives entry name bg_tab and type drawable, so the
        // lookup is for drawable retail_bg_tab in getPackageName(). An id that names no resource
        // makes getResourceEntryName throw Resources.NotFoundException.
        String resourceEntryName = this.context.getResources().getResourceEntryName(i);
        // The type is taken from the original id, so a color id only maps to a color whose name
        // carries the prefix.
        return this.context.getResources().getIdentifier("retail_" + resourceEntryName, this.context.getResources().getResourceTypeName(i), this.context.getPackageName());
    }
}
