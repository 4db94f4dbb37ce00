/*
 * Opens the barcode cashier by turning a fixed deep-link URI into a VIEW intent and starting it
 * for a result under the caller's request code. The intent can only resolve inside the caller's
 * own app package. If the start throws, the exception is reported instead of propagated, so the
 * caller then gets no result.
 */
package com.meituan.android.barcodecashier;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 一码付收银台启动器
 */
public final class BarcodeCashierLauncher {
    /**
     * Read by the PatchProxy guards below; when a replacement is registered for a method, the call
     * is dispatched to it and that method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 启动一码付收银台
     *
     * @param activity    任意Activity
     * @param requestCode 由于使用startActivityForResult启动,需要自定义requestCode
     */
    public static void launchBarcodeCashier(Activity activity, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode)}, null, quickRedirect, true,
                "67fd8c39c3f195dd14def5fff75351e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode)}, null, quickRedirect, true,
                    "67fd8c39c3f195dd14def5fff75351e4");
            return;
        }
        //跳转到二维码收银台
        Uri barcodeCashierUri = Uri.parse("meituanpayment://barcodecashier/launch").buildUpon().build();
        dispatchIntent(activity, barcodeCashierUri, requestCode);
    }

    private static void dispatchIntent(final Activity activity, Uri uri, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, uri, new Integer(requestCode)}, null, quickRedirect, true,
                "9a1a404aeb16f4c19bc6354945db3344", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, uri, new Integer(requestCode)}, null, quickRedirect, true,
                    "9a1a404aeb16f4c19bc6354945db3344");
            return;
        }
        Intent payListActivityIntent = new Intent(Intent.ACTION_VIEW, uri);
        // If the target is already in the task, CLEAR_TOP removes the activities above it, and
        // SINGLE_TOP reuses that instance instead of creating a new one.
        payListActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Restricting the package limits resolution to activities in the launching app.
        payListActivityIntent.setPackage(activity.getPackageName());
        // When no activity matches, startActivityForResult throws; the catch reports the exception
        // and logs a fixed code, and the user stays on the current screen.
        try {
            activity.startActivityForResult(payListActivityIntent, requestCode);
        } catch (Exception exp) {
            AnalyseUtils.reportException(exp);
            CatUtils.logCode("paybiz_dispatch_barcoder", -9753);
        }
    }

}
