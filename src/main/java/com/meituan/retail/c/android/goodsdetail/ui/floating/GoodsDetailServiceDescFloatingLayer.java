/*
 * Shows a service-description web page inside an inflated LinearLayout that also has a title view
 * and a cover view. After inflation, initViews sets up the KNB web page with a custom loading view
 * and a callback whose c method marks the page loaded and copies its title into titleView. loadUrl
 * shows the layer and, until a load has succeeded, builds a URL from the route config and the poi
 * and sku ids, which appendParams then extends with device, version, account and stock parameters.
 * Tapping the cover hides the layer, and release passes teardown to the web page.
 */
package com.meituan.retail.c.android.goodsdetail.ui.floating;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.common.DeviceIdManager;
import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.client.android.utils.RouteConfig;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.sankuai.meituan.android.knb.TitansXWebView;
import com.sankuai.meituan.android.knb.e.l;
import com.sankuai.meituan.android.knb.e.r;
import com.sankuai.meituan.android.knb.BaseWebPage;

public class GoodsDetailServiceDescFloatingLayer extends LinearLayout {

    public static final String CLASS_NAME = GoodsDetailServiceDescFloatingLayer.class.getSimpleName();

    private View coverView;

    private TextView titleView;

    private TitansXWebView webView;

    /**
     * Set when the c callback runs and cleared if reading the title throws; loadUrl skips loading
     * while it is true, so each layer fetches its page once unless that step failed.
     */
    private boolean loaded;

    public GoodsDetailServiceDescFloatingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        loaded = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the lookups and web setup must run here and
        // not in the constructor.
        initViews();
    }

    private void initViews() {
        coverView = findViewById(R.id.service_desc_cover);
        titleView = (TextView) findViewById(R.id.title);
        webView = (TitansXWebView) findViewById(R.id.wv_service_desc);
        final BaseWebPage knbWebCompat = webView.getmKnbWebCompat();
        if (knbWebCompat != null) {
            // Loading indicator: view_loading inflated with no parent, no image view, and an empty
            // AnimationDrawable.
            knbWebCompat.a(new l() {
                @Override
                public View a(LayoutInflater inflater) {
                    return inflater.inflate(R.layout.view_loading, null);
                }

                @Override
                public ImageView a() {
                    return null;
                }

                @Override
                public AnimationDrawable b() {
                    return new AnimationDrawable();
                }
            });
            // The title bar host's b method is called only when the page exposes one; the page
            // title is shown in titleView instead.
            BaseWebPage.TitleBarHost titleCallback = knbWebCompat.h();
            if (titleCallback != null) {
                titleCallback.b();
            }
            knbWebCompat.a(new r() {
                @Override
                public boolean b(String url) {
                    return true;
                }

                @Override
                public void a(String s, Bitmap bitmap) {

                }

                @Override
                public void c(String url) {
                    // Set before the title is read, so a callback on a page with no title still
                    // blocks later reloads.
                    loaded = true;
                    try {
                        if (knbWebCompat != null && knbWebCompat.j() != null && !TextUtils.isEmpty(knbWebCompat.j().getTitle())) {
                            titleView.setText(webView.getmKnbWebCompat().j().getTitle());
                            LogUtils2.debug("jdoe","onPageFinished:" + webView.getmKnbWebCompat().j().getTitle(), new Object[0]);
                        }
                    } catch (Exception e) {
                        // A failure while reading the title clears the flag, so the next loadUrl
                        // call loads the page again.
                        loaded = false;
                        LogUtils2.error(CLASS_NAME, "KNB error:" + e.toString());
                    }
                    LogUtils2.debug("jdoe","onPageFinished:", new Object[0]);
                }

                @Override
                public void a(int i, String s, String s1) {
                }

                @Override
                public void a(SslErrorHandler sslErrorHandler, SslError sslError) {

                }
            });
        }
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(false);
            }
        }
        // A tap on the cover only sets the layer GONE; the web view keeps its page, so the next
        // loadUrl call just shows it again.
        coverView.setOnClickListener(this::hideView);
    }

    private void hideView(View view) {
        if (this == null) {
            return;
        }
        setVisibility(View.GONE);
    }

    public void loadUrl(long poiId, long skuId) {
        setVisibility(View.VISIBLE);
        if (!loaded) { // only load once
            // Example: poiId 12 and skuId 34 give the route URL followed by
            // ?poiId=12&skuId=34&channel=app before appendParams runs.
            String url = RouteConfig.UrlHolder.getUrl() + "?poiId=" + poiId + "&skuId=" + skuId + "&channel=app";
            webView.a(appendParams(url));
            LogUtils2.debug("jdoe","load url after:" + url,new Object[0]);
        }
    }

    /**
     * Each default parameter is added only when the URL has no non-empty value for it, so values
     * already in the URL win.
     */
    public String  appendParams(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_medium"))) {
            builder.appendQueryParameter("utm_medium", "android");
        }

        if(TextUtils.isEmpty(uri.getQueryParameter("uuid"))){
            builder.appendQueryParameter("uuid", DeviceIdManager.getUuid());
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("utm_term"))) {
            builder.appendQueryParameter("utm_term", AppInfoUtils.getVersionName(getContext()));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("version_name"))) {
            builder.appendQueryParameter("version_name", AppInfoUtils.getVersionName(getContext()));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("token"))) {
            builder.appendQueryParameter("token", RetailAccountManager.getInstance().getToken());
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("userid"))) {
            String userId = RetailAccountManager.getInstance().getUserIdAsString();
            // An empty user id is sent as 0.
            builder.appendQueryParameter("userid", TextUtils.isEmpty(userId) ? "0" : userId);
        }

        String urlWithBasicParam = builder.toString();
        // stockPois is joined by string concatenation after the builder output, using ? only when
        // no query exists yet; its value is empty unless the poi is valid and has stock pois.
        return  urlWithBasicParam + (urlWithBasicParam.contains("?") ? "&stockPois=" : "?stockPois=")
                + (PoiManager.getInstance().isPoiValid() && !TextUtils.isEmpty(PoiManager.getInstance().getStockPois2()) ? PoiManager.getInstance().getStockPois2() : "");
    }

    /**
     * A failure inside the web page's e method is logged as a warning instead of propagating to
     * the caller.
     */
    public void release() {
        if (webView.getmKnbWebCompat() != null) {
            try {
                webView.getmKnbWebCompat().e();
            } catch (Exception e) {
                LogUtils2.warn(CLASS_NAME, "KNB error!");
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return true;
    }
}
