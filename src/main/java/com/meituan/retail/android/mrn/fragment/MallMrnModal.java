/*
 * Activity built on RetailMrnModal. The static start launches it with optional arguments and picks
 * the enter and exit animation. onCreate runs app init and turns off automatic page statistics
 * before the base class creates the page. The two layout getters give the base class its error
 * layout and an empty loading layout. start and onCreate check PatchProxy first and run the
 * patched dispatch when one is supported.
 */
package com.meituan.retail.android.mrn.fragment;

import com.meituan.retail.c.android.init.InitServiceLauncher;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.retail.client.android.mrn.R;
import com.meituan.retail.common.mrn.ui.RetailMrnModal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MallMrnModal extends RetailMrnModal {

    /**
     * Static redirect hook passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(Context context, int requestCode, Bundle args) {
        Object[] params = new Object[]{context, requestCode, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "a71da43dc43150230451136d0cec91af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "a71da43dc43150230451136d0cec91af");
        } else {
            Intent intent = new Intent(context, MallMrnModal.class);
            // The args travel under the "modal_args" extra and are left out when null.
            if (args != null) {
                intent.putExtra("modal_args", args);
            }

            boolean isActivity = context instanceof Activity;
            // A result is requested only from an Activity with a non-zero requestCode. With code
            // 0, or with any non-Activity context, a plain startActivity is used and no result
            // comes back.
            if (isActivity && requestCode != 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }

            // The transition is overridden only for an Activity context whose args parse to mode
            // 0. overridePendingTransition takes the enter animation then the exit animation, so
            // the pair's first and second must be animation resource ids.
            if (isActivity && RetailMrnModal.parseMode(args) == 0) {
                Pair anim = getAnimPair(RetailMrnModal.parsePosition(args));
                ((Activity) context).overridePendingTransition((Integer) anim.first, (Integer) anim.second);
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] params = new Object[]{savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4c67a04da2b7fb72886ff250c1b1a46a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "4c67a04da2b7fb72886ff250c1b1a46a");
            return;
        }
        // Init and the statistics opt-out both run before super.onCreate here, whereas
        // MallMrnActivity disables statistics after it.
        InitServiceLauncher.startInit(this);
        String pageKey = AppUtil.generatePageInfoKey(this);
        Statistics.disablePageIdentify(pageKey);
        Statistics.disableAutoPVPD(pageKey);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getErrorLayoutId() {
        return R.layout.maicai_mrn_error_layout;
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.maicai_mrn_empty_layout;
    }
}
