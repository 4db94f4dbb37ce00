/*
 * Static shortcuts onto the SkinManager singleton for code that sets skinnable resources by hand
 * instead of through inflated XML. The two setters wrap a resource id in a SkinEntry keyed by
 * attribute name. SkinManager applies that entry at once and records it against the view, so a
 * later skin change re-applies it. The getters resolve ids through SkinManager's current applier,
 * and the listener methods forward registration. Every method first asks PatchProxy whether a
 * redirect is installed for it; if so, it hands its packed arguments to accessDispatch and skips
 * its own body.
 */
package com.meituan.retail.app.android.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SkinHelper {
    /**
     * Redirect slot passed to PatchProxy.isSupport at the start of every method here; these static
     * methods pass a null target and true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setBackgroundRes(View view, int i) {
        Object[] objArr = {view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "b0308145d421eeab6914193ad3fa0517", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "b0308145d421eeab6914193ad3fa0517");
            return;
        }
        // The entry pairs "background" with resource id i; addViewAttr applies it now and keeps it
        // in SkinManager's view map, so setSkin later re-resolves the same id under the new skin.
        SkinEntry skinEntry = new SkinEntry("background", i);
        SkinManager.getInstance().addViewAttr(view, skinEntry);
    }

    public static void setImageRes(ImageView imageView, int i) {
        Object[] objArr = {imageView, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "0844ac237e23e600ee9f98ea58332aaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "0844ac237e23e600ee9f98ea58332aaa");
            return;
        }
        // Same path as setBackgroundRes, only keyed "src" instead of "background".
        SkinEntry skinEntry = new SkinEntry("src", i);
        SkinManager.getInstance().addViewAttr(imageView, skinEntry);
    }

    @Deprecated
    public static int getColor(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "8d5efa534720e81dcc2bc160d1c48dbb", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "8d5efa534720e81dcc2bc160d1c48dbb")).intValue();
        }
        // Resolution goes through SkinManager's loader, which exists only after SkinManager.init
        // has run.
        return SkinManager.getInstance().getColor(i);
    }

    public static void addListener(SkinChangeListener skinChangeListener) {
        Object[] objArr = {skinChangeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "1e18da3441b355296c5a0abe317aefb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "1e18da3441b355296c5a0abe317aefb3");
        } else if (skinChangeListener != null) {
            SkinManager.getInstance().addListener(skinChangeListener);
        }
    }

    public static void removeListener(SkinChangeListener skinChangeListener) {
        Object[] objArr = {skinChangeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "374dc8897209d9ac337676a5c64e0163", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "374dc8897209d9ac337676a5c64e0163");
        } else {
            // No null check here because SkinManager.removeListener ignores null itself.
            SkinManager.getInstance().removeListener(skinChangeListener);
        }
    }

    public static Drawable getDrawable(Context context, int i) {
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "c24a5524a56c4a5c42fb98c8e454ad62", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "c24a5524a56c4a5c42fb98c8e454ad62");
        }
        // The drawable is resolved under whatever skin is active at call time and is not recorded
        // in SkinManager's view map, so it does not change on a later setSkin.
        return SkinManager.getInstance().getDrawable(i);
    }

    public static Bitmap getBitmap2(Context context, int i) {
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "e03905fa77425ec19224f80178147f0a", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "e03905fa77425ec19224f80178147f0a");
        }
        // The cast needs the resolved drawable to be a BitmapDrawable; another drawable type
        // throws ClassCastException and a null result throws NullPointerException.
        return ((BitmapDrawable) getDrawable(context, i)).getBitmap();
    }
}
