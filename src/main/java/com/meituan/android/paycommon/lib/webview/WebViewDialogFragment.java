/*
 * Web fragment for the dialog activity. It swaps the base back button's icon for a left arrow and
 * its click action for a CloseClickListener, so tapping it finishes the hosting activity. The back
 * button click and onBackPressed both end in closeActivity, which finishes the activity only while
 * the fragment is attached. Each method first checks the Robust patch hook and dispatches to a
 * patch when one supports the call.
 */
package com.meituan.android.paycommon.lib.webview;

import android.os.Bundle;
import android.view.View;

import com.meituan.android.paybase.webview.BaseWebFragment;
import com.meituan.android.paycommon.lib.PayCommonResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewDialogFragment extends BaseWebFragment {
    public static ChangeQuickRedirect quickRedirect;

    @Override // com.meituan.android.paybase.webview.BaseWebFragment, android.support.v4.app.Fragment
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "118a30ffa0338c897b429b89a1ef60a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "118a30ffa0338c897b429b89a1ef60a1");
            return;
        }
        super.onCreate(bundle);
        // Called after super.onCreate, so whatever the base sets there runs first and these values
        // are applied on top.
        setupViews();
    }

    public void setupViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2cdc56837665033fb96b6fb206f5f55a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2cdc56837665033fb96b6fb206f5f55a");
            return;
        }
        this.backButtonIcon.set(PayCommonResources.DrawableResources.paycommon__webview_dialog_left_arrow);
        // The listener holds this fragment and later calls back through dismissOnClick.
        this.backButtonListener.set(CloseClickListener.create(this));
    }

    /**
     * Static, so CloseClickListener can reach the private closeActivity. A null fragment argument
     * throws NullPointerException.
     */
    public static void dismissOnClick(WebViewDialogFragment webViewDialogFragment, View view) {
        Object[] objArr = {webViewDialogFragment, view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3f3b1f1c4b7f17ec405f5043744e5195", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3f3b1f1c4b7f17ec405f5043744e5195");
        } else {
            webViewDialogFragment.closeActivity();
        }
    }

    @Override // com.meituan.android.paybase.webview.BaseWebFragment, android.support.v4.app.Fragment
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ff5e4e0f50612c96fd881b0370e7ee98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ff5e4e0f50612c96fd881b0370e7ee98");
            return;
        }
        // Apart from the patch hook, this only delegates to the base.
        super.onResume();
    }

    @Override // com.meituan.android.paybase.webview.BaseWebFragment
    public boolean onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b33ef60a892a6e9e030da5db78b492f3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b33ef60a892a6e9e030da5db78b492f3")).booleanValue();
        }
        // Finishes the hosting activity and then returns false.
        closeActivity();
        return false;
    }

    private void closeActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9af748a320b2d1f74bdd59ab781bd92f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9af748a320b2d1f74bdd59ab781bd92f");
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
