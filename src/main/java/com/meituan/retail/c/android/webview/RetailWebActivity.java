/*
 * Shows a web page inside a RetailWebFragment. The static start methods put the URL and a JS
 * handler flag into an Intent. onCreate closes the screen at once when the URL extra is empty.
 * Otherwise buildFragmentArguments copies every extra and adds tracking, device, version, account
 * and store parameters to the URL's query that it does not already have. The fragment is then
 * placed in the fragment_stub container, and back presses and activity results are handed to it.
 */
package com.meituan.retail.c.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.core.android.ui.base.BaseActivity;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.sankuai.meituan.android.knb.DebugUtils;

public class RetailWebActivity extends BaseActivity {
    public static final String TAG = "RetailWebActivity";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_XUUID = "xuuid";
    public static final String EXTRA_JS_HANDLER_FLAG = "extra_js_handler_flag";

    private RetailWebFragment webFragment;

    /**
     * Same as start, but the caller chooses the JS handler flag. An empty URL starts nothing.
     */
    public static void startWithFlag(Activity activity, @NonNull String url, int jsHandlerFlag) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, RetailWebActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_JS_HANDLER_FLAG, jsHandlerFlag);
            activity.startActivity(intent);
        }
    }

    public static void start(Activity activity, @NonNull String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, RetailWebActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_JS_HANDLER_FLAG, 1);
            activity.startActivity(intent);
        }
    }

    /**
     * Unlike start, there is no check for an empty URL here, because onCreate closes the screen
     * when the URL is empty. Any exception thrown while launching is only logged.
     */
    public static void startFromContext(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(context, RetailWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_JS_HANDLER_FLAG, 1);
        try {
            RouterUtils.startActivity(context, intent);
        } catch (Exception e) {
            LogUtils2.log(TAG, e.toString());
        }
    }

    public static void startWithBundle(@NonNull Context context, @NonNull String url, Bundle bundle) {
        Intent intent = new Intent(context, RetailWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // The bundle is copied after the URL, so an "extra_url" key in it replaces the url
        // argument. The flag is written afterwards, so it is always 1.
        intent.putExtras(bundle);
        intent.putExtra(EXTRA_JS_HANDLER_FLAG, 1);
        try {
            RouterUtils.startActivity(context, intent);
        } catch (Exception e) {
            LogUtils2.log(TAG, e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // This check runs before the fragment exists, so webFragment stays null on this path.
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_URL))) {
            finish();
            return;
        }

        webFragment = (RetailWebFragment) RetailWebFragment.instantiate(this,
                RetailWebFragment.class.getName(), buildFragmentArguments());

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, webFragment).commit();
    }

    private Bundle buildFragmentArguments() {
        Bundle args = new Bundle();
        Intent intent = getIntent();

        // The original URL stays in the copied extras under EXTRA_URL, and the parameterized one
        // is stored separately under "url".
        if (intent != null && intent.getExtras() != null) {
            args.putAll(intent.getExtras());
            //加上选定poi点，和配送方式的poi的stockPois
            String url = intent.getStringExtra(EXTRA_URL);
            LogUtils2.log(TAG, "origin url:" + url);
            Uri uri = Uri.parse(url);

            Uri.Builder builder = uri.buildUpon();
            // A parameter is added only when the query lacks it or its first value is empty, so
            // values the caller supplies win. An existing empty value is kept, and a second entry
            // is appended after it.
            if (TextUtils.isEmpty(uri.getQueryParameter("utm_medium"))) {
                builder.appendQueryParameter("utm_medium", "android");
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("uuid"))) {
                builder.appendQueryParameter("uuid", UuidProvider.getNullableUuid());
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("xuuid"))) {
                builder.appendQueryParameter("xuuid", UuidProvider.getLocalId());
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("utm_term"))) {
                builder.appendQueryParameter("utm_term", AppInfoUtils.getVersionName(AppContext.getContext()));
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("version_name"))) {
                builder.appendQueryParameter("version_name", AppInfoUtils.getVersionName(AppContext.getContext()));
            }
            // the account's token and id go only to the app's own hosts
            boolean ownHost = DebugUtils.isTrustedUrl(url);
            if (ownHost && TextUtils.isEmpty(uri.getQueryParameter("token"))) {
                builder.appendQueryParameter("token", RetailAccountManager.getInstance().getToken());
            }
            if (ownHost && TextUtils.isEmpty(uri.getQueryParameter("userid"))) {
                String userId = RetailAccountManager.getInstance().getUserIdAsString();
                // A logged-out or unknown user is sent as userid=0 instead of an empty value.
                builder.appendQueryParameter("userid", TextUtils.isEmpty(userId) ? String.valueOf("0") : userId);
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("poi"))) {
                // The store id is turned into a string by concatenation, whatever numeric value
                // PoiManager returns.
                builder.appendQueryParameter("poi", PoiManager.getInstance().getPoiId() + "");
            }
            String urlWithParams = builder.toString();
            // stockPois is added by plain string concatenation, outside the builder, so its value
            // is not URL-encoded. The separator depends on whether a "?" is already present, for
            // example "p?a=1" becomes "p?a=1&stockPois=".
            urlWithParams += urlWithParams.contains("?") ? "&stockPois=" : "?stockPois=";
            // If no store is selected, or the selected store has no stockPois, the key is still
            // sent, but with an empty value.
            urlWithParams += PoiManager.getInstance().isSelected()
                    && !TextUtils.isEmpty(PoiManager.getInstance().getCurrentPoi().getStockPois())
                    ? PoiManager.getInstance().getCurrentPoi().getStockPois() : "";
            // the query carries the account token, so it is left out of the log
            LogUtils2.log(TAG, "parameterized url:" + Uri.parse(urlWithParams).buildUpon().clearQuery().build());

            args.putString("url", urlWithParams);
        }

        return args;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment alone decides whether the screen closes.
        webFragment.handleBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // webFragment is null when onCreate finished early because the URL was empty.
        if (webFragment != null){
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
