/*
 * Router handler that opens the coupon dialog inside the current screen. a(request, chain) takes
 * the Uri from request.f(), the extras from BundleUtils.getActivityExtras(request) and the Context
 * from request.e(). It passes them to showCouponDialog and then calls chain.a(200), while
 * a(request) accepts every request.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.retail.c.android.trade.other.coupon.CouponDialogFragment;
import com.meituan.retail.common.android.utils.BundleUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.j;

public class CouponPopupInnerAction extends h {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void a(@NonNull j request, @NonNull g chain) {
        Object[] objArr = {request, chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3188bfad5199488b938161282a389a5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3188bfad5199488b938161282a389a5e");
            return;
        }
        Uri uri = request.f();
        Bundle bundle = BundleUtils.getActivityExtras(request);
        showCouponDialog(request.e(), uri, bundle);
        // chain.a(200) runs whether or not a dialog was shown, including when the context is not a
        // FragmentActivity.
        chain.a(200);
    }

    @Override
    public boolean a(@NonNull j request) {
        // Returns true whatever the request holds.
        return true;
    }

    //显示优惠券弹窗
    public void showCouponDialog(Context context, Uri uri, Bundle bundle){
        Object objArr[] = {context,uri,bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr , this , redirect, false ,"4aaab48f61ff92d5f55a0e984e97cc69" , 4611686018427387904L )){
            PatchProxy.accessDispatch(objArr , this , redirect , false , "4aaab48f61ff92d5f55a0e984e97cc69");
            return;
        }

        // Showing a DialogFragment needs a support FragmentManager, which only a FragmentActivity
        // provides here; any other context is logged and dropped.
        if (!(context instanceof FragmentActivity)) {
            Logger2.info("mall_router", "RedirectCouponListAction  !(context instanceof Activity)");
            return;
        }
        final CouponDialogFragment couponDialogFragment = new CouponDialogFragment();
        // The extras bundle becomes the fragment's arguments unchanged, and the tag
        // "CouponDialogAction" identifies the fragment in the fragment manager.
        couponDialogFragment.setArguments(bundle);
        couponDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "CouponDialogAction");
    }
}
