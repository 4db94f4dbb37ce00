/*
 * Opens the search middle page for the poi id from PoiManager. It carries the global search words
 * from SearchTipsHolder when both are present, builds a relative route and passes it to
 * NavigationHelper.openUrl.
 */
package com.meituan.retail.common.android.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.android.poi.PoiManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchGoodsNavigator {
    public static ChangeQuickRedirect patchRedirect;

    public static void openSearchGoods(Context context) {
        Object[] obj = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "318166f17e615e477b70b5f7a022ad09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "318166f17e615e477b70b5f7a022ad09");
            return;
        }
        // The search words are URL encoded before they are appended, so that characters such as & or
        // = stay part of the word in the query that toRouteUri parses.
        StringBuilder stringBuilder = new StringBuilder("/search_goods_middle?poiId=" + PoiManager.getInstance().getPoiId2());
        // The two words are added only together: if the holder is null or either text is empty,
        // the route carries just poiId.
        if (SearchTipsHolder.searchTips != null && !TextUtils.isEmpty(SearchTipsHolder.searchTips.searchText) && !TextUtils.isEmpty(SearchTipsHolder.searchTips.showText)) {
            stringBuilder.append("&globalSearchWord=");
            stringBuilder.append(Uri.encode(SearchTipsHolder.searchTips.searchText));
            stringBuilder.append("&globalSearchShowWord=");
            stringBuilder.append(Uri.encode(SearchTipsHolder.searchTips.showText));
        }
        // The route has no scheme or host, so toRouteUri gives it the router base scheme and
        // authority.
        NavigationHelper.openUrl(context, stringBuilder.toString());
    }
}
