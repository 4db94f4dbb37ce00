/*
 * Hosts one WebViewFragment on a full-screen page and hands it the page to load. The static
 * starters put a non-empty url into the intent extras and limit the intent to this app's package.
 * onCreate either reuses the fragment the system restored into R.id.content or builds a new one
 * from buildArguments, which merges the intent extras with values parsed from the intent's data
 * Uri query. Activity results, permission results and back presses are all passed to that
 * fragment, so the fragment field must be set in onCreate before any of them arrive.
 */
package com.meituan.android.paycommon.lib.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLDecoder;

public class WebViewActivity extends PayBaseActivity {
    /**
     * When a ChangeQuickRedirect is installed and PatchProxy reports support for a method's id,
     * each method below passes its arguments to PatchProxy and returns without running its own
     * body; otherwise the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebViewFragment fragment;

    /**
     * A null or empty url starts nothing. The url is stored under the "url" extra, which
     * buildArguments later copies into the fragment's arguments.
     */
    public static void startWebView(Context context, String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, url}, null, changeQuickRedirect, true, 10936)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, url}, null, changeQuickRedirect, true, 10936);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("url", url);
            // The intent already names its class; setPackage further limits resolution to this
            // application's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Works like startWebView, but the result comes back to activity.onActivityResult with
     * requestCode; an empty url starts nothing, so no result is ever delivered for it.
     */
    public static void startWebViewForResult(Activity activity, String url, int requestCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, url, new Integer(requestCode)}, null, changeQuickRedirect, true, 10937)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, url, new Integer(requestCode)}, null, changeQuickRedirect, true, 10937);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("url", url);
            intent.setPackage(activity.getPackageName());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10938)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10938);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycommon__activity_base_fragment);
        getSupportActionBar().hide();
        // After a configuration change or process restore, the framework re-adds the old fragment
        // to R.id.content itself; reusing it here keeps a second WebViewFragment from being
        // stacked on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        if (savedInstanceState != null && restored instanceof WebViewFragment) {
            this.fragment = (WebViewFragment) restored;
        } else {
            // A fresh start, or a container holding something other than a WebViewFragment, gets a
            // new fragment built from the merged arguments.
            this.fragment = createFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, this.fragment).commit();
        }
    }

    protected WebViewFragment createFragment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10939)) {
            return (WebViewFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10939);
        }
        // Fragment.instantiate creates the fragment by class name and attaches the merged bundle
        // as its arguments; subclasses can override buildArguments or this method to change what
        // the fragment receives.
        return (WebViewFragment)Fragment.instantiate(this, WebViewFragment.class.getName(), buildArguments());
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10940)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10940);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its requestCode, also goes to the fragment; this relies on
        // fragment having been set in onCreate.
        this.fragment.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10941)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10941);
            return;
        }
        // super.onBackPressed is not called, so whether the page goes back or the activity closes
        // is left entirely to the fragment.
        this.fragment.onBackPressed();
    }

    /**
     * Values parsed from the data Uri are written after the extras, so a key present in both ends
     * up with the Uri's value.
     */
    protected Bundle buildArguments() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10942)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10942);
        }
        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                // The query is read still percent-encoded, so a nested url's own ? and & stay
                // inside it until it is decoded below.
                String query = uri.getEncodedQuery();
                if (!TextUtils.isEmpty(query)) {
                    int urlAppenderIndex = query.indexOf("url=");
                    int paramsIndex = query.indexOf("?");
                    if (urlAppenderIndex == 0 && paramsIndex > urlAppenderIndex) {
                        bundle.putString("url", URLDecoder.decode(query.substring("url=".length())));
                    } else {
                        if (urlAppenderIndex > 0 && paramsIndex > urlAppenderIndex) {
                            bundle.putString("url", URLDecoder.decode(query.substring("url=".length() + urlAppenderIndex)));
                            query = query.substring(0, urlAppenderIndex);
                        }
                        // Each name=value pair becomes a string argument, still percent-encoded; a
                        // pair with no value such as "flag" is skipped, and "a=b=c" stores only
                        // "b". A url= pair with no ? after it lands here and is stored undecoded.
                        String[] paramsChunks = query.split("&");
                        for (String paramsChunk : paramsChunks) {
                            String[] param = paramsChunk.split("=");
                            if (param.length > 1) {
                                bundle.putString(param[0], param[1]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return bundle;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 10943)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 10943);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class handles the result first, then the fragment receives the same request
        // code and arrays.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
