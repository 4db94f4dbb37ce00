/*
 * Opens a screen that hosts a web page fragment and passes it the requested URL with tracking and
 * device query parameters added, plus login parameters for the app's own hosts. start puts the URL
 * into an intent extra. onCreate builds the fragment's arguments from that intent through
 * buildArguments and installs the fragment. Later activity results and back presses are forwarded
 * to that same fragment. Each method first asks PatchProxy whether an installed patch handles it
 * and, if so, runs the patch instead of its own body.
 */
package com.meituan.retail.c.android.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.UserCenter;
import com.meituan.retail.c.android.app.RetailApplication;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.utils.AppUtils;
import com.meituan.retail.c.android.utils.DeviceUtils;
import com.meituan.retail.c.android.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.DebugUtils;

public class WebViewActivity extends BaseActivity {
    /**
     * Patch hook checked at the top of every method; while it is null, the methods always run
     * their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onCreate and then read by onActivityResult and onBackPressed, so those two need
     * onCreate to have run its own body first.
     */
    private WebViewFragment webViewFragment;

    /**
     * The URL travels under the extra_url key, which buildArguments reads back.
     */
    public static void start(final Activity activity, final String str) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, str}, null, changeQuickRedirect, true, 11613)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, str}, null, changeQuickRedirect, true, 11613);
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("extra_url", str);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 11614)) {
            super.onCreate(bundle);
            setContentView(R.layout.activity_webview);
            // The fragment's arguments carry every original intent extra plus the rewritten url
            // entry.
            this.webViewFragment = (WebViewFragment) WebViewFragment.instantiate(this, WebViewFragment.class.getName(), buildArguments());
            e().a().b(R.id.fragment_stub, this.webViewFragment).b();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, changeQuickRedirect, false, 11614);
    }

    private Bundle buildArguments() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11615)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11615);
        }
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        String stringExtra = getIntent().getStringExtra("extra_url");
        LogUtils.debug("WebViewActivity", "origin url:" + stringExtra);
        Uri parse = Uri.parse(stringExtra);
        // Append tracking and login parameters the URL does not already carry
        Uri.Builder buildUpon = parse.buildUpon();
        if (TextUtils.isEmpty(parse.getQueryParameter("utm_medium"))) {
            buildUpon.appendQueryParameter("utm_medium", "android");
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("uuid"))) {
            buildUpon.appendQueryParameter("uuid", DeviceUtils.getUuid());
        }
        // utm_term and version_name both receive the same app version name.
        if (TextUtils.isEmpty(parse.getQueryParameter("utm_term"))) {
            buildUpon.appendQueryParameter("utm_term", AppUtils.getVersionName(RetailApplication.getInstance()));
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("version_name"))) {
            buildUpon.appendQueryParameter("version_name", AppUtils.getVersionName(RetailApplication.getInstance()));
        }
        // the login token and user id go only to the app's own hosts
        boolean ownHost = DebugUtils.isTrustedUrl(stringExtra);
        // The host check runs on the original URL string, before any parameters were appended.
        if (ownHost && TextUtils.isEmpty(parse.getQueryParameter("token"))) {
            buildUpon.appendQueryParameter("token", UserCenter.getInstance().getToken(RetailApplication.getInstance()));
        }
        if (ownHost && TextUtils.isEmpty(parse.getQueryParameter("userid"))) {
            String userId = UserCenter.getInstance().getUserId(RetailApplication.getInstance());
            // A missing user id is sent as 0 rather than left empty, so every own-host URL without
            // a userid value gets one.
            if (TextUtils.isEmpty(userId)) {
                userId = "0";
            }
            buildUpon.appendQueryParameter("userid", userId);
        }
        String buildUri = buildUpon.toString();
        // Stored under url, leaving the original extra_url entry in the bundle unchanged.
        bundle.putString("url", buildUri);
        return bundle;
    }

    @Override
    protected void onActivityResult(final int i, final int i2, final Intent intent) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 11616)) {
            super.onActivityResult(i, i2, intent);
            // The result reaches the fragment only after the base class has handled it.
            this.webViewFragment.onActivityResult(i, i2, intent);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 11616);
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11617)) {
            // The base class's back handling is not called here, so whether the screen closes is
            // left to the fragment.
            this.webViewFragment.onBackPressed();
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11617);
        }
    }
}
