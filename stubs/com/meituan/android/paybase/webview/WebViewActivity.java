// Stand-in for the newer pay SDK's web screen base (com.meituan.android.paybase.webview): a pay
// screen that shows the web page its createWebFragment makes, with the intent's extras as arguments.
package com.meituan.android.paybase.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.R;

public class WebViewActivity extends PayBaseActivity {
    protected BaseWebFragment webFragment;

    /** Opens the URL in this web screen; the web fragment reads it from the "url" extra. */
    public static void open(android.content.Context context, String url) {
        if (context == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }

    /** Lays out the page; a screen with its own layout does this itself. */
    public void initContentView() {
        setContentView(R.layout.paycommon__activity_base_fragment);
        webFragment = createWebFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content, webFragment).commit();
    }

    public BaseWebFragment createWebFragment() {
        return (BaseWebFragment) Fragment.instantiate(this, WebViewFragment.class.getName(), getFragmentArguments());
    }

    public Bundle getFragmentArguments() {
        Bundle extras = getIntent().getExtras();
        return extras == null ? new Bundle() : new Bundle(extras);
    }

    public Bundle getWebFragmentArguments() {
        return getFragmentArguments();
    }

    @Override
    public void onBackPressed() {
        if (webFragment == null || !webFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
