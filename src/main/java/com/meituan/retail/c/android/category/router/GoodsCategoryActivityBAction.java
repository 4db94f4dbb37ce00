/*
 * Router action that reads category_id from the URI. When it is a non-empty, all-digit string, it
 * launches GoodsCategoryActivity for that id with the fixed tag "from_home_major_category";
 * otherwise nothing opens. Every launch from this action carries that same tag, whatever page
 * built the URI.
 */
package com.meituan.retail.c.android.category.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.category.components.list.GoodsCategoryActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 跳转一级类目
public class GoodsCategoryActivityBAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;


    public GoodsCategoryActivityBAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "940c5962b65227602efb6eeb916ccc26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "940c5962b65227602efb6eeb916ccc26", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "82f2f11171f577ed4dad82954367b216", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "82f2f11171f577ed4dad82954367b216", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            String categoryId = uri.getQueryParameter("category_id");
            // Emptiness is checked first because a missing parameter is null and isDigitsOnly
            // accepts "". For example, category_id=88 launches with 88L, while category_id=abc or
            // a missing key is ignored.
            if (!TextUtils.isEmpty(categoryId) && TextUtils.isDigitsOnly(categoryId)) {
                GoodsCategoryActivity.launch(context, Long.parseLong(categoryId), "from_home_major_category");
            }
        }
    }
}
