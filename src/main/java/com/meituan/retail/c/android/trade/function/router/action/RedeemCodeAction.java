/*
 * Uri handler that opens the coupon dialog, optionally prefilled with a redeem code from the query
 * string. handleUri needs a FragmentActivity and builds the fragment's argument bundle from the
 * redeem_code parameter. It shows the dialog at once when the FragmentManager can still accept it;
 * otherwise it hands the show to runOnUiThread and catches any exception. UriRouteAction calls
 * handleUri and reports 200 to the chain afterwards.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meituan.retail.c.android.trade.other.coupon.CouponDialogFragment;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedeemCodeAction extends UriRouteAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to "redeem_code" by the constructor; it stays null if a patch replaces the constructor
     * body.
     */
    private String queryKey;
    public RedeemCodeAction() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2516289f71017b5e2fccb93d86832f2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2516289f71017b5e2fccb93d86832f2d");
            return;
        }
        queryKey = "redeem_code";
    }

    @Override
    public void handleUri(final Context context, Uri uri) {
        Object objArr[] = {context, uri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "70b23374bec3f0a8c62345b6f7da3610", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "70b23374bec3f0a8c62345b6f7da3610");
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            Logger2.info("mall_router", "RedirectCouponListAction  !(context instanceof Activity)");
            return;
        }

        final CouponDialogFragment couponDialogFragment = new CouponDialogFragment();
        Bundle bundle = new Bundle();
        // Example: ?redeem_code=ABC gives arguments is_from_redeem_code=true and
        // redeem_code="ABC". With no redeem_code parameter the dialog still opens with an empty
        // bundle. With one that FormatUtils.isBlank reports blank, the method returns and nothing
        // is shown.
        if (uri.getQueryParameterNames().contains("redeem_code")) {
            String redeemCode = uri.getQueryParameter("redeem_code");
            if (FormatUtils.isBlank(redeemCode)) return;
            bundle.putBoolean("is_from_redeem_code", true);
            bundle.putString("redeem_code", redeemCode);
        }

        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        couponDialogFragment.setArguments(bundle);
        // show() commits a fragment transaction, which FragmentManager rejects after state is
        // saved or once the manager is destroyed, so show() is called directly only while both
        // checks pass.
        if (!supportFragmentManager.isStateSaved() && !supportFragmentManager.isDestroyed()) {
            couponDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "RedirectShowCouponPopupWindowAction");
        } else {
            // runOnUiThread runs the Runnable at once when already on the UI thread and posts it
            // otherwise; show() may still fail then, so exceptions are logged through Logger2.warn
            // instead of propagating.
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6bf0fe3ed1340ae401f0882e17a95b51", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6bf0fe3ed1340ae401f0882e17a95b51");
                        return;
                    }
                    try {
                        couponDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "RedirectShowCouponPopupWindowAction");
                    } catch (Exception e) {
                        Logger2.warn("RedirectShowCouponPopupWindowAction", e);
                    }
                }
            });
        }
    }
}
