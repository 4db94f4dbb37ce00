/*
 * Hosts a web page in a MailLoginWebFragment instead of the base activity's default fragment.
 * createWebFragment builds the fragment from getFragmentArguments, which passes the launching
 * intent's extras through unchanged. Each method first offers the call to PatchProxy and skips its
 * own body when the redirect handles it.
 */
package com.meituan.android.paycommon.lib.webview.specialcontainer.maillogin;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.android.paybase.webview.WebViewFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorUrlWebActivity extends WebViewActivity {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = new Object[]{bundle};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "103855f4e9477a3fe7c0512877316d16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "103855f4e9477a3fe7c0512877316d16");
            return;
        }
        super.onCreate(bundle);
    }

    @Override
    public WebViewFragment createWebFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dbb0847a7c032203b6c6f2eb8264bc26", 4611686018427387904L)) {
            return (WebViewFragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dbb0847a7c032203b6c6f2eb8264bc26");
        }
        // Fragment.instantiate creates the fragment by class name and attaches the extras bundle
        // as its arguments, so the fragment sees the same keys the activity was started with.
        return (MailLoginWebFragment) Fragment.instantiate(this, MailLoginWebFragment.class.getName(), getFragmentArguments());
    }

    @Override
    public Bundle getFragmentArguments() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "695ae3d11a7834e4e96f699a548aff91", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "695ae3d11a7834e4e96f699a548aff91");
        }
        // When the intent carries no extras, getExtras returns null and the fragment gets no
        // arguments.
        return getIntent().getExtras();
    }
}
