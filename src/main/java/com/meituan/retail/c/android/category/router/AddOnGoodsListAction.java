/*
 * Router action that checks promotion_id from the URI. Only when it is a non-empty string of
 * digits does it open AddOnGoodsListActivity with that id, the title, a page type chosen from the
 * URI path and the source. A URI that fails the check is dropped with no message and no other
 * page.
 */
package com.meituan.retail.c.android.category.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.category.components.addon.AddOnGoodsListActivity;
import com.meituan.retail.client.android.utils.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 满减加价购商品列表
 *
 * promotion_id 优惠活动id
 * promotion_title 优惠活动标题
 * source 来源
 */
public class AddOnGoodsListAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AddOnGoodsListAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75a3d8de852866b780845db61533c272", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75a3d8de852866b780845db61533c272", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "1097fccf70a8f53df1e0c1b965942d10", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "1097fccf70a8f53df1e0c1b965942d10", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            String queryP = uri.getQueryParameter("promotion_id");
            // The isEmpty test must come first: getQueryParameter returns null for a missing key,
            // and isDigitsOnly("") is true, so isEmpty is what rejects both null and "". For
            // example, promotion_id=12a is ignored and promotion_id=123 launches with 123L.
            if (!TextUtils.isEmpty(queryP) && TextUtils.isDigitsOnly(queryP)) {
                // promotion_title is not checked and goes through as null when absent.
                String promotionTitle = uri.getQueryParameter("promotion_title");
                String source = UriUtils.getQueryParameter(uri, "source", "");
                // This is an exact path match. A path of /full_add_on gives "full_add_on"; any
                // other path, including /full_add_on/ with a trailing slash, gives "add_on".
                String pageType = TextUtils.equals(uri.getPath(), "/full_add_on") ? "full_add_on" : "add_on";
                AddOnGoodsListActivity.start(context, Long.parseLong(queryP), promotionTitle, "PROMOTIONADDON", pageType, source);
            }
        }
    }


}
