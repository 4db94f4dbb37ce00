/*
 * Opens a web page inside a host activity. The static start methods put the page address in the
 * "extra_url" intent extra and launch the activity. onCreate finishes at once when that extra is
 * empty; otherwise it builds the fragment's arguments through resetConfiguration and places a
 * WebFragment in the layout's fragment stub. The webFragment field is set only on that path and
 * then receives back presses and activity results. Every method first asks the patch redirect
 * whether it handles the call and, if so, dispatches there and skips its own body.
 */
package com.meituan.retail.elephant.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.core.android.ui.base.BaseActivity;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.elephant.R;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.DebugUtils;

public class CommonWebActivity extends BaseActivity {
    /**
     * Static hook checked at the top of every method; when PatchProxy.isSupport returns true for a
     * call, accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until onCreate sees a non-empty url, and stays null when the activity finishes at once.
     */
    private WebFragment webFragment;

    /**
     * Launches directly from the given Activity; an empty or null url returns without launching
     * anything.
     */
    public static void start(final Activity activity, @NonNull final String url) {
        Object[] objArr = {activity, url};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8dee4f495b10278f376962fd75d10397", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8dee4f495b10278f376962fd75d10397");
            return;
        }
        // Only this entry point checks for an empty url; the other two leave it to onCreate, which
        // finishes on an empty url.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Intent intent = new Intent(activity, (Class<?>) CommonWebActivity.class);
        intent.putExtra("extra_url", url);
        activity.startActivity(intent);
    }

    /**
     * Unlike start, this takes any Context and goes through NavigationHelper; a launch failure is
     * logged at debug level and swallowed, so callers get no signal.
     */
    public static void startInContext(@NonNull Context context, @NonNull String url) {
        Object[] objArr = {context, url};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ed9db917aececeeb0f4b4ef720c930d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ed9db917aececeeb0f4b4ef720c930d8");
            return;
        }
        Intent intent = new Intent(context, (Class<?>) CommonWebActivity.class);
        intent.putExtra("extra_url", url);
        try {
            NavigationHelper.startIntent(context, intent);
        } catch (Exception e) {
            Logger2.debugFormat("CommonWebActivity", e.toString(), new Object[0]);
        }
    }

    /**
     * The bundle's entries are added after extra_url, so a bundle holding its own "extra_url" key
     * overrides the url argument.
     */
    public static void startWithBundle(@NonNull Context context, @NonNull String url, Bundle bundle) {
        Object[] objArr = {context, url, bundle};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8150b7c8df4e43eaceb6b091d294494b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8150b7c8df4e43eaceb6b091d294494b");
            return;
        }
        Intent intent = new Intent(context, (Class<?>) CommonWebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtras(bundle);
        try {
            NavigationHelper.startIntent(context, intent);
        } catch (Exception e) {
            Logger2.debugFormat("CommonWebActivity", e.toString(), new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf8aa8e99c24178451a6c013c9af2be5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf8aa8e99c24178451a6c013c9af2be5");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maicai_platform_activity_webview);
        // Remote debugging of web content is switched on only when the feature flag is on and the
        // platform is API 19 or newer, where this static call exists.
        if (AppDelegate.isFeatureEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (TextUtils.isEmpty(getIntent().getStringExtra("extra_url"))) {
            finish();
        } else {
            // The arguments hold every original extra plus "url" with the added query parameters.
            webFragment = (WebFragment) WebFragment.instantiate(this, WebFragment.class.getName(), resetConfiguration());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, webFragment).commit();
        }
    }

    // Copies the intent extras and appends the common query parameters to the page url.
    private Bundle resetConfiguration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e38345a27804bd46e8a4d3f8c36ebf91", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e38345a27804bd46e8a4d3f8c36ebf91");
        }
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        // Returns an empty bundle when there are no extras, so the fragment then gets no "url"
        // argument at all.
        if (intent == null || intent.getExtras() == null) {
            return bundle;
        }
        bundle.putAll(intent.getExtras());
        String url = intent.getStringExtra("extra_url");
        Logger2.info("CommonWebActivity", "origin url:" + url);
        Uri oldUri = Uri.parse(url);
        Uri.Builder newUriBuilder = oldUri.buildUpon();
        // Each parameter is appended only when the original query lacks it or has it empty, so
        // values given by the caller win. For example, a url with uuid=abc keeps abc, while
        // utm_medium, xuuid, utm_term and version_name are still appended.
        if (TextUtils.isEmpty(oldUri.getQueryParameter("utm_medium"))) {
            newUriBuilder.appendQueryParameter("utm_medium", InitDelegateHub.getInstance().getAppSecret());
        }
        if (TextUtils.isEmpty(oldUri.getQueryParameter("uuid"))) {
            newUriBuilder.appendQueryParameter("uuid", UuidProvider.getNullableUuid());
        }
        if (TextUtils.isEmpty(oldUri.getQueryParameter("xuuid"))) {
            newUriBuilder.appendQueryParameter("xuuid", UuidProvider.getLocalId());
        }
        if (TextUtils.isEmpty(oldUri.getQueryParameter("utm_term"))) {
            // utm_term and version_name both carry the app version.
            newUriBuilder.appendQueryParameter("utm_term", InitDelegateHub.getInstance().getAppVersion());
        }
        if (TextUtils.isEmpty(oldUri.getQueryParameter("version_name"))) {
            newUriBuilder.appendQueryParameter("version_name", InitDelegateHub.getInstance().getAppVersion());
        }
        // the account's token and id go only to the app's own hosts
        if (DebugUtils.isTrustedUrl(url) && TextUtils.isEmpty(oldUri.getQueryParameter("token")) && TextUtils.isEmpty(oldUri.getQueryParameter("userid"))) {
            if (RetailAccountManager.getInstance().isLogin()) {
                newUriBuilder.appendQueryParameter("userid", RetailAccountManager.getInstance().getUserIdAsString());
                newUriBuilder.appendQueryParameter("token", RetailAccountManager.getInstance().getToken());
            } else {
                newUriBuilder.appendQueryParameter("userid", "0");
                newUriBuilder.appendQueryParameter("token", "null");
            }
        }
        // WebConfig appends its own parameters after these; it is given both the builder and the
        // original uri.
        WebConfig.getInstance().appendParameters(newUriBuilder, oldUri);
        String parameterizedUrl = newUriBuilder.toString();
        // The query carries the user token, so it is left out of the log.
        Logger2.info("CommonWebActivity", "parameterized url:" + Uri.parse(parameterizedUrl).buildUpon().clearQuery().build());
        // Stored under "url", beside the unchanged "extra_url" copied from the extras.
        bundle.putString("url", parameterizedUrl);
        return bundle;
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ff66e9d88068a750f9209fc57c5d8589", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ff66e9d88068a750f9209fc57c5d8589");
        } else {
            // Back presses go wholly to the fragment; super.onBackPressed is not called here, so
            // closing the activity depends on the fragment.
            this.webFragment.c();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5c5f68e4fe3a14cd19f2e901280289d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5c5f68e4fe3a14cd19f2e901280289d5");
            return;
        }
        // The result goes to super first and then to the fragment; the fragment step is skipped
        // when onCreate finished without creating one.
        super.onActivityResult(requestCode, resultCode, data);
        if (this.webFragment != null) {
            this.webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isIdentifyDisabled() {
        // Overrides the BaseActivity flag with a constant true.
        return true;
    }
}
