/*
 * Applies display settings from a JS call to the host's title bar. exec reads progressBar and
 * hideNavigationBar as booleans, where a missing key counts as false. It reads navigationBarColor
 * and navigationBarTintColor as color strings. The two visibility flags are applied on every call,
 * so a call without them hides the progress bar and shows the title bar. Each color is applied
 * only when it is non-empty. No callback is sent to the page.
 */
package com.sankuai.ehwebview.jshandler;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.widget.TitleBarView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.JsModuleResolver;

public class EnhanceConfigJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 更新 webView 配置项
     * {
     * "progressBar": true,
     * "hideNavigationBar": false,
     * "navigationBarColor" : "#FF0000",
     * "navigationBarTintColor" : "#FF0000",
     * }
     */
    public EnhanceConfigJsHandler() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b06cded9aebcd5f2a482cc884489afee", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b06cded9aebcd5f2a482cc884489afee", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public void exec() {
        // A registered patch replaces the body.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6c2901af02a1affc27be63af09ab1daa", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6c2901af02a1affc27be63af09ab1daa", new Class[]{}, Void.TYPE);
            return;
        } else if (JsModuleResolver.getModule(this) == null) {
            return;
        }
        // Missing or non-boolean values read as false, and both flags are then applied below
        // without exception.
        boolean showProgress = jsBean().argsJson.optBoolean("progressBar");
        boolean hideNavigationBar = jsBean().argsJson.optBoolean("hideNavigationBar");

        String navigationBackgroundColor = jsBean().argsJson.optString("navigationBarColor");
        String navigationTextColor = jsBean().argsJson.optString("navigationBarTintColor");

        if (showProgress) {
            jsHost().getTitleBar().setProgressBarVisible(true);
        } else {
            jsHost().getTitleBar().setProgressBarVisible(false);
        }
        if (hideNavigationBar) {
            jsHost().getTitleBar().setTitleBarVisible(false);
        } else {
            jsHost().getTitleBar().setTitleBarVisible(true);
        }

        // Color.parseColor throws on a bad color string, so this call is guarded as well.
        try {
            if (!TextUtils.isEmpty(navigationBackgroundColor)) {
                // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" gives
                // opaque red; a value it cannot parse is logged and the background stays
                // unchanged.
                jsHost().getTitleBar().setBackgroundColor(Color.parseColor(navigationBackgroundColor));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The title text color is guarded too, because it casts the title bar to TitleBarView and
        // its titleView to TextView.
        try {
            // Any exception here, including a parse error, is logged and the text color stays as
            // it was; the background step above has already run by this point.
            if (!TextUtils.isEmpty(navigationTextColor)) {
                ((TextView) jsHost().getTitleBar().titleView).setTextColor(
                        Color.parseColor(navigationTextColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
