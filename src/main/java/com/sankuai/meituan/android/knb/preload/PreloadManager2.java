/*
 * Keeps a small cache of preloaded web pages, keyed by the last page name of each page's
 * inheritance chain, and hands them out to callers and activities. resolveChain builds a chain
 * root first from per-level page configuration. takePreload looks for a cached task whose chain is
 * a prefix of the requested one, removes it from the cache, and raises it to the requested level
 * through updatePreloadItem; on a miss it can build a new one with createPreloadItem.
 * createPreloadItem and updatePreloadItem post a PreloadLoader to the main looper, and a
 * successful creation lands back in the cache through cacheItem. takeFromIntent reads a preload
 * mode from an activity's intent URL, attaches the cached page to that activity, and in mode 2
 * schedules a replacement 300 ms later; the cache is a plain HashMap used without locking.
 */
package com.sankuai.meituan.android.knb.preload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.DebugUtils;
import com.sankuai.meituan.android.knb.DelegateFactory;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.WebPage;
import com.sankuai.meituan.android.knb.listener.PageLoadListener;
import com.sankuai.meituan.android.knb.util.DebugSwitch;
import com.sankuai.meituan.android.knb.util.UriBundleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance; the constructor is private, so
 * InstanceHolder's static field holds the only instance, created when the holder class is first
 * initialised.
 */
public class PreloadManager2 {
    /**
     * Hook checked by PatchProxy at the top of each method: when isSupport reports a replacement,
     * the call goes through accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class InstanceHolder {
        /**
         * JVM class initialisation makes this assignment happen once, on the first getInstance
         * call, even with concurrent callers.
         */
        public static final PreloadManager2 instance = new PreloadManager2();
    }

    public static PreloadManager2 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Tasks keyed by the last entry of their names list. Two chains ending in the same page share
     * one slot, and cacheItem keeps whichever task arrived first.
     */
    public HashMap<String, PreloadTask> preloadCache;
    /**
     * Raw Comparator over PreloadTaskBase, used only to sort the cache snapshot in
     * findMatchingItem.
     */
    public Comparator sizeComparator;

    /**
     * Static bridge so the anonymous callbacks created in this class can reach the private
     * cacheItem through an explicit manager reference.
     */
    public static void cacheItemFor(PreloadManager2 preloadManager2, String lastItem, PreloadTask preloadTask) {
        preloadManager2.cacheItem(lastItem, preloadTask);
    }

    private PreloadManager2() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bf18fd0f7abdb41eddde8f1eefa81d7c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "bf18fd0f7abdb41eddde8f1eefa81d7c");
            return;
        }
        // Initial capacity 2; the map still grows on demand.
        this.preloadCache = new HashMap<>(2);
        // Orders tasks with longer inheritance chains first
        this.sizeComparator = new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(Object obj, Object obj2) {
                return compareItems((PreloadTaskBase) obj, (PreloadTaskBase) obj2);
            }

            public int compareItems(PreloadTaskBase preloadTaskBase, PreloadTaskBase preloadTaskBase2) {
                Object[] objArr2 = new Object[]{preloadTaskBase, preloadTaskBase2};
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false,
                        "1b996ee4530c004c61bd7739e4085b58", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, false,
                            "1b996ee4530c004c61bd7739e4085b58")).intValue();
                }
                // Second size minus first gives descending order. If the first task has 3 names
                // and the second has 1, this returns 1 - 3 = -2, so the 3-name task sorts ahead.
                return preloadTaskBase2.names.size() - preloadTaskBase.names.size();
            }
        };
    }

    /**
     * Result channel for preload requests. takePreload can call onPreloaded more than once for one
     * request: in its non-cacheable path, once for the handed-out task and again when the rebuilt
     * replacement finishes.
     */
    public interface PreloadCallback {
        void onPreloadFailed(String str);

        void onPreloaded(PreloadTaskBase preloadTaskBase);
    }

    /**
     * Returns the first cached task, deepest chain first, whose level lies in [minLevel, i] and
     * whose names all equal list's names at the same positions, so its chain is a prefix of list.
     * list must have at least as many entries as the task's names, or get throws; takePreload's
     * catch turns that into a failure.
     */
    private PreloadTask findMatchingItem(List<String> list, int i, int minLevel) {
        Object[] objArr = {list, new Integer(i), new Integer(minLevel)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1d5e6631b5a6aae75bc49480b5692221",
                4611686018427387904L)) {
            return (PreloadTask) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "1d5e6631b5a6aae75bc49480b5692221");
        }
        // An empty cache returns null before any array is allocated.
        if (this.preloadCache.values().size() <= 0) {
            return null;
        }
        // Sorting a snapshot array keeps the HashMap itself untouched, and the depth order makes
        // the first prefix match the longest one. Example: with cached chains [a] and [a,b] and a
        // request for [a,b,c], [a,b] is checked first and returned.
        PreloadTask[] preloadTaskArr = new PreloadTask[this.preloadCache.values().size()];
        this.preloadCache.values().toArray(preloadTaskArr);
        Arrays.sort(preloadTaskArr, this.sizeComparator);
        for (PreloadTask preloadTask : preloadTaskArr) {
            // Level window is inclusive on both ends: minLevel 0 with i 3 accepts tasks at levels
            // 0 through 3.
            if (preloadTask.level >= minLevel && preloadTask.level <= i) {
                boolean matches = true;
                for (int i3 = 0; i3 < preloadTask.names.size(); i3++) {
                    if (!TextUtils.equals(preloadTask.names.get(i3), list.get(i3))) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    return preloadTask;
                }
            }
        }
        return null;
    }

    /**
     * Hands out a preloaded page for page name str at target level i. minLevel is the lowest
     * cached level accepted, and the value -1 also allows building a new task on a miss. cacheable
     * is stamped on the returned or newly built task. The returned task is removed from the cache.
     * The result also goes to preloadCallback, and on a miss the return value is null while the
     * outcome arrives only through the callback.
     */
    public PreloadTaskBase takePreload(Context context, int i, int minLevel, String str, final boolean cacheable, JSONObject jSONObject, final PreloadCallback preloadCallback) {
        PreloadTask preloadTask;
        Object[] objArr = {context, new Integer(i), new Integer(minLevel), str, new Byte(cacheable ? (byte) 1 : (byte) 0), jSONObject, preloadCallback};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fb15ea7486213108dc19abfd12a7eaf6",
                4611686018427387904L)) {
            return (PreloadTaskBase) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "fb15ea7486213108dc19abfd12a7eaf6");
        }
        try {
            // Cold web page mode turns off preloading: the callback gets a failure and nothing is
            // looked up or built.
            if (KNBConfig.isColdWebPage()) {
                if (preloadCallback != null) {
                    preloadCallback.onPreloadFailed("cold web page;did not preload");
                }
                return null;
            }
            ArrayList<PreloadEntity.PreloadPage> arrayList = new ArrayList<>(4);
            ArrayList<String> arrayList2 = new ArrayList<>(4);
            // If str has no entry at level i, both lists stay empty. Then any cached task with
            // names makes findMatchingItem's list.get throw, and the catch below reports that as a
            // failure.
            resolveChain(arrayList, arrayList2, str, i);
            PreloadTask findMatchingItem = findMatchingItem(arrayList2, i, minLevel);
            if (findMatchingItem == null) {
                // Only minLevel -1 allows creation; any other minLevel ends a miss with a failure
                // callback.
                if (minLevel == -1) {
                    // The wrapper copies this request's cacheable flag onto the built task before
                    // forwarding it. createPreloadItem's own callback has already put the task
                    // into the cache by then.
                    createPreloadItem(context, i, str, jSONObject, new PreloadCallback() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPreloaded(PreloadTaskBase preloadTaskBase) {
                            Object[] objArr2 = new Object[]{preloadTaskBase};
                            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false,
                                    "cdab6ad8e1694e22c247ff30cd30a221", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, false,
                                        "cdab6ad8e1694e22c247ff30cd30a221");
                                return;
                            }
                            preloadTaskBase.cacheable = cacheable;
                            if (preloadCallback != null) {
                                preloadCallback.onPreloaded(preloadTaskBase);
                            }
                        }

                        @Override
                        public void onPreloadFailed(String str2) {
                            Object[] objArr2 = new Object[]{str2};
                            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false,
                                    "8d5151b0e94299c6122553dedc9e3b3a", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect,
                                        false, "8d5151b0e94299c6122553dedc9e3b3a");
                                return;
                            }
                            if (preloadCallback != null) {
                                preloadCallback.onPreloadFailed(str2);
                            }
                        }
                    });
                } else if (preloadCallback != null) {
                    preloadCallback.onPreloadFailed("no preload item and no create");
                }
                return null;
            }
            if (cacheable) {
                findMatchingItem.cacheable = true;
                // Removing the task by its leaf name means a second request cannot receive the
                // same page.
                this.preloadCache.remove(lastItem(findMatchingItem.names));
                preloadTask = findMatchingItem;
            } else {
                // In the non-cacheable branch the task is also taken out of the cache, and a fresh
                // copy of the same leaf and level is built 300 ms later. These values are captured
                // now because the task's level and names may change in updatePreloadItem below.
                final int i3 = findMatchingItem.level;
                final String lastItem = lastItem(findMatchingItem.names);
                this.preloadCache.remove(lastItem);
                final boolean oldCacheable = findMatchingItem.cacheable;
                final JSONObject jSONObject2 = findMatchingItem.params;
                // Recreate the handed-out item in the background after a short delay
                findMatchingItem.pageLoader.getWebView().postDelayed(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        Object[] objArr2 = new Object[0];
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false,
                                "b5acf1db8d131bf5ae39765b30ad015b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, false,
                                    "b5acf1db8d131bf5ae39765b30ad015b");
                        } else {
                            // Rebuilds a task with the captured leaf name, level and params.
                            // createPreloadItem's caching callback puts it back into the cache, so
                            // the slot is refilled while the caller keeps the original task.
                            PreloadManager2.this.createPreloadItem(context, i3, lastItem, jSONObject2, new PreloadCallback() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onPreloaded(PreloadTaskBase preloadTaskBase) {
                                    Object[] objArr3 = new Object[]{preloadTaskBase};
                                    if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect, false,
                                            "163c271cf0a50f0eb2b5ab1620bdcf48", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(objArr3, this,
                                                changeQuickRedirect, false,
                                                "163c271cf0a50f0eb2b5ab1620bdcf48");
                                        return;
                                    }
                                    // The rebuilt task takes the cacheable value the handed-out
                                    // task had before this call, not this request's flag.
                                    preloadTaskBase.cacheable = oldCacheable;
                                    if (preloadCallback != null) {
                                        preloadCallback.onPreloaded(preloadTaskBase);
                                    }
                                }

                                @Override
                                public void onPreloadFailed(String str2) {
                                    Object[] objArr3 = new Object[]{str2};
                                    if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect, false,
                                            "eb32c0b42f34edfba2c583fef15d53ee",
                                            4611686018427387904L)) {
                                        PatchProxy.accessDispatch(objArr3, this,
                                                changeQuickRedirect, false,
                                                "eb32c0b42f34edfba2c583fef15d53ee");
                                        return;
                                    }
                                    if (preloadCallback != null) {
                                        preloadCallback.onPreloadFailed(str2);
                                    }
                                }
                            });
                        }
                    }
                }, 300L);
                preloadTask = findMatchingItem;
            }
            // A task already at or above the target level is returned unchanged, with no loader
            // posted.
            if (preloadTask.level >= i) {
                if (preloadCallback != null) {
                    preloadCallback.onPreloaded(preloadTask);
                }
                return preloadTask;
            }
            PreloadTask preloadTask2 = preloadTask;
            // Otherwise the task is moved in place to level i with the newly resolved chain. A
            // null callback means the posted loader reports nothing, so the caller is notified
            // only by the call just below, before the loader runs.
            updatePreloadItem(preloadTask, i, arrayList, arrayList2, null);
            if (preloadCallback != null) {
                preloadCallback.onPreloaded(preloadTask2);
            }
            return preloadTask2;
        } catch (Exception e) {
            if (DebugSwitch.getInstance().isLogEnabled()) {
                Log.e("Preload", e.getMessage());
            }
            if (preloadCallback != null) {
                preloadCallback.onPreloadFailed(e.getMessage());
                return null;
            }
            return null;
        }
    }

    /**
     * Builds a new task for page str at level i and loads it asynchronously. The chain is resolved
     * now, and the load is posted to the main looper. A successful load is cached under its leaf
     * name before preloadCallback hears of it.
     */
    public void createPreloadItem(Context context, int i, String str, JSONObject jSONObject, final PreloadCallback preloadCallback) {
        Object[] objArr = {context, new Integer(i), str, jSONObject, preloadCallback};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a48be01b4f08682424e19dc7073cd4c9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "a48be01b4f08682424e19dc7073cd4c9");
            return;
        }
        if (DebugSwitch.getInstance().isLogEnabled()) {
            Log.e("Preload", String.format("createPreloadItem console level:%d,name:%s", Integer.valueOf(i), str));
        }
        PreloadCallback cachingCallback = new PreloadCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPreloaded(PreloadTaskBase preloadTaskBase) {
                Object[] objArr2 = new Object[]{preloadTaskBase};
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false,
                        "b581dbca0a4244681ce167f015bca601", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, false,
                            "b581dbca0a4244681ce167f015bca601");
                    return;
                }
                // The cast assumes PreloadLoader reports the PreloadTask passed into it. cacheItem
                // ignores the put when the leaf name is already cached.
                cacheItemFor(PreloadManager2.this, PreloadManager2.this.lastItem(preloadTaskBase.names), (PreloadTask) preloadTaskBase);
                if (preloadCallback != null) {
                    preloadCallback.onPreloaded(preloadTaskBase);
                }
            }

            @Override
            public void onPreloadFailed(String str2) {
                Object[] objArr2 = new Object[]{str2};
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false,
                        "c452829a3456f515a4f463e9636bdad6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect,
                            false, "c452829a3456f515a4f463e9636bdad6");
                    return;
                }
                if (preloadCallback != null) {
                    preloadCallback.onPreloadFailed(str2);
                }
            }
        };
        PreloadTask newPreloadItem = newPreloadItem(str, i);
        newPreloadItem.params = jSONObject;
        // A name that resolves to no chain at level i fails at once with "no configItems", and no
        // loader is posted.
        if (newPreloadItem.names.isEmpty() || newPreloadItem.pages.isEmpty()) {
            if (preloadCallback != null) {
                preloadCallback.onPreloadFailed("no configItems");
                return;
            }
            return;
        }
        // The -1 passed as the old level marks a task that has not been loaded before. The context
        // here is the caller's, unlike updatePreloadItem, which passes null.
        new Handler(Looper.getMainLooper()).post(new PreloadLoader(cachingCallback, context, -1, i, newPreloadItem));
    }

    /**
     * Mutates the task before loading: its level, names and pages are replaced right away, so a
     * caller that reads them after this call sees the new chain even though the load is still
     * pending.
     */
    public void updatePreloadItem(PreloadTask preloadTask, int i, List<PreloadEntity.PreloadPage> list, List<String> list2, PreloadCallback preloadCallback) {
        Object[] objArr = {preloadTask, new Integer(i), list, list2, preloadCallback};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "783ce3a9459839062924911ab745b7be",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "783ce3a9459839062924911ab745b7be");
            return;
        }
        // The previous level is read before it is overwritten, because PreloadLoader receives both
        // the old and the new level.
        int i2 = preloadTask.level;
        preloadTask.level = i;
        preloadTask.names = list2;
        preloadTask.pages = list;
        new Handler(Looper.getMainLooper()).post(new PreloadLoader(preloadCallback, null, i2, i, preloadTask));
    }

    /**
     * Returns a task holding the resolved chain only. Its level, params and page are not set here;
     * createPreloadItem sets params and hands the level to the loader.
     */
    public PreloadTask newPreloadItem(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d677a8555fd32f406e32df9b548a849b",
                4611686018427387904L)) {
            return (PreloadTask) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "d677a8555fd32f406e32df9b548a849b");
        }
        PreloadTask preloadTask = new PreloadTask();
        ArrayList<PreloadEntity.PreloadPage> arrayList = new ArrayList<>(4);
        ArrayList<String> arrayList2 = new ArrayList<>(4);
        resolveChain(arrayList, arrayList2, str, i);
        preloadTask.names = arrayList2;
        preloadTask.pages = arrayList;
        return preloadTask;
    }

    /**
     * Drops and destroys the cached task whose page uses this WebView, matched by reference; a
     * null view or no match leaves the cache unchanged.
     */
    public void releaseForView(WebView webView) {
        Object[] objArr = {webView};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "e0e8a4983ad682de90b6926daa5ae185", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "e0e8a4983ad682de90b6926daa5ae185");
        } else if (webView != null) {
            for (String str : this.preloadCache.keySet()) {
                PreloadTask preloadTask = this.preloadCache.get(str);
                if (preloadTask != null && preloadTask.pageLoader != null
                        && preloadTask.pageLoader.getWebView() == webView) {
                    // Returning right after remove means the key-set iterator is never advanced
                    // after the map changed, which a HashMap iterator would reject with
                    // ConcurrentModificationException. Only the first match is handled.
                    this.preloadCache.remove(str);
                    destroyPage(preloadTask.pageLoader);
                    return;
                }
            }
        }
    }

    /**
     * Destroys a page and swallows any exception it throws; the stack trace is printed only in
     * debug builds.
     */
    public void destroyPage(WebPage webPage) {
        Object[] objArr = {webPage};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "3976a62d69609fa98dea5d3a022fea4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "3976a62d69609fa98dea5d3a022fea4d");
            return;
        }
        try {
            webPage.destroy();
        } catch (Exception e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    // Collects the page and its inherited ancestors, root first
    public void resolveChain(List<PreloadEntity.PreloadPage> list, List<String> list2, String str, int i) {
        Object[] objArr = {list, list2, str, new Integer(i)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "ef751d7aaa124b1b2eb21eacf2f3a5ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "ef751d7aaa124b1b2eb21eacf2f3a5ac");
        } else if (i >= 0) {
            // Configuration is read per level under the key "level" + i, so i 2 reads "level2".
            // The parent named by inheritName is looked up one level lower.
            List<PreloadEntity.PreloadPage> pages = PreloadManager.getInstance().getPagesForLevel("level" + i);
            if (pages != null) {
                for (PreloadEntity.PreloadPage preloadPage : pages) {
                    if (TextUtils.equals(str, preloadPage.pageName)) {
                        if (!TextUtils.isEmpty(preloadPage.inheritName)) {
                            // The parent is added before the child, which puts the chain root
                            // first. Example: level-2 page c inherits b at level 1, and b inherits
                            // a at level 0, giving names [a,b,c]. If the parent is not found at
                            // its level, the chain simply starts at the child.
                            resolveChain(list, list2, preloadPage.inheritName, i - 1);
                        }
                        list2.add(preloadPage.pageName);
                        list.add(preloadPage);
                        // Only the first page with a matching name at a level is used.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Creates a page for URL str, with the JSON entries as string extras. It runs the page through
     * onCreate, onCreateView and onActivityCreated without an activity. An unparsable or opaque
     * URL, such as "mailto:x", returns null. valueCallback receives each finished URL and is
     * called without a null check.
     */
    public WebPage createWebPage(Context context, String str, JSONObject jSONObject, final ValueCallback<String> valueCallback) {
        Uri uri;
        Object[] objArr = {context, str, jSONObject, valueCallback};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6d47e47189fb4292c44858d6b408102c",
                4611686018427387904L)) {
            return (WebPage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "6d47e47189fb4292c44858d6b408102c");
        }
        try {
            uri = Uri.parse(str);
        } catch (Exception e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
            uri = null;
        }
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        // The argument 3 is passed through to DelegateFactory unchanged.
        WebPage createDefaultDelegate = DelegateFactory.createDefaultDelegate(3);
        Bundle bundle = new Bundle();
        if (jSONObject != null) {
            Iterator keys = jSONObject.keys();
            while (keys.hasNext()) {
                String str2 = (String) keys.next();
                // optString turns every JSON value into its string form, so numbers and booleans
                // arrive in the bundle as text.
                bundle.putString(str2, jSONObject.optString(str2));
            }
        }
        // The page loads its own address; query parameters are applied after the JSON entries, so
        // they may override them.
        bundle.putString("url", str);
        UriBundleUtils.copyQueryToBundle(uri, bundle);
        // The mutable wrapper lets takeFromIntent later switch the page's base context to the
        // activity that takes the page.
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context);
        createDefaultDelegate.onCreate(mutableContextWrapper, bundle);
        createDefaultDelegate.onCreateView(LayoutInflater.from(mutableContextWrapper), null);
        createDefaultDelegate.setPageLoadListener(new PageLoadListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            // Last URL reported by onPageFinished; null until the first finish.
            public String lastUrl;

            private boolean isSameAsLastUrl(String str3) {
                Object[] objArr2 = new Object[]{str3};
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false,
                        "f29de0445a2699de14ad12ada443f3c1", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr2, this,
                            changeQuickRedirect, false,
                            "f29de0445a2699de14ad12ada443f3c1")).booleanValue();
                }
                return TextUtils.equals(str3, this.lastUrl);
            }

            @Override
            public void onPageFinished(String str3) {
                Object[] objArr2 = new Object[]{str3};
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false,
                        "103760005a0e0a92c1dedbd05eaf2f25", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect,
                            false, "103760005a0e0a92c1dedbd05eaf2f25");
                    return;
                }
                if (DebugSwitch.getInstance().isLogEnabled()) {
                    Log.e("Preload", "preloadWebViewPage onPageFinished 000 url=" + str3);
                }
                // Repeated finishes for the same URL in a row are reported once. The sequence A,
                // A, B, A reports A, B, A.
                if (!isSameAsLastUrl(str3)) {
                    valueCallback.onReceiveValue(str3);
                    this.lastUrl = str3;
                }
            }

            @Override
            public void onPageStarted(String str3, Bitmap bitmap) {
                Object[] objArr2 = new Object[]{str3, bitmap};
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false,
                        "8c186bbf4a8b573df8c2e231adecfab1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect,
                            false, "8c186bbf4a8b573df8c2e231adecfab1");
                    return;
                }
                super.onPageStarted(str3, bitmap);
                if (DebugSwitch.getInstance().isLogEnabled()) {
                    Log.e("Preload", "preloadWebViewPage onPageStarted 000 url=" + str3);
                }
            }
        });
        // Called last, after the view and listener exist, so the page can start loading with the
        // listener already in place.
        createDefaultDelegate.onActivityCreated((Bundle) null);
        return createDefaultDelegate;
    }

    /**
     * First task wins: if the key is already present, the new task is not stored and the cached
     * one is kept.
     */
    private void cacheItem(String str, PreloadTask preloadTask) {
        Object[] objArr = {str, preloadTask};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "01a6d835302f951d0e5a2511f23dc867",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "01a6d835302f951d0e5a2511f23dc867");
        } else if (!this.preloadCache.containsKey(str)) {
            if (DebugSwitch.getInstance().isLogEnabled()) {
                Log.e("Preload", "console preload successful");
            }
            this.preloadCache.put(str, preloadTask);
        }
    }

    /**
     * Gives an activity a preloaded page when its intent URL asks for one. The target URL is the
     * data URI's "url" query parameter, or the whole data URI when that parameter is empty. Its
     * "preload" parameter picks the mode, and anything other than 1 or 2 returns null. Any
     * exception, including a non-numeric mode, returns null.
     */
    public WebPage takeFromIntent(Activity activity) {
        PreloadTask preloadTask;
        Object[] objArr = {activity};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "01e64ea46551a78059f2f28c2a37ac19",
                4611686018427387904L)) {
            return (WebPage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "01e64ea46551a78059f2f28c2a37ac19");
        } else if (!PreloadManager.isPreloadEnabled()) {
            return null;
        } else {
            try {
                Intent intent = activity.getIntent();
                if (intent.getData() == null) {
                    return null;
                }
                String queryParameter = intent.getData().getQueryParameter("url");
                if (TextUtils.isEmpty(queryParameter)) {
                    queryParameter = intent.getData().toString();
                }
                if (TextUtils.isEmpty(queryParameter)) {
                    return null;
                }
                String queryParameter2 = Uri.parse(queryParameter).getQueryParameter("preload");
                if (TextUtils.isEmpty(queryParameter2)) {
                    return null;
                }
                // Integer.parseInt throws NumberFormatException for text such as "yes", which the
                // catch turns into null.
                switch (Integer.parseInt(queryParameter2)) {
                    case 1:
                    case 2:
                        String preloadName = UriBundleUtils.getPreloadName(queryParameter);
                        // A direct cache hit by preload name is removed here. Otherwise
                        // takePreload is asked for a cacheable task up to level 3 from level 0;
                        // minLevel 0 means nothing is built on a miss, and takePreload removes
                        // whatever it returns.
                        PreloadTaskBase preloadTask2 = this.preloadCache.get(preloadName);
                        if (preloadTask2 == null) {
                            preloadTask2 = takePreload(activity.getApplicationContext(), 3, 0, preloadName, true, null, null);
                        } else {
                            this.preloadCache.remove(preloadName);
                        }
                        if (preloadTask2 == null) {
                            return null;
                        }
                        View webView = preloadTask2.pageLoader.getWebView();
                        // The WebView was built on a MutableContextWrapper in createWebPage, so
                        // pointing its base context at this activity makes the view use the
                        // activity from now on.
                        if (webView.getContext() instanceof MutableContextWrapper) {
                            ((MutableContextWrapper) webView.getContext()).setBaseContext(activity);
                        }
                        preloadTask2.pageLoader.attachActivity(activity);
                        // Mode 2 also refills the cache: 300 ms later a new task with the same
                        // leaf name, level and params is built. With a null callback, only
                        // createPreloadItem's caching step observes the result.
                        if (Integer.parseInt(queryParameter2) == 2) {
                            final Context applicationContext = activity.getApplicationContext();
                            final int i = preloadTask2.level;
                            final String lastItem = lastItem(preloadTask2.names);
                            // Only a PreloadTask carries params; any other task type is rebuilt
                            // without them.
                            if (preloadTask2 instanceof PreloadTask) {
                                preloadTask = (PreloadTask) preloadTask2;
                            } else {
                                preloadTask = null;
                            }
                            final JSONObject jSONObject = preloadTask != null ? preloadTask.params : null;
                            preloadTask2.pageLoader.getWebView().postDelayed(new Runnable() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    Object[] objArr2 = new Object[0];
                                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false,
                                            "848e3c5074e96431c7c2aa1765910048", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(objArr2, this,
                                                changeQuickRedirect, false,
                                                "848e3c5074e96431c7c2aa1765910048");
                                    } else {
                                        PreloadManager2.this.createPreloadItem(applicationContext, i, lastItem, jSONObject, null);
                                    }
                                }
                            }, 300L);
                        }
                        // Sets window.TitansLoader.rawURL to the target URL through a javascript:
                        // load. The URL is escaped by toJsStringContent so its characters stay
                        // inside the single-quoted literal.
                        preloadTask2.pageLoader.getWebHandler().loadUrl(String.format("javascript:if (window.TitansLoader) {window.TitansLoader.rawURL = '%s';} console.log('window.TitansLoader.rawURL=' + window.TitansLoader.rawURL)", toJsStringContent(queryParameter)));
                        return preloadTask2.pageLoader;
                    default:
                        return null;
                }
            } catch (Exception e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                    return null;
                }
                return null;
            }
        }
    }

    private static String toJsStringContent(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int idx = 0; idx < value.length(); idx++) {
            char c = value.charAt(idx);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            }
        }
        return sb.toString();
    }

    /**
     * Returns the last name, which is the chain's leaf page and the cache key. A null list gives
     * null, while an empty list makes get(-1) throw IndexOutOfBoundsException.
     */
    public String lastItem(List<String> list) {
        Object[] objArr = {list};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "590afb8386bf59815d31086c5a8cffb2",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "590afb8386bf59815d31086c5a8cffb2");
        }
        if (list != null) {
            return list.get(list.size() - 1);
        }
        return null;
    }
}
