package com.sankuai.ehwebview.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dianping.titans.js.JsHandlerFactory;
import com.sankuai.ehwebview.EnhanceWebviewActivity;
import com.sankuai.ehwebview.jshandler.EnhanceActionSheetJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceConfigJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceEventJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceOpenJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceShowJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceTransCompleteJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceTransJsHandler;
import com.sankuai.ehwebview.listener.OpenStatusListener;
import com.sankuai.ehwebview.view.ActionBarHost;
import com.sankuai.ehwebview.view.ActionBarView;

/**
 * The module of an enhanced web screen: the title bar over the page; in style 2 the page stays
 * covered until it asks to be shown. The page moves itself by steps (dp to the right) and ends
 * its transition; closing the screen first runs the page's bound back transition, if any, and
 * the screen closes when the page ends it going out (dr 1).
 */
public class EnhanceModule {

    public static final int STYLE_COVERED = 2;
    public static final int TRANSITION_OUT = 1;

    private final Activity activity;
    private final ViewGroup pageFrame;
    private final int style;
    private final ActionBarHost host;
    private final WebModuleCallback callback;
    private LinearLayout contentView;
    private View cover;
    private boolean backTransitionAsked;

    public EnhanceModule(Activity activity, ViewGroup pageFrame, int style, ActionBarHost host, WebModuleCallback callback) {
        this.activity = activity;
        this.pageFrame = pageFrame;
        this.style = style;
        this.host = host;
        this.callback = callback;
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = new LinearLayout(activity);
            contentView.setOrientation(LinearLayout.VERTICAL);
            ActionBarView bar = host.createActionBarView();
            if (bar != null && bar.getView() != null) {
                contentView.addView(bar.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            contentView.addView(pageFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            if (style == STYLE_COVERED) {
                cover = new View(activity);
                cover.setBackgroundColor(Color.WHITE);
                pageFrame.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return contentView;
    }

    /** The page may call the screen's methods from now on. */
    public void start() {
        JsHandlerFactory.registerJsHandler("enhanceShow", EnhanceShowJsHandler.class);
        JsHandlerFactory.registerJsHandler("enhanceOpen", EnhanceOpenJsHandler.class);
        JsHandlerFactory.registerJsHandler("enhanceTrans", EnhanceTransJsHandler.class);
        JsHandlerFactory.registerJsHandler("enhanceTransComplete", EnhanceTransCompleteJsHandler.class);
        JsHandlerFactory.registerJsHandler("enhanceConfig", EnhanceConfigJsHandler.class);
        JsHandlerFactory.registerJsHandler("enhanceActionSheet", EnhanceActionSheetJsHandler.class);
        JsHandlerFactory.registerJsHandler("enhanceEvent", EnhanceEventJsHandler.class);
    }

    public void destroy() {
        cover = null;
    }

    /** Uncovers the page. */
    public void show() {
        if (cover != null) {
            pageFrame.removeView(cover);
            cover = null;
        }
    }

    /** Opens the url in a new enhanced web screen: status 1 when opened, 0 for no web address. */
    public void openUrl(String url, OpenStatusListener listener) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            listener.onOpenStatus(0);
            return;
        }
        activity.startActivity(new Intent(activity, EnhanceWebviewActivity.class).putExtra("url", url));
        listener.onOpenStatus(1);
    }

    /** The page moved by the step, in dp to the right. */
    public void transition(int step) {
        pageFrame.setTranslationX(step * activity.getResources().getDisplayMetrics().density);
    }

    /** The page's transition ended: gone out (dr 1) the screen closes, else the page is shown in place. */
    public void transitionComplete(int dr, boolean useAnimation) {
        if (dr == TRANSITION_OUT) {
            callback.finishActivity();
            if (!useAnimation) {
                activity.overridePendingTransition(0, 0);
            }
            return;
        }
        pageFrame.setTranslationX(0);
        show();
    }

    /**
     * The screen is to close: a page that bound a back transition (onTransBack) runs it and closes
     * the screen when it ends; asked again, or with none bound, the screen closes at once.
     */
    public void requestFinish() {
        String function = EnhanceEventJsHandler.getJSFuncName(EnhanceEventJsHandler.ON_TRANS_BACK);
        WebView page = pageFrame.getChildCount() > 0 && pageFrame.getChildAt(0) instanceof WebView
                ? (WebView) pageFrame.getChildAt(0) : null;
        if (function != null && page != null && !backTransitionAsked) {
            backTransitionAsked = true;
            page.evaluateJavascript(function + "()", null);
            return;
        }
        callback.finishActivity();
    }
}
