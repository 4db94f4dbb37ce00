/*
 * Shows a service-description web page inside a full-screen floating layer on the goods detail
 * screen. After XML inflation, onFinishInflate injects the child views and configures the web
 * view. loadUrl makes the layer visible and loads the page only until a load has completed, so
 * later calls just show the already loaded content again. The pageFinished flag links the
 * page-finished callback to loadUrl. Taps on the cover view hide the layer, and refresh asks the
 * web component to act on the current page.
 */
package com.meituan.retail.c.android.ui.detail.floating;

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

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.UserSession;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.customer.android.app.UserManager;
import com.meituan.retail.android.utils.AppUtils;
import com.meituan.retail.android.utils.DeviceUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.ResInjector.From;
import com.meituan.retail.android.utils.ResInjector.ViewInjector;
import com.meituan.retail.android.utils.ServerUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.TitansXWebView;
import com.sankuai.meituan.android.knb.f.j;
import com.sankuai.meituan.android.knb.f.p;
import com.sankuai.meituan.android.knb.k;

public class GoodsDetailServiceDescFloatingLayer extends LinearLayout {

    /**
     * Every method first asks PatchProxy whether a registered redirect covers it; if so, the
     * redirect runs instead and the method returns without executing its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = GoodsDetailServiceDescFloatingLayer.class.getSimpleName();

    @From(R.id.service_desc_cover)
    private View coverView;
    @From(R.id.wv_service_desc)
    private TitansXWebView webView;
    @From(R.id.title)
    private TextView titleView;
    /**
     * Set to true by the c callback once a page finishes, and reset to false if reading the title
     * throws; while it is true, loadUrl skips reloading.
     */
    private boolean pageFinished;

    /**
     * The only constructor takes an AttributeSet, so the layer is built by inflating XML rather
     * than in code.
     */
    public GoodsDetailServiceDescFloatingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "02b679de224422dc78caa274cd5d2fda", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "02b679de224422dc78caa274cd5d2fda", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.pageFinished = false;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ad61555a3cc76250ee8b31ce827e366", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ad61555a3cc76250ee8b31ce827e366", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // webView, coverView and titleView are assigned nowhere else in this class, so injection
        // must happen before initWebView dereferences them.
        ViewInjector.inject(this);
        initWebView();
    }


    private void initWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea9852b8eaa05ae2ac8bafb8f240f9fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea9852b8eaa05ae2ac8bafb8f240f9fd", new Class[0], Void.TYPE);
            return;
        }
        // If the web component returns null, no loading view or page callbacks are installed;
        // JavaScript settings and the cover click handler are still applied below.
        k knbWebCompat = this.webView.getmKnbWebCompat();
        if (knbWebCompat != null) {
            knbWebCompat.a(new j() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public View a(LayoutInflater inflater) {
                    // Supplies the view_loading layout inflated without a parent; the sibling
                    // overrides return no ImageView and an empty AnimationDrawable.
                    return PatchProxy.isSupport(new Object[]{inflater}, this, changeQuickRedirect, false, "f434034da5aa7599efbca936038bd2bb", 4611686018427387904L, new Class[]{LayoutInflater.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater}, this, changeQuickRedirect, false, "f434034da5aa7599efbca936038bd2bb", new Class[]{LayoutInflater.class}, View.class) : inflater.inflate(R.layout.view_loading, null);
                }

                @Override
                public ImageView a() {
                    return null;
                }

                @Override
                public AnimationDrawable b() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfa24a55bc9f5c63dbd852bf5efc4a62", 4611686018427387904L, new Class[0], AnimationDrawable.class) ? (AnimationDrawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfa24a55bc9f5c63dbd852bf5efc4a62", new Class[0], AnimationDrawable.class) : new AnimationDrawable();
                }
            });
            k.b_2 webListener = knbWebCompat.h();
            if (webListener != null) {
                webListener.a();
            }

            // Of these overrides, only c has behaviour beyond a constant: b accepts every string
            // by returning true, and the others are empty.
            knbWebCompat.a(new p() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean b(String s) {
                    return true;
                }

                @Override
                public void a(String s, Bitmap bitmap) {

                }

                @Override
                public void c(String s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "bb811ec7608ff224d531d05e9a3af84c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "bb811ec7608ff224d531d05e9a3af84c", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // Marking the page finished before reading the title means a successful load
                    // stops later loadUrl calls from reloading, even when the title is empty.
                    pageFinished = true;
                    try {
                        // The title is copied into titleView only when it is non-empty, so a page
                        // without a title leaves the previous header text in place.
                        if (knbWebCompat != null && knbWebCompat.g() != null && !TextUtils.isEmpty(knbWebCompat.g().getWebTitle())) {
                            titleView.setText(webView.getmKnbWebCompat().g().getWebTitle());
                            Logger.debug("dev_user", "onPageFinished:" + webView.getmKnbWebCompat().g().getWebTitle(), new Object[0]);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the title clears the flag, so the next
                        // loadUrl call loads the page again.
                        pageFinished = false;
                        Logger.error(TAG, "KNB error:" + e.toString());
                    }
                    Logger.debug("dev_user", "onPageFinished:", new Object[0]);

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
            // setAllowFileAccessFromFileURLs exists only from API 16, so the call is guarded by
            // SDK version.
            if (Build.VERSION.SDK_INT >= 16) {
                settings.setAllowFileAccessFromFileURLs(false);
            }
        }
        // Hiding only sets the layer to GONE; the web view keeps its content, so reopening through
        // loadUrl can show it without a reload.
        coverView.setOnClickListener(this::hide);
    }

    private void hide(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "922d4dbf49dae9f8b1d67457f00d5a30", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "922d4dbf49dae9f8b1d67457f00d5a30", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (this != null) setVisibility(GONE);
    }

    public void loadUrl(long poiId, long skuId) {
        if (PatchProxy.isSupport(new Object[]{new Long(poiId), new Long(skuId)}, this, changeQuickRedirect, false, "327f4d65e4c197ed99e2776c5ba3b1c6", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId), new Long(skuId)}, this, changeQuickRedirect, false, "327f4d65e4c197ed99e2776c5ba3b1c6", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The layer becomes visible before the load check, so it is shown even when no new load
        // starts.
        this.setVisibility(View.VISIBLE);
        if (!pageFinished) {
            // For example, poiId 5 and skuId 9 give the base URL followed by
            // "?poiId=5&skuId=9&channel=app", which buildUrl then extends.
            String url = ServerUtils.serviceDesc.getUrl() + "?poiId=" + poiId + "&skuId=" + skuId + "&channel=app";
            webView.a(buildUrl(url));
            // buildUrl runs a second time here just for logging, so the logged URL is rebuilt with
            // fresh session and device values.
            Logger.debug("dev_user", "load url after:" + buildUrl(url), new Object[0]);
        }
    }

    /**
     * Adds each tracking, device, version and session parameter only if the URL does not already
     * carry a non-empty value for it, then appends stockPois. For example,
     * "…?poiId=5&skuId=9&channel=app" gains utm_medium=android, uuid, utm_term, version_name,
     * token and userid.
     */
    public String buildUrl(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "16ab3c496bc3c2f54df639a13b3c1125", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "16ab3c496bc3c2f54df639a13b3c1125", new Class[]{String.class}, String.class);
        }
        Uri uri = Uri.parse(str);
        Uri.Builder uriBuilder = uri.buildUpon();
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_medium"))) {
            uriBuilder.appendQueryParameter("utm_medium", "android");
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("uuid"))) {
            uriBuilder.appendQueryParameter("uuid", DeviceUtils.getUuid());
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("utm_term"))) {
            uriBuilder.appendQueryParameter("utm_term", AppUtils.getVersionName(RetailApplication.getInstance()));
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("version_name"))) {
            uriBuilder.appendQueryParameter("version_name", AppUtils.getVersionName(RetailApplication.getInstance()));
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("token"))) {
            uriBuilder.appendQueryParameter("token", UserSession.getInstance().getToken(RetailApplication.getInstance()));
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("userid"))) {
            String userId = UserSession.getInstance().getUserId(RetailApplication.getInstance());
            // A logged-out or empty user id is sent as "0" rather than as an empty value.
            uriBuilder.appendQueryParameter("userid", TextUtils.isEmpty(userId) ? "0" : userId);
        }
        String tempUrl = uriBuilder.toString();
        // Chooses "&" when the built URL already has a query and "?" otherwise; the loadUrl URL
        // always takes "&".
        String paramSeperator = tempUrl.contains("?") ? "&" : "?";
        // stockPois is concatenated as a raw string outside Uri.Builder, so it is not
        // percent-encoded and is always present, empty when the user is not logged in or has no
        // stock POIs.
        return tempUrl + paramSeperator + "stockPois=" + (UserManager.getInstance().alreadyLogin() && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().stockPois) ? UserManager.getInstance().getUserInfo().stockPois : "");
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16c6ef2b3a847e2d92f03d6985aca055", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16c6ef2b3a847e2d92f03d6985aca055", new Class[0], Void.TYPE);
        } else if (this.webView.getmKnbWebCompat() != null) {
            try {
                // Any exception from the web component is logged as a warning and swallowed, so
                // refresh never throws to its caller.
                this.webView.getmKnbWebCompat().e();
            } catch (Exception e) {
                Logger.warn(TAG, "KNB error!");
            }
        }
    }

    // Consume all touches so they don't reach the views underneath.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
