/*
 * Sets up the retail web container: it registers the JS bridge handlers, names the URL path
 * segment, fills in default query parameters and hands out the page lifecycle callback.
 * appendParams reads PoiManager on every call, so the city, poi and stock values match the store
 * selection current when the URL is built. getLifecycleCallback builds a new ShoppingCartDelegate
 * around the Context saved by the constructor. Every method first asks PatchProxy whether to
 * dispatch elsewhere and, if so, skips its own body.
 */
package com.meituan.retail.c.android.init;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.retail.c.android.jshandler.AddGoodsToShoppingCartJsHandler;
import com.meituan.retail.c.android.jshandler.QRCodeJsHandler;
import com.meituan.retail.c.android.jshandler.RefreshPoiJsHandler;
import com.meituan.retail.c.android.jshandler.SelectPoiJsHandler;
import com.meituan.retail.c.android.jshandler.SetGlobalPoiJsHandler;
import com.meituan.retail.android.network.RequestConfig;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.elephant.init.DefaultUrlConfig;
import com.meituan.retail.elephant.init.LifecycleCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class RetailInitializer extends DefaultUrlConfig {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Context passed to every ShoppingCartDelegate that getLifecycleCallback builds.
     */
    private Context context;

    public RetailInitializer(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // The field is set only in the else branch, so a dispatched constructor leaves context
        // null and later delegates receive null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0726878be8a93b26c132c5dadca62b60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0726878be8a93b26c132c5dadca62b60");
        } else {
            this.context = context;
        }
    }

    @Override
    public void onPrepare() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "48fe2682755f28cd733c46024c5ca402", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "48fe2682755f28cd733c46024c5ca402");
            return;
        }
        // Each call binds a bridge method name to a handler class. The three zhangyu POI methods
        // pass an extra string argument, kept exactly as written, while the last two use the
        // overload without it.
        JsHandlerFactory.registerJsHandler("zhangyu.refreshPoi", "RAu01EliL1Jkw43ZF7ZUR3iF0R/K4U0r8bwIL6vIRA0u9hppxILzHx4fKtg3SevXxd97Rm48sU+SklnMSNPtBw==", RefreshPoiJsHandler.class);
        JsHandlerFactory.registerJsHandler("zhangyu.selectPoi", "odASDak5Jp4cn0a5h2ECFhG0OwTtTLBvzCVlEF6wCP+GSZXJi/rPBZjuhys7w88q619LvrpScdGNtN4jCMEVrQ==", SelectPoiJsHandler.class);
        JsHandlerFactory.registerJsHandler("zhangyu.setGlobalPoi", "O/2d/6+PEGxN6aaPHjlED6L2KuyMoMSQj+V0fAw+k6oqb2dcfodfpiMeL8C3xkK7PdofXX13jax76Lt+FpA4Nw==", SetGlobalPoiJsHandler.class);
        JsHandlerFactory.registerJsHandler("scanQRCode", QRCodeJsHandler.class);
        JsHandlerFactory.registerJsHandler("zhangyu.addGoodsToShoppingCart", AddGoodsToShoppingCartJsHandler.class);
    }

    @Override
    @Nullable
    public List<String> getPathSegments() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "02c7d2dadd9a46b56cf104462f9d3ef6", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "02c7d2dadd9a46b56cf104462f9d3ef6");
        }
        // A fresh single-element list is built on each call, so a caller that modifies it does not
        // affect later calls.
        ArrayList arrayList = new ArrayList();
        arrayList.add("retailc");
        return arrayList;
    }

    @Override
    public void appendParams(Uri.Builder builder, @NonNull Uri uri) {
        Object[] objArr = {builder, uri};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "58b2a51b16d6d5ef165625e7098e473a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "58b2a51b16d6d5ef165625e7098e473a");
            return;
        }
        // Each parameter is added only when the incoming URI lacks it or has it empty. For
        // example, a URI with bizId=7 keeps 7, while one without bizId gets bizId=1 appended.
        if (TextUtils.isEmpty(uri.getQueryParameter("bizId"))) {
            builder.appendQueryParameter("bizId", "1");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter(RequestConfig.appTagKey))) {
            builder.appendQueryParameter(RequestConfig.appTagKey, "legacy");
        }
        // City and poi ids are added only while PoiManager reports a valid poi, so with no valid
        // selection neither key is appended.
        if (PoiManager.getInstance().isPoiValid() && TextUtils.isEmpty(uri.getQueryParameter("ci"))) {
            builder.appendQueryParameter("ci", String.valueOf(PoiManager.getInstance().getCityId2()));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("poi")) && PoiManager.getInstance().isPoiValid()) {
            builder.appendQueryParameter("poi", "" + PoiManager.getInstance().getPoiId2());
        }
        // Unlike ci and poi, stockPois does not depend on poi validity. When the URI lacks it, the
        // key is always appended, with an empty value if PoiManager has none.
        if (TextUtils.isEmpty(uri.getQueryParameter("stockPois"))) {
            String stockPois = PoiManager.getInstance().getStockPois2();
            builder.appendQueryParameter("stockPois", TextUtils.isEmpty(stockPois) ? "" : stockPois);
        }
    }

    @Override
    @Nullable
    public LifecycleCallback getLifecycleCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7445142cb534db4e1a7b2a6cf07fa6b3", 4611686018427387904L)) {
            return (LifecycleCallback) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7445142cb534db4e1a7b2a6cf07fa6b3");
        }
        // Each call creates a new delegate, so receiver registration and page references belong to
        // each delegate and are not shared.
        return new ShoppingCartDelegate(this.context);
    }
}
