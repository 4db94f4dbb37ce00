/*
 * Hosts a web page in an activity: intent data is turned into a Bundle of arguments and handed to
 * a BaseWebPage delegate, and the delegate's inflated view is wrapped by an EnhanceModule whose
 * content view becomes the screen. Every lifecycle, result and permission callback calls super and
 * then forwards to the delegate. Closing takes two steps: finish() only asks the module to finish,
 * and the module's callback ends the activity through finishFromModule and superFinish. The module
 * is created lazily and cached in webModule, and both it and createActionBarView depend on knbView
 * and titleBar, which onCreate fills in. Each method runs its body only when PatchProxy.isSupport
 * returns false.
 */
package com.sankuai.ehwebview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.module.EnhanceModule;
import com.sankuai.ehwebview.module.WebModuleCallback;
import com.sankuai.ehwebview.util.UrlHelper;
import com.sankuai.ehwebview.view.ActionBarHost;
import com.sankuai.ehwebview.view.ActionBarView;
import com.sankuai.ehwebview.view.ActionBarViewImpl;
import com.sankuai.meituan.android.knb.BaseWebPage;
import com.sankuai.meituan.android.knb.DefaultDelegateFactory;

import java.net.URLDecoder;

public class EnhanceWebviewActivity extends AppCompatActivity implements ActionBarHost {
    /**
     * Static hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Bundle key under which parseIntentArguments stores the page URL; later writes under this key
     * replace earlier ones.
     */
    private static final String URL_KEY = "url";
    /**
     * Query prefix that marks a nested URL, which is taken together with everything after it,
     * including its own '?' and '&' parts.
     */
    private static final String URL_PARAM_PREFIX = "url=";

    private BaseWebPage knbDelegate;
    private com.dianping.titans.ui.TitleBarStyle titleBarConfig;
    private com.dianping.titans.widget.b_2 titleBar;
    private EnhanceModule webModule;
    private View knbView;
    private View contentView;

    public EnhanceWebviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dc7cae86d3f17a21ddd91dfcd986c101", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dc7cae86d3f17a21ddd91dfcd986c101", new Class[0], void.class);
        } else {
            // The delegate is assigned at construction rather than in onCreate, so every
            // forwarding callback below uses it without a null check.
            knbDelegate = DefaultDelegateFactory.a(1);
        }
    }

    // Closes the activity directly, bypassing the module-driven finish().
    public static void finishFromModule(EnhanceWebviewActivity activity) {
        // finish() on this class only calls requestFinish on the module, so the module callback
        // reaches the real close through this call. The activity argument is not checked for null.
        activity.superFinish();
    }

    public EnhanceModule getWebModule() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea94494c547b314dc968e60ce75b7444", 4611686018427387904L, new Class[0], EnhanceModule.class)) {
            return (EnhanceModule) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea94494c547b314dc968e60ce75b7444", new Class[0], EnhanceModule.class);
        }
        // Built once on first use and then cached. The module captures UrlHelper.wrap(knbView) at
        // that moment, so the first call must come after knbView is inflated in onCreate, or the
        // module is built from a null knbView.
        if (webModule == null) {
            webModule = EnhanceModuleFactory.create(this, UrlHelper.wrap(knbView), 2, this, new WebModuleCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean handleShare(String shareType, Bundle arguments) {
                    // Every share request is answered with false.
                    return false;
                }

                @Override
                public void finishActivity() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2f2b9f02e9d863bf8f1212bfedf8107c", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2f2b9f02e9d863bf8f1212bfedf8107c", new Class[0], void.class);
                    } else {
                        // EnhanceWebviewActivity.this is the outer activity, so the module's
                        // finish request closes this screen rather than acting on the callback
                        // object.
                        EnhanceWebviewActivity.finishFromModule(EnhanceWebviewActivity.this);
                    }
                }
            });
        }
        return webModule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "5fecf1e7db3e7e80fad5d0f640eb9a14", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "5fecf1e7db3e7e80fad5d0f640eb9a14", new Class[]{Bundle.class}, void.class);
        } else {
            super.onCreate(savedInstanceState);
            // Arguments are parsed and handed to the delegate first, before the title bar style
            // and settings are applied.
            Bundle arguments = parseIntentArguments();
            knbDelegate.a(this, arguments);
            initTitleBar();
            // initTitleBar must run before this line, because it creates the titleBarConfig passed
            // here.
            knbDelegate.h().a(titleBarConfig);
            knbDelegate.a(SettingItemData.getInstance().getKnbSetting());
            knbDelegate.a(SettingItemData.getInstance().getKnbExtension());
            // An anonymous object whose only method returns Config.KNB_PARAM is handed to the
            // delegate.
            knbDelegate.a(new com.sankuai.meituan.android.knb.e.e_2() {

                @Override
                public String a() {
                    return Config.KNB_PARAM;
                }
            });
            // The view is inflated with no parent. It is not shown directly; the web module wraps
            // it on the next line.
            knbView = knbDelegate.a(LayoutInflater.from(this), null);
            // This is the first getWebModule call, so the module is created here from the
            // just-inflated knbView, and its content view becomes the activity content.
            contentView = getWebModule().getContentView();
            setContentView(contentView);
            // Saved state reaches the delegate only after the content view is set, and starting
            // the module is the last step of creation.
            knbDelegate.b(savedInstanceState);
            getWebModule().start();
        }
    }

    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "64c59a0aae2ac208e01e22126919e575", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "64c59a0aae2ac208e01e22126919e575", new Class[0], void.class);
        } else {
            // Feeds the style the drawable and layout resources through its setters, then attaches
            // a new title bar widget with a white background.
            titleBarConfig = new com.dianping.titans.ui.TitleBarStyle();
            titleBarConfig.a(R.drawable.eh_ic_actionbar_back);
            titleBarConfig.d(R.drawable.eh_ic_actionbar_back);
            titleBarConfig.e(R.drawable.eh_ic_web_close);
            titleBarConfig.f(R.drawable.eh_horizontal_progress);
            titleBarConfig.g(R.layout.paybase__network_error);
            titleBarConfig.b(R.drawable.eh_ic_web_share);
            // Kept in a field because createActionBarView later hands this same widget to
            // ActionBarViewImpl.
            titleBar = new com.dianping.titans.widget.b_2(this);
            titleBar.setBackgroundResource(R.color.eh_white);
            titleBarConfig.a(titleBar);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "80b3cb946b8349503e14a9a0e7e0dd3f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "80b3cb946b8349503e14a9a0e7e0dd3f", new Class[0], void.class);
        } else {
            super.onStart();
            knbDelegate.b();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c04dde0f39b723e906cd09e5c6b4a93f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c04dde0f39b723e906cd09e5c6b4a93f", new Class[0], void.class);
        } else {
            super.onResume();
            knbDelegate.c();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6c1d9b1242cad781f05637bdd0efbdf7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6c1d9b1242cad781f05637bdd0efbdf7", new Class[0], void.class);
        } else {

            // Passing 0 for both animations suppresses the pending transition animation as the
            // screen is paused.
            overridePendingTransition(0, 0);
            super.onPause();
            knbDelegate.d();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e4600e33c610acf9ba87a4c76b2d7991", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e4600e33c610acf9ba87a4c76b2d7991", new Class[0], void.class);
        } else {
            super.onStop();
            knbDelegate.f();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a3903fd2ccd86b4b7b2da34f9fdc02d3", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a3903fd2ccd86b4b7b2da34f9fdc02d3", new Class[0], void.class);
        } else {
            super.onDestroy();
            // The delegate is told about destruction before the module is destroyed. If no module
            // exists yet, getWebModule builds one here only to destroy it.
            knbDelegate.e();
            getWebModule().destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "41252dec75de7c9d447bda189068447a", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "41252dec75de7c9d447bda189068447a", new Class[]{int.class, int.class, Intent.class}, void.class);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Results reach super first and then the delegate, with codes and data passed
            // unchanged.
            knbDelegate.a(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, "c514c879c431d65e8db76cbfa6a68dd7", 4611686018427387904L, new Class[]{int.class, String[].class, int[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, "c514c879c431d65e8db76cbfa6a68dd7", new Class[]{int.class, String[].class, int[].class}, void.class);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Permission results follow the same order: super first, then the delegate with the
            // same arrays.
            knbDelegate.a(requestCode, permissions, grantResults);
        }
    }

    public Bundle parseIntentArguments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "650d4ce7e71d9bab641177960f33a8b2", 4611686018427387904L, new Class[0], Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "650d4ce7e71d9bab641177960f33a8b2", new Class[0], Bundle.class);
        }

        // Starts from a copy of all intent extras, so values parsed from the URI below override
        // extras that use the same key.
        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }
        Uri intentUri = getIntent().getData();
        if (intentUri != null) {
            try {
                // The URI is rebuilt with http or https, as UrlHelper.isHttps() decides, keeping
                // authority, path, query and fragment, so any other scheme in the intent is
                // replaced.
                String scheme = UrlHelper.isHttps() ? "https" : "http";
                intentUri = new Uri.Builder().scheme(scheme)
                        .authority(intentUri.getAuthority()).path(intentUri.getPath())
                        .query(intentUri.getQuery()).fragment(intentUri.getFragment()).build();

                // The whole rebuilt URL, decoded, is stored under url as a default that the query
                // parsing below may replace.
                bundle.putSerializable(URL_KEY, URLDecoder.decode(intentUri.toString()));

                String query = intentUri.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    int urlIndex = query.indexOf(URL_PARAM_PREFIX);
                    int qIndex = query.indexOf("?");
                    if (urlIndex == 0 && qIndex > urlIndex) {
                        query = query.substring(URL_PARAM_PREFIX.length());
                        bundle.putString(URL_KEY, query);
                    } else {
                        if (urlIndex > 0 && qIndex > urlIndex) {
                            String queryUrl = query.substring(urlIndex + URL_PARAM_PREFIX.length());
                            bundle.putString(URL_KEY, queryUrl);

                            query = query.substring(0, urlIndex);
                        }
                        // Each remaining key=value pair is copied as a string. A pair with no
                        // value splits into one part and is skipped, and a value containing '='
                        // keeps only its text up to that sign. When url= has no '?' after it, it
                        // is handled here as an ordinary pair.
                        String[] queryParams = query.split("&");
                        for (String qbuf : queryParams) {
                            String[] qs = qbuf.split("=");
                            if (qs.length > 1) {
                                bundle.putString(qs[0], qs[1]);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure while rebuilding or parsing is printed and swallowed, and the bundle
                // is returned with whatever was stored before the failure.
                ex.printStackTrace();
            }
        }
        return bundle;
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "af528c9e1502b2815a79d0e3f3f1b67a", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "af528c9e1502b2815a79d0e3f3f1b67a", new Class[0], void.class);
        } else {
            // Does not close the activity itself: the module decides, and ends the activity
            // through the finishActivity callback, so every finish() call passes through the
            // module.
            getWebModule().requestFinish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the delegate, cast to WebPage, instead of the default activity back
        // handling.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e19757fb6c9dad12ef1e6d5986c3660e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e19757fb6c9dad12ef1e6d5986c3660e", new Class[0], void.class);
        } else {
            ((com.sankuai.meituan.android.knb.WebPage) knbDelegate).onBackPressed();
        }
    }

    @Override
    public ActionBarView createActionBarView() {
        // Each call builds a new ActionBarViewImpl from knbView and titleBar, so it gives a usable
        // view only after onCreate has set both.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "908aa1205a94882e0ec9f676b209bd03", 4611686018427387904L, new Class[0], ActionBarView.class) ? (ActionBarView) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "908aa1205a94882e0ec9f676b209bd03", new Class[0], ActionBarView.class) : new ActionBarViewImpl(this, knbView, titleBar);
    }

    private void superFinish() {
        // The only place that reaches the framework's finish(); finishFromModule calls it.
        super.finish();
    }
}
