/*
 * Base activity that applies a configurable theme, sends page-view and page-close analytics around
 * each resume and pause, and owns a single progress dialog. onResume records the time that onPause
 * subtracts to get how long the page was in front. Both callbacks send getPageName and
 * getAnalyseParams, which subclasses can override to change what is reported. Every progress
 * helper goes through showProgressDialog or showCancelableProgress, which share the progressDialog
 * field, and finish dismisses that dialog before the activity closes. isReportable combines a
 * visibility check of the content fragment with an opt-in flag that is off unless overridden.
 */
package com.meituan.android.paycommon.lib.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.android.paycommon.lib.PayResources;
import com.meituan.android.paycommon.lib.analyse.AnalyseUtils;
import com.meituan.android.paycommon.lib.analyse.CommonParams;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.utils.PageVisibility;
import com.meituan.android.paycommon.lib.utils.PayResourceUtils;
import com.meituan.android.paycommon.lib.widgets.progressdialog.MTProgressDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

@SuppressLint("Registered")
public class PayBaseActivity extends BaseActivity {
    /**
     * Robust hot-patch hook: when it is non-null and PatchProxy reports that a patch supports a
     * method, the guard at the top of that method forwards the call to the patch and skips the
     * body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one dialog this activity shows. It is null before the first show and after
     * dismissProgressDialog closes it. A non-null instance that is no longer showing is replaced
     * by the next show call.
     */
    private MTProgressDialog progressDialog;
    /**
     * Wall-clock time of the latest onResume, read by onPause.
     */
    private long resumeTimestamp;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11070)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11070);
            return;
        }
        // 支持外部自定义主题
        int themeId = PayResourceUtils.getResId(MTPayProvider.ResourceId.THEME);
        // A negative id means no external theme is configured, so the built-in PaymentTheme is
        // used instead.
        if (themeId < 0) {
            themeId = PayResources.style.PaymentTheme;
        }
        // setTheme runs before super.onCreate so that views created during creation get the chosen
        // theme.
        setTheme(themeId);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(PayResources.color.paybase__background_color);
    }

    @Override
    protected void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11071)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11071);
            return;
        }
        super.onResume();
        // The page view is sent with the page name and common params. AnalyseUtils keeps this
        // event so that later interaction events inherit its page id and params.
        AnalyseUtils.reportPageEvent(getPageName(), getAnalyseParams());
        resumeTimestamp = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11072)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11072);
            return;
        }
        super.onPause();
        // Example: resumed at 10000 ms and paused at 13500 ms gives 3500, which reportPageClose
        // sends as the string "3500".
        long duration = System.currentTimeMillis() - resumeTimestamp;
        AnalyseUtils.reportPageClose(getPageName(), getAnalyseParams(), duration);
    }

    public void showDefaultProgress() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11073)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11073);
            return;
        }
        // The cancel flag is true, so the back key closes this dialog, but touching outside does
        // not, and no cancel callback is attached.
        showProgressDialog(true, MTProgressDialog.ProcessType.DEFAULT);
    }

    public void showProgressWithCancel(DialogInterface.OnCancelListener listener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 11074)) {
            PatchProxy.accessDispatchVoid(new Object[]{listener}, this, changeQuickRedirect, false, 11074);
            return;
        }
        showCancelableProgress(true, MTProgressDialog.ProcessType.DEFAULT, listener);
    }

    public void showProgressOfType(MTProgressDialog.ProcessType type) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 11075)) {
            PatchProxy.accessDispatchVoid(new Object[]{type}, this, changeQuickRedirect, false, 11075);
            return;
        }
        showProgressDialog(true, type);
    }

    public void showPayProgress(boolean isHelloPay) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{isHelloPay}, this, changeQuickRedirect, false, 11076)) {
            PatchProxy.accessDispatchVoid(new Object[]{isHelloPay}, this, changeQuickRedirect, false, 11076);
            return;
        }
        // Picks the dialog style from the flag; both branches show a back-cancelable dialog with
        // no listener.
        if (isHelloPay) {
            showProgressOfType(MTProgressDialog.ProcessType.HELLO_PAY);
        } else {
            showProgressOfType(MTProgressDialog.ProcessType.COMMON_PAY);
        }
    }

    public void showCancelableProgress(boolean cancel, MTProgressDialog.ProcessType type, DialogInterface.OnCancelListener cancelListener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cancel, type, cancelListener}, this, changeQuickRedirect, false, 11077)) {
            PatchProxy.accessDispatchVoid(new Object[]{cancel, type, cancelListener}, this, changeQuickRedirect, false, 11077);
            return;
        }
        // Nothing is shown for an activity that is finishing or already marked destroyed.
        if (isFinishing() || isDestroyed) {
            return;
        }
        // If a dialog is already visible, this call does nothing, and the new type, cancel flag
        // and listener are not applied to it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new MTProgressDialog(this, type);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancel);
            progressDialog.show();
            progressDialog.setOnCancelListener(cancelListener);
        }
    }

    public void showProgressDialog(boolean cancel, MTProgressDialog.ProcessType type) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cancel, type}, this, changeQuickRedirect, false, 11078)) {
            PatchProxy.accessDispatchVoid(new Object[]{cancel, type}, this, changeQuickRedirect, false, 11078);
            return;
        }
        if (isFinishing() || isDestroyed) {
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new MTProgressDialog(this, type);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancel);
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11079)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11079);
            return;
        }
        // This returns early once the activity is finishing, so an open dialog is left as it is on
        // that path.
        if (isFinishing() || isDestroyed) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so that the next show call builds a fresh dialog of the requested type.
            progressDialog = null;
        }
    }

    public String getPageName() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11080)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11080);
        }
        // Defaults to the runtime class's simple name, so each subclass reports under its own name
        // unless it overrides this.
        return getClass().getSimpleName();
    }

    @Override
    public void finish() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11081)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11081);
            return;
        }
        // Runs before super.finish(), while isFinishing() is still false, so the early return in
        // dismissProgressDialog does not block the dismissal.
        dismissProgressDialog();
        super.finish();
    }

    public HashMap<String, Object> getAnalyseParams() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11082)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11082);
        }
        // A new map is built on each call and filled with the shared common parameters; subclasses
        // can override this to add page-specific keys.
        final HashMap<String, Object> params = new HashMap<>();
        CommonParams.addCommonParams(params);
        return params;
    }

    /**
     * True only when the content fragment counts as visible and isReportEnabled returns true. With
     * the default isReportEnabled, this is always false.
     */
    public boolean isReportable(final BaseActivity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 11083)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 11083);
        }
        if (!isContentFragmentVisible(activity)) {
            return false;
        }
        return isReportEnabled();
    }

    public boolean isReportEnabled() {
        return false;
    }

    private boolean isContentFragmentVisible(final BaseActivity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 11084)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 11084);
        }
        // Looks in the content container of the given activity, which need not be this one. With
        // no fragment there, the page counts as visible. A fragment that implements PageVisibility
        // decides for itself; otherwise its root view is checked.
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(PayResources.id.content);
        if (fragment != null) {
            if (fragment instanceof PageVisibility) {
                return ((PageVisibility) fragment).isPageVisible();
            }
            final View view = fragment.getView();
            return isViewInvisible(view);
        }
        return true;
    }

    private boolean isViewInvisible(final View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11085)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11085);
        }
        // True when the view is null or its visibility is VISIBLE or GONE; only INVISIBLE gives
        // false.
        return view == null || view.getVisibility() != View.INVISIBLE;
    }

    public MTProgressDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intent, requestCode}, this, changeQuickRedirect, false, 11086)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent, requestCode}, this, changeQuickRedirect, false, 11086);
            return;
        }
        super.startActivityForResult(intent, requestCode);
        // Zero for both animation ids turns off the transition for activities started through this
        // two-argument overload.
        overridePendingTransition(0, 0);
    }
}
