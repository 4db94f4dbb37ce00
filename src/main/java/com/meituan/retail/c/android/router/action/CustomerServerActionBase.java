/*
 * Opens the customer service web page in RetailWebActivity. Its URL is built by
 * CustomerServiceUrlHelper from the signed-in user id and a city key. The incoming Uri is never
 * read.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.c.android.webview.RetailWebActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomerServerActionBase extends BaseJumpAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    public CustomerServerActionBase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45eb4fe4bde69fac7c3046d45d05722e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45eb4fe4bde69fac7c3046d45d05722e", new Class[0], Void.TYPE);
        }
    }


    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "648a2cac2134ee56c1ec43411098fa8e", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "648a2cac2134ee56c1ec43411098fa8e", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        // The city id comes from PoiManager, but the name beside it is always the default city
        // name resource, not the name of that id.
        long cityId = PoiManager.getInstance().getCityId();
        String cityName = context.getString(R.string.home_location_default_city_name);
        String userId = RetailAccountManager.getInstance().getUserIdAsString();

        // An empty or missing user id, as when no one is signed in, becomes "0", so the helper
        // always receives a user value.
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        try {
            // The city key joins id and name with an underscore: a city id of 10 and a resource
            // name N give "10_N".
            String url = CustomerServiceUrlHelper.getUrl(userId, cityId + "_" + cityName);
            RetailWebActivity.startFromContext(context, url);
        } catch (Exception e) {
            LogUtils2.e("throwable", "openHelpCenter exception", e);
        }
    }
}
