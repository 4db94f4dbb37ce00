/*
 * Hosts a web page inside a support-library fragment. onCreate builds a BaseWebPage from
 * DefaultDelegateFactory with the host activity, the launch arguments and a title bar style, and
 * onCreateView returns the view that this page inflates. The overridden lifecycle callbacks,
 * activity results and permission results are then passed to the same page object, so the fragment
 * keeps no page state beyond its two url fields. Callers change pages through loadUrl or setUrl
 * and navigate with goBack, which steps back through the web view history before it closes the
 * activity. Except for the last four methods, each method first defers to PatchProxy when a
 * replacement is registered on changeQuickRedirect.
 */
package com.meituan.android.neohybrid.view;

import android.content.Intent;
import android.meituan.com.neohybrid.R;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.meituan.android.neohybrid.hybrid.HybridUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.BaseWebPage;
import com.sankuai.meituan.android.knb.DefaultDelegateFactory;

public class HybridFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate only when HybridUtils.isNull reports it missing, so a page assigned
     * beforehand is kept. setUrl, refresh and the lifecycle forwards all dereference it, so they
     * need onCreate to have run first.
     */
    protected BaseWebPage hybrid;
    /**
     * The last url that setUrl handed to the page, used only to skip a repeated request.
     */
    protected String url;
    /** The page this fragment was asked to load (loadUrl), which its load events are matched against. */
    protected String pageUrl;

    /**
     * An empty string or the url already stored is ignored, so calling setUrl("x") twice passes x
     * to the page once. The stored url changes only when a url is actually passed on.
     */
    public void setUrl(String str) {
        Object[] objArr = {str};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6a9905ce82c006a8f95226a9fb2c86f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6a9905ce82c006a8f95226a9fb2c86f1");
        } else if (TextUtils.isEmpty(str) || TextUtils.equals(this.url, str)) {
        } else {
            this.url = str;
            this.hybrid.i().a(this.url);
        }
    }

    /**
     * Forwards to the page without consulting url, so it needs only the page built in onCreate.
     */
    public void refresh() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "baa6717b4c9348e5c669be439653c2ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "baa6717b4c9348e5c669be439653c2ed");
        } else {
            this.hybrid.g();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "de980b688fbe65ad15ecc41157530d38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de980b688fbe65ad15ecc41157530d38");
            return;
        }
        // super runs first and the page is built at most once; it receives getActivity(), which
        // the framework has already attached by the time it calls onCreate.
        super.onCreate(bundle);
        if (HybridUtils.isNull(this.hybrid)) {
            this.hybrid = DefaultDelegateFactory.a(0);
            this.hybrid.a(getActivity(), getLaunchArgs());
            this.hybrid.h().a(createTitleBarStyle());
        }
    }

    /**
     * Supplies the bundle given to the page when it is created, by default the fragment's
     * arguments, which may be null. Because onCreate reads the bundle through this method, a
     * subclass can override it to pass other values.
     */
    public Bundle getLaunchArgs() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3affdba35089097fedd947268551886b", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3affdba35089097fedd947268551886b");
        }
        return getArguments();
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a84b85439c6b85032d12ca9d15d3d52d", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a84b85439c6b85032d12ca9d15d3d52d");
        }
        return this.hybrid.a(layoutInflater, viewGroup);
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a530242e5cb72a565a2e15e7e3aa4e6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a530242e5cb72a565a2e15e7e3aa4e6b");
            return;
        }
        super.onViewCreated(view, bundle);
        this.hybrid.i().a(-1);
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityCreated(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b71dacc5d8eedf4ea0ac0c57adb87f1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b71dacc5d8eedf4ea0ac0c57adb87f1c");
            return;
        }
        // The saved-state bundle may be null on a first creation and is passed on as it is.
        super.onActivityCreated(bundle);
        this.hybrid.b(bundle);
    }

    @Override // android.support.v4.app.Fragment
    public void onStart() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c37b675cab58956ddd6e53ffb17fba5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c37b675cab58956ddd6e53ffb17fba5a");
            return;
        }
        // Here and in the lifecycle overrides below, super runs before the page is notified.
        super.onStart();
        this.hybrid.b();
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f8e00aca83b15122ed63e0aa90297f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f8e00aca83b15122ed63e0aa90297f3");
            return;
        }
        super.onResume();
        this.hybrid.c();
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "622eb34ba4f3bd30c3872dcb810b6942", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "622eb34ba4f3bd30c3872dcb810b6942");
            return;
        }
        super.onPause();
        this.hybrid.d();
    }

    @Override // android.support.v4.app.Fragment
    public void onStop() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "81ea9f11d27c59624cd99d5fea7c4ec5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "81ea9f11d27c59624cd99d5fea7c4ec5");
            return;
        }
        super.onStop();
        this.hybrid.f();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1c5c8bcfad9eaf0c3dce35cff239083f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1c5c8bcfad9eaf0c3dce35cff239083f");
            return;
        }
        super.onDestroy();
        this.hybrid.e();
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0711d88f80a30b2b0ee7d66b8af2ee39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0711d88f80a30b2b0ee7d66b8af2ee39");
        } else {
            // The request code, result code and data go to the page unchanged.
            this.hybrid.a(i, i2, intent);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        Object[] objArr = {new Integer(i), strArr, iArr};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5911293492b279807dee2b1c189e88e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5911293492b279807dee2b1c189e88e1");
        } else {
            // The request code, permission names and grant results go to the page unchanged.
            this.hybrid.a(i, strArr, iArr);
        }
    }

    /**
     * Builds a new TitleBarStyle on each call from this module's icons, a horizontal progress
     * drawable and a network error layout; it reads no fragment state.
     */
    public static com.dianping.titans.ui.TitleBarStyle createTitleBarStyle() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5b67bb544c9452b8226f177c219d99ab", 4611686018427387904L)) {
            return (com.dianping.titans.ui.TitleBarStyle) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5b67bb544c9452b8226f177c219d99ab");
        }
        com.dianping.titans.ui.TitleBarStyle titleBarConfig = new com.dianping.titans.ui.TitleBarStyle();
        titleBarConfig.a(R.drawable.neohybrid__ic_home_as_up_indicator);
        titleBarConfig.d(R.drawable.neohybrid__ic_web_back_text);
        titleBarConfig.e(R.drawable.neohybrid__ic_web_close);
        titleBarConfig.b(R.drawable.neohybrid__share_icon);
        titleBarConfig.f(R.drawable.neohybrid__horizontal_progress);
        titleBarConfig.g(R.layout.neohybrid__network_error);
        return titleBarConfig;
    }

    public boolean isSameUrl(String str, String str2) {
        Object[] objArr = {str, str2};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "413889331ca6c6573e33cc323c1ea6d1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "413889331ca6c6573e33cc323c1ea6d1")).booleanValue();
        }
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            try {
                Uri build = Uri.parse(str).buildUpon().build();
                Uri build2 = Uri.parse(str2).buildUpon().build();
                // TextUtils.equals treats two null hosts as equal, so strings without a host, such
                // as "abc" against "abc", are compared by path alone.
                if (TextUtils.equals(build.getPath(), build2.getPath())) {
                    return TextUtils.equals(build.getHost(), build2.getHost());
                }
                return false;
            } catch (Exception unused) {
                return false;
            }
        }
        return false;
    }

    public WebView getWebView() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "11345d7f51e2b42ad0ed64afd6ea137a", 4611686018427387904L)) {
            return (WebView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "11345d7f51e2b42ad0ed64afd6ea137a");
        }
        // Null until onCreate has built the page.
        BaseWebPage webPage = this.hybrid;
        if (webPage != null) {
            return webPage.j();
        }
        return null;
    }

    /** The hosted page as the web container's page, or null before onCreate. */
    public com.sankuai.meituan.android.knb.WebPage getWebPage() {
        // Also null when the page is some other kind of BaseWebPage, since instanceof is false for
        // it as well as for null.
        return this.hybrid instanceof com.sankuai.meituan.android.knb.WebPage ? (com.sankuai.meituan.android.knb.WebPage) this.hybrid : null;
    }

    /** Loads the page at url into the hosted web view. */
    public void loadUrl(String url) {
        // pageUrl is recorded before setUrl, so it is updated even when setUrl then ignores an
        // empty or repeated url. The two fields can therefore differ: after loadUrl(""), pageUrl
        // is empty while url keeps its old value.
        this.pageUrl = url;
        setUrl(url);
    }

    /** Back: the page's previous entry, or, when it has none, the host screen closes. */
    public void goBack() {
        // A null web view, as before onCreate, also leads to finishing the activity.
        WebView webView = getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * The page object itself, which is null before onCreate.
     */
    public BaseWebPage getHybrid() {
        return this.hybrid;
    }
}
