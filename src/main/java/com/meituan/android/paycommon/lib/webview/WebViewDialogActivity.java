/*
 * Shows the web page as a dialog-like window. onCreate turns off the transition, makes the window
 * background transparent, applies a dialog theme and inflates the dialog layout. setupLayout then
 * sizes the root to a fraction of the display, rounds its corners, and attaches or reuses a
 * WebViewDialogFragment in the content container. createWebFragment makes sure that new fragments
 * are of the dialog type. Pressing back finishes the activity at once. Each overridden or added
 * method with a body checks the Robust patch hook first.
 */
package com.meituan.android.paycommon.lib.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paybase.webview.BaseWebFragment;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.android.paycommon.lib.PayCommonResources;
import com.meituan.android.paycommon.lib.widgets.CornersFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewDialogActivity extends WebViewActivity {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Empty body, so the base implementation is replaced and the content view comes from onCreate
     * instead.
     */
    @Override // com.meituan.android.paybase.webview.WebViewActivity
    public void initContentView() {
    }

    @Override // com.meituan.android.paybase.webview.WebViewActivity, android.support.v4.app.FragmentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c217ce2034a206656eee58ed79c84fdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c217ce2034a206656eee58ed79c84fdb");
            return;
        }
        super.onCreate(bundle);
        // Turns off the enter animation; onPause does the same for the exit.
        overridePendingTransition(0, 0);
        getWindow().setBackgroundDrawableResource(PayCommonResources.ColorResources.transparent);
        setTheme(PayCommonResources.StyleResources.paycommon__dialog_activity);
        // Must come before setupLayout, which looks up web_dialog_root and content in this layout.
        setContentView(PayCommonResources.LayoutResources.paycommon__web_dialog_activity);
        setupLayout();
    }

    public void setupLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "355fe0d4f5d751ea712ae3a97ea7df1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "355fe0d4f5d751ea712ae3a97ea7df1c");
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // The cast truncates. A 1080x1920 display gives width (int)(896.4) = 896 and height
        // (int)(1286.4) = 1286.
        int width = (int) (defaultDisplay.getWidth() * 0.83f);
        int height = (int) (defaultDisplay.getHeight() * 0.67f);
        View findViewById = findViewById(PayCommonResources.IdResources.web_dialog_root);
        // The existing layout params object is changed in place rather than replaced.
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        findViewById.invalidate();
        ((CornersFrameLayout) findViewById).setCorners(12.0f);
        // The fragment is created and committed here, so the content container must exist in the
        // layout first. One restored after recreation is reused instead of stacking a second.
        Fragment restored = getSupportFragmentManager().findFragmentById(PayCommonResources.IdResources.content);
        // instanceof is also false for null, so when no fragment is in the container a new one is
        // created and added.
        if (restored instanceof BaseWebFragment) {
            this.webFragment = (BaseWebFragment) restored;
        } else {
            this.webFragment = createWebFragment();
            getSupportFragmentManager().beginTransaction().add(PayCommonResources.IdResources.content, this.webFragment).commit();
        }
    }

    @Override // android.app.Activity
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "42f5850f34658730f8ff83fe12202ee8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "42f5850f34658730f8ff83fe12202ee8");
            return;
        }
        // Runs before super.onPause so the transition stays off while the activity leaves.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override // com.meituan.android.paybase.webview.WebViewActivity
    public BaseWebFragment createWebFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bfc7b581c912c1007de3aa70c1f16402", 4611686018427387904L)) {
            return (BaseWebFragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bfc7b581c912c1007de3aa70c1f16402");
        }
        // Builds the fragment by class name, with the base's web fragment arguments as its
        // arguments bundle.
        return (BaseWebFragment) Fragment.instantiate(this, WebViewDialogFragment.class.getName(), getWebFragmentArguments());
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "53de1ae12adbdc184f237b3763514fdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "53de1ae12adbdc184f237b3763514fdf");
        } else {
            // Finishes at once; the fragment's own onBackPressed is not called from here.
            finish();
        }
    }
}
