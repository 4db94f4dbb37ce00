/*
 * Process-wide singleton that owns the stored preload configuration and the startup preloads. init
 * opens the storage that getLaunchEntries, getPagesForLevel and saveEntity use, and the getters
 * read the PreloadEntity lazily on first use. runLaunchPreloads turns the launch entries into
 * PreloadManager2 preload items. warmWebView and warmWebViewAsync, gated by a config switch,
 * schedule a WebView warm-up that is timed and reported. isPreloadEnabled combines an OS version
 * check with the preload switch.
 */
package com.sankuai.meituan.android.knb.preload;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.dianping.titans.utils.TitansLogger;
import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.UserInfo;
import com.sankuai.titans.TitansReporter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PreloadManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once any getter has tried to read storage, even when the read returned null; after that,
     * saveEntity no longer replaces the in-memory entity.
     */
    private boolean fromCache;
    /**
     * Set after launch entries have been started; runLaunchPreloads skips all work while it is
     * true.
     */
    private boolean launched;

    /**
     * Shared across scheduled runs so that the user-agent warm-up runs only while this is still
     * false.
     */
    public AtomicBoolean webViewWarmed;

    /**
     * Static and null until init runs, so loading or saving the entity before init throws
     * NullPointerException.
     */
    private static CipStorageCenter cache;

    /**
     * 返回预加载业务开关
     */
    public static boolean isPreloadEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c7b7b601b1b611d8d660b9a34ddb0cc7", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c7b7b601b1b611d8d660b9a34ddb0cc7")).booleanValue();
        }
        // Needs API 21 (Lollipop) or higher and the switch_using_preload config flag, which
        // defaults to off.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && KNBConfig.getBoolean("switch_using_preload", false);
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation happen once.
     */
    public static class InstanceHolder {
        public static final PreloadManager instance = new PreloadManager();
    }

    public static PreloadManager getInstance() {
        return InstanceHolder.instance;
    }

    public PreloadEntity entity;

    private PreloadManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f7129663e7ffb5003a6cea23871fefe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f7129663e7ffb5003a6cea23871fefe");
            return;
        }
        fromCache = false;
        launched = false;
        webViewWarmed = new AtomicBoolean(false);
    }

    /**
     * 初始化预加载配置的存储
     */
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f33bba9b6b644f91d4b24d0a835ddb49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f33bba9b6b644f91d4b24d0a835ddb49");
            return;
        }
        cache = CipStorageCenter.instance(context, "titans_preload");
    }

    //从缓存读取启动时的预加载列表
    public synchronized List<PreloadEntity.LaunchEntry> getLaunchEntries() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9454150dfc9a1a7881ebf97a93ce06c5", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9454150dfc9a1a7881ebf97a93ce06c5");
        }
        if (entity == null) {
            // Key and converter match saveEntity; a null result leaves entity null, so the next
            // call reads storage again.
            entity = cache.getObject("titans_preload", new PreloadEntityConverter());
            fromCache = true;
        }
        return entity != null ? entity.launchEntries : null;
    }

    /**
     * 获取某级别的刷新列表
     * @param level 要更新的级别
     * @return 某一级别的pages
     */
    public synchronized List<PreloadEntity.PreloadPage> getPagesForLevel(String level) {
        if (PatchProxy.isSupport(new Object[]{level}, this, changeQuickRedirect, false, "4d36b84f9e6d353cf0162d485b5ea802", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{level}, this, changeQuickRedirect, false, "4d36b84f9e6d353cf0162d485b5ea802");
        }
        if (entity == null) {
            entity = cache.getObject("titans_preload", new PreloadEntityConverter());
            fromCache = true;
        }

        if (entity != null) {
            // Only the exact strings level0 to level3 map to a list; any other level, or a missing
            // configuration, returns null.
            if (TextUtils.equals(level, "level0")) {
                return entity.level0Pages;
            } else if (TextUtils.equals(level, "level1")) {
                return entity.level1Pages;
            } else if (TextUtils.equals(level, "level2")) {
                return entity.level2Pages;
            } else if (TextUtils.equals(level, "level3")) {
                return entity.level3Pages;
            }
        }
        return null;
    }

    /**
     * 存到磁盘,不要异步
     */
    public synchronized void saveEntity(PreloadEntity entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "27e97de6760dd94423bae42f212b6f36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "27e97de6760dd94423bae42f212b6f36");
            return;
        }
        //尚未从缓存读取过时,直接使用新配置
        if (!fromCache && this.entity == null) {
            this.entity = entity;
        }
        // Storage is always written, but once a read has happened, getters keep returning the
        // previously read entity while it is non-null.
        cache.setObject("titans_preload", entity, new PreloadEntityConverter());
    }

    public void warmWebView(Context context, ValueCallback valueCallback) {
        if (PatchProxy.isSupport(new Object[]{context, valueCallback}, this, changeQuickRedirect, false, "a3e72e576cc74eb2088aadafe04a1f6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, valueCallback}, this, changeQuickRedirect, false, "a3e72e576cc74eb2088aadafe04a1f6a");
        } else {
            // Fixed 3000 ms delay and no bundle, so the report carries no page.
            warmWebViewAsync(context, valueCallback, null, 3000);
        }
    }

    public void warmWebViewAsync(final Context context, final ValueCallback valueCallback, final Bundle bundle, int i) {
        if (PatchProxy.isSupport(new Object[]{context, valueCallback, bundle, Integer.valueOf(i)}, this, changeQuickRedirect, false, "776e5277486ae45952ae6228c1f5e8e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, valueCallback, bundle, Integer.valueOf(i)}, this, changeQuickRedirect, false, "776e5277486ae45952ae6228c1f5e8e5");
            return;
        }
        // With async init switched off, nothing is warmed and the callback gets null at once on
        // the calling thread.
        if (!KNBConfig.getBoolean("switch_using_async_init", false)) {
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
                return;
            }
            return;
        }
        // Taken when the task is scheduled, so the measured warmTime includes the delay: a 3000 ms
        // delay and 40 ms of work report about 3040.
        final long currentTimeMillis = System.currentTimeMillis();
        UserInfo.getInstance().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "859a70351550404971e60dbe84e3cc80", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "859a70351550404971e60dbe84e3cc80");
                    return;
                }
                try {
                    // Once the flag is set, later runs skip the warm-up and only call the
                    // callback.
                    if (!PreloadManager.this.webViewWarmed.get()) {
                        // The returned agent string is discarded; the call is made to load WebView
                        // before a page needs it.
                        WebSettings.getDefaultUserAgent(context);
                        PreloadManager.this.webViewWarmed.set(true);
                        long warmTime = System.currentTimeMillis() - currentTimeMillis;
                        Uri uri = null;
                        String pageUrl;
                        // A page URL from the bundle, if present and non-empty, is parsed only for
                        // the log line and the report.
                        if (bundle != null && !TextUtils.isEmpty(pageUrl = bundle.getString("_k_k_o_u_"))) {
                            uri = Uri.parse(pageUrl);
                        }
                        TitansLogger.logWebview("WarmWebView", "warmTime=" + warmTime + ",page=" + uri);
                        TitansReporter.getInstance().reportTime("WarmWebView", uri, warmTime);
                    }
                    // Called whether or not this run did the warm-up; an exception thrown before
                    // this point skips it and is only printed.
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, i);
    }

    public void runLaunchPreloads(Context context) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "08a7a6670934663fe5cab49ddf495a4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "08a7a6670934663fe5cab49ddf495a4d");
            return;
        }
        // launched is set only after a non-empty list, so a null or empty configuration lets a
        // later call try again.
        if (!this.launched) {
            List launchEntries = getLaunchEntries();
            if (launchEntries != null && launchEntries.size() > 0) {
                while (i < launchEntries.size()) {
                    PreloadEntity.LaunchEntry launchEntry = (PreloadEntity.LaunchEntry) launchEntries.get(i);
                    // Each entry starts its own item with its level, name and query, and a null
                    // final argument.
                    PreloadManager2.getInstance().createPreloadItem(context, launchEntry.level, launchEntry.name, launchEntry.query, null);
                    i++;
                }
                this.launched = true;
            }
        }
    }

}
