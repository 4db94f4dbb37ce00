/*
 * Wraps a Titans web page in an EH view when the page's URL qualifies, and falls back to the plain
 * web view otherwise. createView validates its inputs, logs the page open, requires EhCoreInit to
 * have run, derives a LayoutConfig from the progress bar and calls wrapContent. wrapContent parses
 * the URL into a ModuleInfo and checks it against the Horn exclusions and whitelist. It then
 * registers an EhCore for the activity and stores the info in ModuleStateCache before starting it.
 * prefetchAndAutoShow and clearProgressColor later look that info up through the activity, and
 * release removes the registration and cache entry.
 */
package com.sankuai.ehcore;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.dianping.codelog.CodeLog;
import com.dianping.titans.widget.TitansProgressBar;
import com.google.gson.JsonElement;
import com.meituan.metrics.speedmeter.SpeedMeterTask;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.module.core.EhCore;
import com.sankuai.ehcore.module.core.PageViewRegistry;
import com.sankuai.ehcore.module.loader.EhModuleLoader;
import com.sankuai.ehcore.tools.Logger2;
import com.sankuai.ehcore.tools.Logger2.EhLogEvent;
import com.sankuai.ehcore.tools.ModuleStateCache;
import com.sankuai.ehcore.debug.LogDialog;
import com.sankuai.ehcore.util.JsonUtils;
import com.sankuai.ehcore.util.ScreenUtils;
import com.sankuai.ehcore.util.UrlUtils;
import com.sankuai.meituan.android.knb.WebPage;

import java.util.Map;

public class EhViewWrapper {

    /**
     * Progress bar state captured by createLayoutConfig; the private constructor keeps creation
     * inside this class, and applyConfig copies the values into the ModuleInfo.
     */
    public static class LayoutConfig {
        private int height;
        private boolean hidden;

        private LayoutConfig() {}

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }
    }

    public static View createView(Activity ctx, View view, WebPage page, String url) {
        // Uses channel 104; only channel 101 changes behaviour below, skipping the log clear and
        // the User-Agent suffix.
        return createView(ctx, view, page, url, 104);
    }

    /**
     * 创建 EH 视图，出现异常时会将 view 从 parent 中移除
     *
     * @param ctx  activity context
     * @param view titans webview
     * @param url  完整的 url
     * @return titans webview or eh customer view
     */
    private static View createView(Activity ctx, View view, WebPage page, String url, int channel) {
        // Missing input is not treated as an error: the view is returned untouched and still
        // attached.
        if (ctx == null || view == null || page == null || TextUtils.isEmpty(url)) return view;
        SpeedMeterTask t = null;

        try {
            // Reads the launching intent's "first" extra, false when it is absent or there is no
            // intent.
            ModuleStateCache.updateElapsed(ctx.getIntent() != null ? ctx.getIntent().getBooleanExtra("first", false) : false);
            t = SpeedMeterTask.create("eh_create_total");

            // 上报页面打开日志
            Logger2.report("YOUR_LOG_APP_KEY", "page.open", new EhLogEvent()
                    .put("name", "page.open")
                    .put("url", UrlUtils.getBaseUrl(UrlUtils.normalizeUrl(url)))
                    .put("query", UrlUtils.getQuery2(UrlUtils.normalizeUrl(url)))
                    .putAll(Logger2.getCommonParams())
                    .build());

            // The page-open event is reported before this check, so it is logged even when EH was
            // never initialized.
            if (!EhCoreInit.isInitialized()) {
                Logger2.logInfo("ERROR！请在Application中调用EHCoreInit.init初始化EH");
                return view;
            }

            EhModuleLoader.getInstance().load(2);
            t.recordStep("create_prefetch");

            if (channel != 101) {
                LogDialog.clearLog();
            }

            // Returns either the same web view, when the URL does not qualify, or the EhCore's own
            // view.
            View target = wrapContent(ctx, view, page.getWebView(), url, channel, createLayoutConfig(ctx, page));

            // Runs after wrapContent because it reads the ModuleInfo that applyConfig stored for
            // the registered EhCore; its own failures are caught inside.
            clearProgressColor(ctx, page);
            t.recordStep("create_oncreate").report();

            return target;
        } catch (Exception e) {

            // t is still null when the failure came before the timing task was created.
            if (t != null) t.report();
            Logger2.logError(e.getMessage());
            PageViewRegistry.unregister(ctx);
            CodeLog.log(EhViewWrapper.class, "catch meituan eh downgrade", e.getMessage());
            // The caller gets back its original view, detached from whatever ViewGroup held it.
            return removeFromParent(view);

        }
    }

    /**
     * 根据条件将titans或EH加载到wrapper中
     *
     * @param ctx your activity ctx
     * @param url real url
     * @return defaultView 或者 EH view
     */
    private static View wrapContent(Activity ctx,
            View view,
            WebView webview,
            String url,
            int channel,
            LayoutConfig config) {

        Logger2.logDebug("进入wrapContent，正在判断初始化环境...", "传入url：" + url);
        ModuleStateCache.ModuleInfo mi = parseConfig(ctx, url);

        Logger2.logInfo("组件化环境检测");
        // A URL that does not qualify returns the web view before any EhCore is registered, so
        // nothing needs undoing.
        if (!isWhitelisted(mi))
            return view;

        EhModuleLoader.getInstance().load(1);
        Logger2.logInfo("环境正常，正在构建EH模块...");
        // Registration must come before applyConfig, since the ModuleInfo is stored under the
        // returned EhCore, and start runs only after that.
        com.sankuai.ehcore.module.core.EhCore eh = PageViewRegistry.register(ctx, view, webview, channel);
        appendUserAgent(webview, channel);
        applyConfig(eh, mi, config);

        eh.start();

        return eh.getView();
    }

    /**
     * 通知 EH 进行预拉取，并在支持时自动展示
     *
     * @param ctx your activity ctx
     */
    @Deprecated
    public static void prefetchAndAutoShow(Activity ctx) {
        try {
            EhCore eh = PageViewRegistry.find(ctx);
            ModuleStateCache.ModuleInfo mi = getConfig(ctx);

            if (eh != null) {
                // Prefetch runs only while enabled is false, using the "prefetch" entry of the
                // info's JSON params; enabled is then set true on that info object.
                if (!mi.enabled) {
                    EhModuleLoader.getInstance().prefetch(mi.appKey, getConfig(ctx).getJsonParams().get("prefetch"), 2);
                }

                mi.enabled = true;
                // cacheable comes from ehautoshow=1 in the URL or an "autoshow": true whitelist
                // entry.
                if (mi.cacheable) {
                    Logger2.logInfo("支持autoshow");
                    eh.autoShow(false);
                }
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage());
        }
    }

    /**
     * 在 activity 销毁时调用，释放 EH 模块
     *
     * @param eh
     */
    public static void release(EhCore eh) {
        Logger2.logInfo("Activity 销毁，正在调用 EHCore.release");

        // A null core is ignored. The cache entry is cleared with the core as key, and the
        // activity, read from the core after destroy, is unregistered last.
        if (eh != null) {
            LogDialog.clearLog();
            eh.destroy();
            ModuleStateCache.clear(eh);
            PageViewRegistry.unregister(eh.getActivity());
        }
    }

    public static void clearProgressColor(Activity aty, WebPage page) {
        try {
            ModuleStateCache.ModuleInfo mi = getConfig(aty);
            // Only pages opened with ehwebview=1 get a transparent progress bar.
            if (mi.retryable && page.getProgressBar() != null) {
                page.getProgressBar().setProgressColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage());
        }
    }

    private static void applyConfig(EhCore eh, ModuleStateCache.ModuleInfo mi, LayoutConfig config) {
        // A hidden progress bar sets the same flag as the notitlebar=1 query parameter; limit is
        // the bar height in dp, 0 when the page has no TitansProgressBar.
        if (config.isHidden())
            mi.debug = true;
        mi.limit = config.getHeight();
        ModuleStateCache.store(eh, mi);
    }

    private static void appendUserAgent(WebView webview, int channel) {
        if (webview != null && channel != 101) {
            String ua = webview.getSettings().getUserAgentString();
            // Appended on each call for channels other than 101; a null web view is skipped but
            // still logged with an empty UA.
            webview.getSettings().setUserAgentString(ua + " EH/7.4.1");
        }

        Logger2.logDebug("页面 UA", webview != null ? webview.getSettings().getUserAgentString() : "");
    }

    private static ModuleStateCache.ModuleInfo parseConfig(Activity ctx, String url) {
        ModuleStateCache.ModuleInfo mi = new ModuleStateCache.ModuleInfo();
        mi.channel = url;

        // URLs starting with http are used as the region directly. Any other link must carry a
        // hierarchical URI in its "url" query parameter; otherwise encrypted is set and
        // isWhitelisted rejects the page.
        if (url.startsWith("http") || url.startsWith("https")) {
            mi.region = url;
        } else {
            // 非 http 链接从 url 参数中取真实地址
            String rawStream = UrlUtils.getQueryParam(url, "url");
            if (!TextUtils.isEmpty(rawStream) && Uri.parse(rawStream).isHierarchical()) {
                mi.region = rawStream;
            } else mi.encrypted = true;
        }
        if (ctx.getIntent() != null)
            mi.platform = ctx.getIntent().getStringExtra("ehJumpExtras");
        // Each flag needs the exact value: ehwebview=1 sets retryable, but ehwebview=true leaves
        // it false; future must be "2".
        mi.retryable = "1".equals(UrlUtils.getQueryParam(url, "ehwebview"));
        mi.debug = "1".equals(UrlUtils.getQueryParam(url, "notitlebar"));
        mi.secure = "1".equals(UrlUtils.getQueryParam(url, "ehdebug"));
        mi.cacheable = "1".equals(UrlUtils.getQueryParam(url, "ehautoshow"));
        mi.compressed = "2".equals(UrlUtils.getQueryParam(url, "future"));
        // Copies region after it is resolved, so it is null when a non-http link had no usable
        // target.
        mi.locale = mi.region;
        return mi;
    }

    private static LayoutConfig createLayoutConfig(Activity aty, WebPage page) {
        LayoutConfig config = new LayoutConfig();
        if (page.getProgressBar() instanceof TitansProgressBar) {
            TitansProgressBar bar = page.getProgressBar();
            // Both GONE and INVISIBLE count as hidden. A bar of any other type leaves the
            // defaults: not hidden and height 0.
            if (bar.getVisibility() == View.GONE || bar.getVisibility() == View.INVISIBLE) {
                config.setHidden(true);
            }
            config.setHeight(ScreenUtils.pxToDp(aty, bar.getLayoutParams().height));
        }
        return config;
    }

    private static ModuleStateCache.ModuleInfo getConfig(Activity activity) {
        return ModuleStateCache.getModuleInfo(PageViewRegistry.find(activity));
    }

    private static boolean isWhitelisted(ModuleStateCache.ModuleInfo mi) {
        String region = mi.region;

        // Checks run in order: missing or unusable region, then Horn exclusions on the full URL or
        // its base, then the whitelist matched on each entry's "url" field.
        if (mi.encrypted || TextUtils.isEmpty(region))
            return false;

        if (HornConfig.isExcluded(region) || HornConfig.isExcludedHost(UrlUtils.getBaseUrl(region)))
            return false;
        
        Map<String, JsonElement> record = UrlUtils.findMatchingElement(HornConfig.getWhitelist(), "url", region);

        if (record != null) {
            Logger2.logInfo("组件化白名单匹配生效");
            mi.jsonParams = record;
            mi.appKey = JsonUtils.getString(record.get("url"), null);
            if (record.get("ab") != null)
                mi.priority = JsonUtils.getInt(record.get("ab"), 0x7fffffff);
            if (JsonUtils.getBoolean(record.get("autoshow"), false))
                mi.cacheable = true;
            return true;
        }

        // Without a whitelist match, a URL opened with ehwebview=1 still qualifies.
        return mi.retryable;
    }

    private static View removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            // Only a ViewGroup parent can remove the view; a null view is returned as is.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        return view;
    }
}
