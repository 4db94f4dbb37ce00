/*
 * Cart detail page hosted in an MRN container fragment. e() builds the page URI from the route
 * model for "/shopping_cart/detail" with pageStyle=1. Visibility changes are logged, and becoming
 * visible registers the page info for reporting.
 */
package com.meituan.retail.c.android.trade.shoppingcart;

import android.net.Uri;

import com.meituan.retail.android.mrn.fragment.MrnContainerFragment;
import com.meituan.retail.mall.android.mrn.router.MrnRouteHelper;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.common.android.utils.Logger2;

public class ShoppingCartOnlineFragment extends MrnContainerFragment {

    @Override
    public Uri e() {
        Uri.Builder builder = new Uri.Builder();
        // The route model's query parameters go on the builder first, then pageStyle is appended
        // after them.
        MrnRouteHelper.appendQueryParams(MrnRouteHelper.getModel("/shopping_cart/detail"), builder);
        builder.appendQueryParameter("pageStyle", "1");
        return builder.build();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Logger2.info("ShoppingCartOnlineFragment", "onHiddenChanged: " + hidden);
    }

    @Override
    public void onBecomeVisible() {
        // Runs each time the page becomes visible, so the report page info follows whichever page
        // is on screen.
        ReportConfig.getInstance().setPageInfo(getPageInfoKey(), "");
    }
}
