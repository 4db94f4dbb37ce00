/*
 * Base activity for the discount screens, adding a page-view report on resume, one progress dialog
 * shared by two show methods and a dismiss method, and a check of whether the content fragment is
 * hidden. showProgress and dismissProgress both require the activity to be neither finishing nor
 * destroyed and look at the dialog's current state, so repeated show calls don't stack dialogs.
 * Subclasses steer reporting by overriding shouldReportPage, getPageName and getPageParams; here
 * shouldReportPage returns false, so nothing is reported unless it is overridden.
 */
package com.sankuai.conch.discount.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.common.analytics.AnalyticsTracker;
import com.sankuai.conch.discount.common.view.progressdialog.ConchDiscountProgressDialog;
import com.sankuai.conch.discount.DiscountResources;

import java.util.HashMap;

/**
 * Description：优惠流程相关的base Activity
 */
public class ConchDiscountBaseActivity extends BaseActivity {

    /**
     * Static handle given to the PatchProxy checks in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The dialog currently shown, or null; reset to null after a dismiss, and protected so
     * subclasses can reach it.
     */
    protected ConchDiscountProgressDialog progressDialog;

    public ConchDiscountBaseActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7e528cb29e37cd6df39babaa6132dd91", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7e528cb29e37cd6df39babaa6132dd91", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // A dispatched call skips super.onCreate too, since it sits in the else branch.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "c45ddc678b6ad26569719d0ce76258f0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "c45ddc678b6ad26569719d0ce76258f0", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6f6087049f202ce1e4fffd6582b62a0f", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6f6087049f202ce1e4fffd6582b62a0f", new Class[]{}, Void.TYPE);
            return;
        }
        super.onResume();
        // Runs on every resume, so coming back to the page reports it again; the default page name
        // is the runtime class's simple name, e.g. "ConchDiscountActivity" when that subclass is
        // running.
        if (shouldReportPage()) {
            AnalyticsTracker.reportPageView(getPageName(), getPageParams());
        }
    }

    /**
     * Shows the dialog in its HELLO_PAY mode; does nothing if a dialog is already showing.
     */
    public void showHelloPayProgress() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "06ec1880a5b50b60e91b5606c4f1d491", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "06ec1880a5b50b60e91b5606c4f1d491", new Class[]{}, Void.TYPE);
        } else {
            showProgress(ConchDiscountProgressDialog.ProcessType.HELLO_PAY);
        }
    }

    /**
     * Same as showHelloPayProgress but with the CHRY mode.
     */
    public void showChryProgress() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "02674dca9742c1daf5cb4fffb4cb09ff", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "02674dca9742c1daf5cb4fffb4cb09ff", new Class[]{}, Void.TYPE);
        } else {
            showProgress(ConchDiscountProgressDialog.ProcessType.CHRY);
        }
    }

    /**
     * A new dialog is built only when the activity is alive and no dialog is showing, so a CHRY
     * request while a HELLO_PAY dialog is up keeps the HELLO_PAY one and shows nothing new;
     * activityDestroyed comes from the parent class.
     */
    private void showProgress(ConchDiscountProgressDialog.ProcessType processType) {
        if (PatchProxy.isSupport(new Object[]{processType}, this, changeQuickRedirect, false, "475d92c49337ba204527921347b8ec95", 4611686018427387904L, new Class[]{ConchDiscountProgressDialog.ProcessType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{processType}, this, changeQuickRedirect, false, "475d92c49337ba204527921347b8ec95", new Class[]{ConchDiscountProgressDialog.ProcessType.class}, Void.TYPE);
        } else if (!isFinishing() && !activityDestroyed && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = new ConchDiscountProgressDialog(this, processType);
            progressDialog.show();
        }
    }

    /**
     * Dismisses and clears the field only while a dialog is showing and the activity is alive; if
     * the activity is finishing, the dialog is neither dismissed nor cleared here.
     */
    public void dismissProgress() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d3cf36a331729d3a8aca596c218fbf6b", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d3cf36a331729d3a8aca596c218fbf6b", new Class[]{}, Void.TYPE);
        } else if (!isFinishing() && !activityDestroyed && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public String getPageName() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "289694b7e9a8365e79734d12d3451d5d", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "289694b7e9a8365e79734d12d3451d5d", new Class[0], String.class) : getClass().getSimpleName();
    }

    public HashMap<String, Object> getPageParams() {
        // A fresh empty map on each call, so a caller may fill it without affecting later calls.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbcea443cc9f7bbee3a6900e9d61f222", 4611686018427387904L, new Class[0], HashMap.class) ? (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbcea443cc9f7bbee3a6900e9d61f222", new Class[0], HashMap.class) : new HashMap<>();
    }

    /**
     * Off by default; a subclass must return true for onResume to report.
     */
    public boolean shouldReportPage() {
        return false;
    }

    /**
     * Needs both an empty content area and canShowProgress; as canShowProgress returns false, the
     * unpatched result is false, and the && still evaluates isActivityContentEmpty first.
     */
    public boolean isContentHidden(AppCompatActivity appCompatActivity) {
        return PatchProxy.isSupport(new Object[]{appCompatActivity}, this, changeQuickRedirect, false, "8f84b5782f95efea83c24c51761f75ca", 4611686018427387904L, new Class[]{AppCompatActivity.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{appCompatActivity}, this, changeQuickRedirect, false, "8f84b5782f95efea83c24c51761f75ca", new Class[]{AppCompatActivity.class}, Boolean.TYPE)).booleanValue() : isActivityContentEmpty(appCompatActivity) && canShowProgress();
    }

    /**
     * Fixed false; it is the second condition of isContentHidden.
     */
    private boolean canShowProgress() {
        return false;
    }

    private boolean isActivityContentEmpty(AppCompatActivity appCompatActivity) {
        // Content counts as empty when the content container holds no fragment or that fragment's
        // view is null or invisible; the fragment is looked up once for the null test and again
        // for its view.
        return !PatchProxy.isSupport(new Object[]{appCompatActivity}, this, changeQuickRedirect, false, "a99d23c0e07cbda93494c2b05bde3d11", 4611686018427387904L, new Class[]{AppCompatActivity.class}, Boolean.TYPE) ? (appCompatActivity.getSupportFragmentManager().findFragmentById(DiscountResources.IdRes2.content) == null || isViewEmpty(appCompatActivity.getSupportFragmentManager().findFragmentById(DiscountResources.IdRes2.content).getView())) : ((Boolean) PatchProxy.accessDispatch(new Object[]{appCompatActivity}, this, changeQuickRedirect, false, "a99d23c0e07cbda93494c2b05bde3d11", new Class[]{AppCompatActivity.class}, Boolean.TYPE)).booleanValue();
    }

    private boolean isViewEmpty(View view) {
        // Visibility 4 is View.INVISIBLE, so a view that is GONE (8) or VISIBLE (0) is not counted
        // as empty.
        return !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "78761d04aa93eeaacf5b90b2ef4738c5", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE) ? (view == null || view.getVisibility() == 4) : ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "78761d04aa93eeaacf5b90b2ef4738c5", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
    }

}
