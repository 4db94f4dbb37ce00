/*
 * Opens a web page inside a WebViewFragment hosted by this screen. The static starters put the URL
 * and a handler flag into the Intent. onCreate then copies all extras into the fragment arguments
 * and adds, under the key url, a copy of the URL. That copy carries tracking, device and version
 * query parameters, login parameters for some hosts, and a stockPois value. Back presses and
 * activity results are then passed to the fragment.
 */
package com.meituan.retail.c.android.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.user.UserSession;
import com.meituan.retail.android.utils.AppUtils;
import com.meituan.retail.android.utils.DeviceUtils;
import com.meituan.retail.android.utils.Logger;
import com.sankuai.meituan.android.knb.DebugUtils;

public class RetailWebActivity extends BaseActivity {
    public static final String TAG = "RetailWebActivity";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_JS_HANDLER_FLAG = "extra_js_handler_flag";
    /**
     * Set in onCreate; onBackPressed uses it without a null check, while onActivityResult checks
     * for null first.
     */
    private WebViewFragment webViewFragment;


    /**
     * 带有flag的发送到RetailWebActivity的请求
     * @param activity activity
     * @param url 可以在url后面拼接一些参数，例如userid=xxx或者token=xxx等
     * @param flag flag标志
     */
    public static void startWithFlag(Activity activity, String url, int flag) {
        // An empty or null URL makes this a no-op, so no screen opens.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, RetailWebActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_JS_HANDLER_FLAG, flag);
            activity.startActivity(intent);
        }
    }

    public static void start(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, RetailWebActivity.class);
            intent.putExtra(EXTRA_URL, url);
            // Same as startWithFlag with the flag fixed to 1.
            intent.putExtra(EXTRA_JS_HANDLER_FLAG, 1);
            activity.startActivity(intent);
        }
    }

    public static void startFromContext(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(context, RetailWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_JS_HANDLER_FLAG, 1);
        // Unlike the other starters there is no empty-URL check here, and any exception from
        // startActivity is only logged at debug level and then swallowed.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // finish() only marks the activity to close; the fragment setup below still runs in this
        // call.
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_URL))) {
            finish();
        }

        webViewFragment = (WebViewFragment)
                WebViewFragment.instantiate(this, WebViewFragment.class.getName(), createFragmentArguments());
        getSupportFragmentManager().beginTransaction()
                .b(R.id.fragment_stub, webViewFragment)
                .i();
    }

    private Bundle createFragmentArguments() {
        Bundle args = new Bundle();
        // Every Intent extra, including EXTRA_URL and EXTRA_JS_HANDLER_FLAG, is passed on to the
        // fragment; the rebuilt URL goes under the separate url key.
        args.putAll(getIntent().getExtras());

        String url = getIntent().getStringExtra(EXTRA_URL);
        Logger.d(TAG, "origin url:" + url);

        Uri originUri = Uri.parse(url);
        Uri.Builder builder = originUri.buildUpon();
        // Each parameter is added only when the original URL lacks it or has it empty; in the
        // empty case a second copy is appended, e.g. ?uuid= becomes ?uuid=&uuid= followed by the
        // device uuid.
        if (TextUtils.isEmpty(originUri.getQueryParameter("utm_medium"))) {
            builder.appendQueryParameter("utm_medium", "android");
        }
        if (TextUtils.isEmpty(originUri.getQueryParameter("uuid"))) {
            builder.appendQueryParameter("uuid", DeviceUtils.getUuid());
        }
        if (TextUtils.isEmpty(originUri.getQueryParameter("utm_term"))) {
            builder.appendQueryParameter("utm_term", AppUtils.getVersionName(RetailApplication.getInstance()));
        }
        if (TextUtils.isEmpty(originUri.getQueryParameter("version_name"))) {
            builder.appendQueryParameter("version_name", AppUtils.getVersionName(RetailApplication.getInstance()));
        }
        // 登录token和userid只拼给应用自己的域名
        boolean ownHost = DebugUtils.isTrustedUrl(url);
        // Both checks read the original URL, so a token or userid already in it is kept as given
        // and not replaced.
        if (ownHost && TextUtils.isEmpty(originUri.getQueryParameter("token"))) {
            builder.appendQueryParameter("token", UserSession.getInstance().getToken(RetailApplication.getInstance()));
        }
        if (ownHost && TextUtils.isEmpty(originUri.getQueryParameter("userid"))) {
            String userIdString = UserSession.getInstance().getUserId(RetailApplication.getInstance());
            // A missing user id is sent as the literal 0 rather than left out.
            builder.appendQueryParameter("userid", TextUtils.isEmpty(userIdString) ? "0" : userIdString);
        }

        // stockPois is added by plain string concatenation, without URL encoding, and the key is
        // always present: a built URL ending in version_name=1.0 gets &stockPois= and then the POI
        // list, or nothing after the equals sign when logged out or the list is empty.
        String tempUrl = builder.toString();
        StringBuilder sb = new StringBuilder(tempUrl);
        if (tempUrl.contains("?")){
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("stockPois=");
        if (AppSession.getInstance().isLogin() && !TextUtils.isEmpty(AppSession.getInstance().getPoi().stockPois)) {
            sb.append(AppSession.getInstance().getPoi().stockPois);
        }

        String parameterizedUrl = sb.toString();
        // 查询参数中带有token，日志里不输出查询参数
        Logger.d(TAG, "parameterized url:" + Uri.parse(parameterizedUrl).buildUpon().clearQuery().build());
        args.putString("url", parameterizedUrl);
        return args;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so this method itself never closes the activity.
        webViewFragment.handleBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewFragment != null) {
            // Every result, whatever its request code, is forwarded to the fragment once onCreate
            // has created it.
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
