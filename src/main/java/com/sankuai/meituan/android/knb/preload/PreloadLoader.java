/*
 * Walks one preload task's WebPage up through its levels, one level per step, and reports the
 * outcome to a PreloadCallback. run loads the page for the next level and registers this object as
 * a JS message listener. It either creates a WebPage whose callback injects level 0, or injects
 * into the task's existing page. Each message goes through onMessage to onJsResult, which, for the
 * current level, fails the task, finishes at targetLevel, or injects the next level's page. Levels
 * therefore advance as the page's script answers. currentLevel, pages and pageLoader are the state
 * these steps share.
 */
package com.sankuai.meituan.android.knb.preload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.WebPage;
import com.sankuai.meituan.android.knb.listener.JsMessageListener;
import com.sankuai.meituan.android.knb.util.DebugSwitch;

import java.util.List;

import org.json.JSONObject;

public class PreloadLoader implements JsMessageListener, Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public PreloadManager2.PreloadCallback listener;
    public Context context;
    public WebPage pageLoader;
    //目标level
    public int targetLevel;
    //当前level
    public int currentLevel;
    public PreloadTask task;
    //当前加载缓存key
    public String cacheKey;
    //页面配置
    public List<PreloadEntity.PreloadPage> pages;
    //task的level names
    public List<String> levelNames;

    /**
     * Static bridge through which the page-creation callback in run calls the private
     * injectPreloadJs.
     */
    public static void injectJsFor(PreloadLoader loader, int level, String name, JSONObject content) {
        loader.injectPreloadJs(level, name, content);
    }

    /**
     * 创建预加载器
     *
     * @param listener     结果回调
     * @param context      上下文
     * @param currentLevel 当前级别
     * @param targetLevel  目标级别
     * @param task         任务
     */
    public PreloadLoader(PreloadManager2.PreloadCallback listener, Context context, int currentLevel, int targetLevel, PreloadTask task) {
        if (PatchProxy.isSupport(new Object[]{listener, context, Integer.valueOf(currentLevel), Integer.valueOf(targetLevel), task}, this, changeQuickRedirect, false, "287780f4371e67cab7f1076929d42bea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener, context, Integer.valueOf(currentLevel), Integer.valueOf(targetLevel), task}, this, changeQuickRedirect, false, "287780f4371e67cab7f1076929d42bea");
            return;
        }
        this.listener = listener;
        this.context = context;
        this.targetLevel = targetLevel;
        this.currentLevel = currentLevel;
        this.task = task;
        // A task that already holds a page reuses it, so run injects into that page instead of
        // creating one.
        this.pageLoader = this.task != null ? this.task.pageLoader : null;
        levelNames = task.names;
        pages = task.pages;
        this.cacheKey = PreloadManager2.getInstance().lastItem(levelNames);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f45c45881e2e5ca1e18abc381aa021e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f45c45881e2e5ca1e18abc381aa021e8");
            return;
        }
        // The next level to load; with currentLevel 0 this is 1, and once it reaches pages.size()
        // run does nothing and no callback is reported.
        final int i2 = this.currentLevel + 1;
        if (i2 < this.pages.size()) {
            final PreloadEntity.PreloadPage page = this.pages.get(i2);
            // Set before the page is created so that the creation callback and onJsResult both see
            // the level being loaded.
            this.currentLevel = i2;
            if (this.pageLoader == null) {
                this.pageLoader = PreloadManager2.getInstance().createWebPage(this.context, page.pageName, this.task != null ? this.task.params : null, new ValueCallback<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void executePreloadJs(String str) {
                        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "63c0f1cccef71cf4743606381509b0a1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "63c0f1cccef71cf4743606381509b0a1");
                            return;
                        }
                        if (DebugSwitch.getInstance().isDebug()) {
                            Log.e("Preload", String.format("executePreloadJS console curLevel:%d,name:%s", new Object[]{Integer.valueOf(PreloadLoader.this.currentLevel), page.pageName}));
                        }
                        // Only a page created for level 0 injects here; for any other level the
                        // callback just logs.
                        if (PreloadLoader.this.currentLevel == 0) {
                            PreloadLoader.injectJsFor(PreloadLoader.this, PreloadLoader.this.currentLevel, page.pageName, page.content);
                        }
                    }

                    @Override
                    public void onReceiveValue(String str) {
                        executePreloadJs(str);
                    }
                });
                // On a failed creation the listener is never added, so no JS result can arrive for
                // this loader.
                if (this.pageLoader == null) {
                    if (this.listener != null) {
                        this.listener.onPreloadFailed("page init failed ");
                        return;
                    }
                    return;
                }
            } else {
                if (DebugSwitch.getInstance().isDebug()) {
                    Log.e("Preload", String.format("upgrade level:%d,nextLevel:%d,name:%s,content:%s", new Object[]{Integer.valueOf(this.targetLevel), Integer.valueOf(i2), page.pageName, page.content.toString()}));
                }
                // With an existing page the level is injected immediately instead of waiting for a
                // creation callback.
                injectPreloadJs(i2, page.pageName, page.content);
            }
            // Reached for both new and reused pages; from here on, onJsResult drives the remaining
            // levels.
            this.pageLoader.addListener(this);
        }
    }

    private void injectPreloadJs(int i2, String str, JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i2), str, jSONObject}, this, changeQuickRedirect, false, "a9a90b7c5d236db528e0bce520467265", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i2), str, jSONObject}, this, changeQuickRedirect, false, "a9a90b7c5d236db528e0bce520467265");
            return;
        }
        // Builds a javascript: URL. For example, level 1, name detail and content {"a":1} give
        // javascript:window.TitansLoader.invokePreload(1, 'detail', {"a":1}); the name is
        // single-quoted and the content is inserted as a JSON literal.
        String format = String.format("javascript:window.TitansLoader.invokePreload(%d, '%s', %s);", new Object[]{Integer.valueOf(i2), str, jSONObject.toString()});
        (this.pageLoader).getWebView().loadUrl(format);
    }

    public void onJsResult(int i2, String str, int i3) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i2), str, Integer.valueOf(i3)}, this, changeQuickRedirect, false, "c5fdec5233eae66ab940262f6d79f6a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i2), str, Integer.valueOf(i3)}, this, changeQuickRedirect, false, "c5fdec5233eae66ab940262f6d79f6a3");
            return;
        }
        // Results for any other level or page name are ignored, which drops late answers from
        // levels already passed.
        if (i2 == this.currentLevel && TextUtils.equals(str, this.pages.get(this.currentLevel).pageName)) {
            if (DebugSwitch.getInstance().isDebug()) {
                Log.e("Preload", String.format("console level:%d,code:%d,name:%s", new Object[]{Integer.valueOf(i2), Integer.valueOf(i3), str}));
            }
            // A nonzero code ends the task: the listener is detached and the failure is reported.
            if (i3 != 0) {
                (this.pageLoader).removeListener(this);
                // The page is handed to destroyPage only outside debug mode.
                if (!DebugSwitch.getInstance().isDebug()) {
                    PreloadManager2.getInstance().destroyPage(this.pageLoader);
                }
                if (this.listener != null) {
                    this.listener.onPreloadFailed("js error code=" + i3);
                }
            } else if (this.currentLevel == this.targetLevel) {
                // Success at the target level stores the page and level on the task before
                // onPreloaded, so the callback receives a task that holds the loaded page.
                this.task.pageLoader = this.pageLoader;
                this.task.level = this.targetLevel;
                if (this.listener != null) {
                    this.listener.onPreloaded(this.task);
                }
                (this.pageLoader).removeListener(this);
            } else if (this.currentLevel < this.targetLevel) {
                // Success below the target injects the next page. For example, currentLevel 0 with
                // targetLevel 2 injects level 1 here, then level 2 on the next success, and then
                // reaches onPreloaded. A level above the target matches no branch and is ignored.
                final int i4 = this.currentLevel + 1;
                PreloadEntity.PreloadPage preloadPage = this.pages.get(i4);
                if (DebugSwitch.getInstance().isDebug()) {
                    Log.e("Preload", String.format("will load js console nextLevel:%d,content:%s,name:%s", new Object[]{Integer.valueOf(i4), preloadPage.content.toString(), preloadPage.pageName}));
                }
                injectPreloadJs(i4, preloadPage.pageName, preloadPage.content);
                this.currentLevel = i4;
            }
        }
    }

    @Override
    public void onMessage(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "96a7a6d6bcb1b33539e4658ab3acf6f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "96a7a6d6bcb1b33539e4658ab3acf6f5");
        } else {
            // Missing keys read as 0 through optInt, so a message without "code" counts as
            // success.
            onJsResult(jSONObject.optInt("level"), jSONObject.optString("name"), jSONObject.optInt("code"));
        }
    }

    @Override
    public String getModuleName() {
        return "preload";
    }
}
