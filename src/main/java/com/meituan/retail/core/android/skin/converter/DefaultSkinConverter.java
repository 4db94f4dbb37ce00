/*
 * Supplies skin resources without any remapping. resolveResId returns the id it was given, and
 * getDrawable and getColorStateList load that same id straight from the stored Context through
 * ContextCompat. The constructor and both loaders first ask PatchProxy whether a patch bound to
 * changeQuickRedirect should run instead, and use the patch's result when it does.
 */
package com.meituan.retail.core.android.skin.converter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultSkinConverter implements SkinConverter {

    /**
     * Static patch hook passed to every PatchProxy check in this class; when a check reports
     * support, the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context used for every resource lookup, assigned once in the constructor after the patch
     * check.
     */
    private Context context;

    public DefaultSkinConverter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "39b226115fc32964ec32e6c3ca17e653", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "39b226115fc32964ec32e6c3ca17e653");
            return;
        }
        this.context = context;
    }

    @Override
    public Drawable getDrawable(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2099adde08782b7cbcab57f192c6474c", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2099adde08782b7cbcab57f192c6474c");
        }
        return ContextCompat.getDrawable(this.context, i);
    }

    @Override
    public ColorStateList getColorStateList(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2e24a02170ce920f19e59ac97c71efdc", 4611686018427387904L)) {
            return (ColorStateList) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2e24a02170ce920f19e59ac97c71efdc");
        }
        return ContextCompat.getColorStateList(this.context, i);
    }

    /**
     * Identity mapping: id 42 resolves to 42. Visitors that call resolveResId before loading
     * therefore get the unskinned resource.
     */
    @Override
    public int resolveResId(int i) {
        return i;
    }
}
