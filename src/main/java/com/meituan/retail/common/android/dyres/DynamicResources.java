/*
 * Resolves drawable resource ids to images that may be downloaded at run time. A merged
 * name-to-items index is gathered lazily from the providers found by the router lookup. For each
 * id it picks the density variant closest to the screen and fetches its URL with Picasso; ids with
 * no index entry fall back to the packaged resource. loadDrawable handles one id and reports
 * through a DrawableCallback, while loadDrawables runs loadDrawable once per id and folds the
 * results into one callback. The index, the name cache and the in-flight target set are static,
 * shared by every call, and the loaders are annotated for the main thread.
 */
package com.meituan.retail.common.android.dyres;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.MainThread;
import android.util.SparseArray;

import com.meituan.android.singleton.ContextHolder;
import com.meituan.retail.android.monitor.MonitorDispatcher;
import com.meituan.retail.android.monitor.beans.LogReport;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.y;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicResources {
    /**
     * When PatchProxy.isSupport accepts this redirect, a method passes its arguments to
     * accessDispatch and returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    // 配置开关
    public static boolean enabled = true;
    // 支持的密度
    private static final int[] densityBuckets = {120, 160, 240, 320, 480, 640};
    // 缓存索引
    private static Map<String, List<ResourceItem>> indexCache;

    // 获取资源名字缓存
    private static SparseArray<String> resourceNames = new SparseArray<>();

    // Targets in flight, kept reachable until their download completes
    private static final Set<y> pendingTargets = new HashSet<>();

    /**
     * 通过资源id加载一组图片 所有图片加载完成以后 回调 onAllLoaded
     *
     * @param resIds 与下载后的图片相关联的资源文件id
     */
    @MainThread
    public static void loadDrawables(@DrawableRes int[] resIds, final DrawableCallback callback) {
        if (PatchProxy.isSupport(new Object[]{resIds, callback}, null, patchRedirect, true, "be577dff4a024bc89f4233ad6174199c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resIds, callback}, null, patchRedirect, true, "be577dff4a024bc89f4233ad6174199c");
            return;
        }
        // A null or empty array reports onEmpty and then onAllLoaded with no drawables, without
        // touching the index.
        if (resIds == null || resIds.length == 0) {
            callback.onEmpty();
            callback.onAllLoaded();
            return;
        }
        // An id of 0 means no image, so an array of only zeros, such as {0, 0}, takes the same
        // early exit as an empty one.
        boolean empty = true;
        for (int resId : resIds) {
            if (resId != 0) {
                empty = false;
                break;
            }
        }
        if (empty) {
            callback.onEmpty();
            callback.onAllLoaded();
            return;
        }

        // The caller's callback is held only weakly, so the per-id callbacks never keep it alive;
        // once it is collected, later results are dropped.
        final WeakReference<DrawableCallback> ref = new WeakReference<>(callback);
        // Slot i holds the drawable for resIds[i], or stays null if that id came back empty.
        final Drawable[] results = new Drawable[resIds.length];
        // One-element arrays let the anonymous callbacks share mutable state; onEmptyCall limits
        // the caller to one onEmpty, and loadedCount counts successes and empties alike.
        final boolean[] onEmptyCall = new boolean[]{false};
        final int[] loadedCount = new int[]{0};

        for (int index = 0; index < resIds.length; index++) {
            final int i = index;
            loadDrawable(resIds[i], new DrawableCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onDrawablesLoaded(Drawable... drawables) {
                    if (PatchProxy.isSupport(new Object[]{drawables}, this, patchRedirect, false, "79e33b1934db73751b0cd0fff8c16363", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{drawables}, this, patchRedirect, false, "79e33b1934db73751b0cd0fff8c16363");
                        return;
                    }
                    results[i] = drawables[0];
                    loadedCount[0]++;
                    // Completion counts every outcome, so onAllLoaded can carry null slots: for
                    // {R1, 0} the 0 reports empty at once, and when R1 finishes the count reaches
                    // 2 and results[1] is null.
                    if (loadedCount[0] == resIds.length) {
                        if (ref.get() != null) {
                            ref.get().onAllLoaded(results);
                        }
                    }
                    // onDrawablesLoaded reaches the caller only once every slot is filled, and
                    // then after onAllLoaded; a single empty id suppresses it.
                    for (Drawable result : results) {
                        if (result == null) {
                            return;
                        }
                    }
                    if (ref.get() != null) {
                        ref.get().onDrawablesLoaded(results);
                    }
                }

                @Override
                public void onEmpty() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bc6634e307670bfdf00311049b9dc192", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bc6634e307670bfdf00311049b9dc192");
                        return;
                    }
                    super.onEmpty();
                    loadedCount[0]++;
                    if (loadedCount[0] == resIds.length) {
                        if (ref.get() != null) {
                            ref.get().onAllLoaded(results);
                        }
                    }
                    // Later empties still count toward completion but are not forwarded again.
                    if (onEmptyCall[0]) {
                        return;
                    }
                    if (ref.get() != null) {
                        ref.get().onEmpty();
                    }
                    onEmptyCall[0] = true;
                }
            });
        }
    }

    /**
     * 通过资源id加载一张图片
     *
     * @param resId 与下载后的图片相关联的资源文件id
     */
    @MainThread
    public static void loadDrawable(@DrawableRes int resId, final DrawableCallback callback) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), callback}, null, patchRedirect, true, "3c37a32fe94c17c78c6df265d0bb233e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), callback}, null, patchRedirect, true, "3c37a32fe94c17c78c6df265d0bb233e");
            return;
        }
        // Id 0 gets onEmpty synchronously, and nothing is logged.
        if (resId == 0) {
            callback.onEmpty();
            return;
        }

        // The builder collects the failure text from either branch and is sent to
        // MonitorDispatcher only when no image can be produced.
        final LogReport.LogReportBuilder logBuilder = LogReport.builder("DynamicResourcesManager", "load");
        final ResourceItem item = findItem(resId);
        // An index entry wins over the packaged resource; its size is rescaled from the item's
        // density to the screen's so the placeholder matches the final image.
        if (item != null) {
            int width = scaleForDensity(item.getWidth(), item.getDensity());
            int height = scaleForDensity(item.getHeight(), item.getDensity());

            PlaceholderDrawable placeholder = new PlaceholderDrawable(width, height);
            // The placeholder is reported before the download starts, so callers can lay out at
            // the final size.
            callback.onItemsLoaded(placeholder);

            // The item URL goes into Picasso's call chain, which ends by registering the anonymous
            // y instance below.
            Picasso.h(AppDelegate.getAppContext())
                    .c(item.getUrl())
                    .j()
                    .a(new y() {
                        public static ChangeQuickRedirect patchRedirect;

                        {
                            // The instance enters pendingTargets when created and leaves in either
                            // result method, staying strongly reachable until one of them runs;
                            // removal happens before the patch check.
                            pendingTargets.add(this);
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            pendingTargets.remove(this);
                            if (PatchProxy.isSupport(new Object[]{bitmap, from}, this, patchRedirect, false, "7924d52baf80c11983742f5da7dfffe7", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{bitmap, from}, this, patchRedirect, false, "7924d52baf80c11983742f5da7dfffe7");
                            } else {
                                // Tagging the bitmap with the item's density lets BitmapDrawable
                                // scale it to the screen by the same ratio scaleForDensity used
                                // for the placeholder.
                                bitmap.setDensity(item.getDensity());
                                callback.onDrawablesLoaded(new BitmapDrawable(AppDelegate.getAppContext().getResources(),
                                        bitmap));
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            pendingTargets.remove(this);
                            if (PatchProxy.isSupport(new Object[]{errorDrawable}, this, patchRedirect, false, "b0e4b76fe06ab63b9b79545893bcbf57", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{errorDrawable}, this, patchRedirect, false, "b0e4b76fe06ab63b9b79545893bcbf57");
                                return;
                            }
                            logBuilder.addLog("loadFailed ");
                            MonitorDispatcher.notifyReport(logBuilder.build());
                            // A failed download reports onEmpty, so loadDrawables still counts the
                            // id as finished.
                            callback.onEmpty();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        } else {
            // Any exception from the packaged-resource lookup leaves drawable null.
            Drawable drawable = null;

            try {
                drawable = android.support.v4.content.ContextCompat.getDrawable(AppDelegate.getAppContext(), resId);
            } catch (Throwable throwable) {

            }
            // A 1x1 intrinsic size is treated as missing, the same as null.
            if (drawable == null ||
                    (drawable.getIntrinsicHeight() == 1 &&
                            drawable.getIntrinsicWidth() == 1)) {
                try {
                    // The message prefers the full resource name; if that lookup throws, the
                    // numeric id is used, followed by the cached entry name, which may print as
                    // null.
                    logBuilder.addLog("Can't find item for resId:" + AppDelegate.getAppContext()
                            .getResources().getResourceName(resId) + "(" + resourceNames.get(resId) + ")");
                } catch (Throwable throwable) {
                    logBuilder.addLog("Can't find item for resId:" + resId + "(" + resourceNames.get(resId) + ")");
                }
                MonitorDispatcher.notifyReport(logBuilder.build());
                callback.onEmpty();
            } else {
                callback.onDrawablesLoaded(drawable);
            }
        }
    }

    /**
     * 指定一张图片 获得对应的资源item
     */
    private static ResourceItem findItem(@DrawableRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, null, patchRedirect, true, "7e2d1f41165132e039feee08a1e1c24d", 4611686018427387904L)) {
            return (ResourceItem) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, null, patchRedirect, true, "7e2d1f41165132e039feee08a1e1c24d");
        }
        if (indexCache == null) {
            loadIndex();
        }
        // 获取资源名字(缓存)
        String name = resourceNames.get(resId);
        // Each id's entry name is looked up once and cached; an id the app Resources cannot
        // resolve returns null, sending loadDrawable to its packaged-resource branch.
        if (name == null) {
            try {
                name = ContextHolder.getContext().getResources().getResourceEntryName(resId);
            } catch (Throwable throwable) {
                return null;
            }
            if (name != null) {
                resourceNames.put(resId, name);
            }
        }

        ResourceItem matchSmaller = null;
        ResourceItem matchLarger = null;

        // 获取支持最近的密度
        int lastDensity = getDensityBucket(ContextHolder.getContext().getResources().getDisplayMetrics().densityDpi);
        // Matching is by entry name, so an index key must equal the drawable's name as the app
        // Resources report it.
        if (indexCache.containsKey(name)) {
            List<ResourceItem> resources = indexCache.get(name);
            for (ResourceItem resource : resources) {
                // An exact bucket match returns at once; otherwise the loop keeps the nearest
                // denser and the nearest sparser candidates.
                if (lastDensity == resource.getDensity()) {
                    return resource;
                }

                if ((lastDensity < resource.getDensity()) &&
                        (matchLarger == null || matchLarger.getDensity() > resource.getDensity())) {
                    // 选择更大而且离得最近的
                    matchLarger = resource;
                }

                if ((lastDensity > resource.getDensity()) &&
                        (matchSmaller == null || matchSmaller.getDensity() < resource.getDensity())) {
                    // 选择更小而且离得最近的
                    matchSmaller = resource;
                }
            }

            // A denser variant is preferred: with bucket 320 and items at 240, 480 and 640 the 480
            // item wins; with only 160 and 240 the 240 item is used.
            if (matchLarger != null) {
                return matchLarger;
            } else {
                return matchSmaller;
            }
        }
        return null;
    }


    // 获取伸缩尺寸
    private static int scaleForDensity(int base, int density) {
        if (PatchProxy.isSupport(new Object[]{new Integer(base), new Integer(density)}, null, patchRedirect, true, "e403f594d0681591116f84d9005ab66c", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(base), new Integer(density)}, null, patchRedirect, true, "e403f594d0681591116f84d9005ab66c");
        }
        // A negative size or a density of zero or less gives 0, which also keeps the division
        // below from dividing by zero.
        if (base < 0 || density <= 0) {
            return 0;
        } else {
            // The ratio uses the screen's exact densityDpi, not its bucket, and rounds half up:
            // 100 px at density 480 on a 420 dpi screen gives 87.5 + 0.5, so 88.
            float scale = (float) ContextHolder.getContext().getResources().getDisplayMetrics().densityDpi / density;
            return (int) (base * scale + 0.5f);
        }
    }

    /**
     * 获取索引 未加载时先加载
     */
    public static Map<String, List<ResourceItem>> getIndex() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c50f998dedbc531b0b73239e3dfc6fa2", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c50f998dedbc531b0b73239e3dfc6fa2");
        }
        // The live shared map is returned, not a copy, so changes made through it are seen by
        // findItem.
        if (indexCache == null) {
            loadIndex();
        }
        return indexCache;
    }

    // 合并所有已注册的索引提供者的索引
    private static void loadIndex() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "0a87f4b01da370a0ece25f9679405cce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "0a87f4b01da370a0ece25f9679405cce");
            return;
        }
        List<ResourceIndexProvider> providers = com.sankuai.waimai.router.a.a(ResourceIndexProvider.class);
        // Providers merge in list order with putAll, so when two supply the same name the later
        // one's whole list replaces the earlier.
        indexCache = new HashMap<>();
        for (ResourceIndexProvider provider : providers) {
            indexCache.putAll(provider.getResourceIndex());
        }
    }

    // 获取密度值
    private static int getDensityBucket(int lastDensity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(lastDensity)}, null, patchRedirect, true, "fcd85e609b250c6633e3f9e68d0316e1", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(lastDensity)}, null, patchRedirect, true, "fcd85e609b250c6633e3f9e68d0316e1");
        }
        // Scans from the densest bucket down and returns the first not above the screen dpi: 420
        // dpi gives 320, 560 gives 480, exactly 240 gives 240.
        for (int i = densityBuckets.length - 1; i >= 0; i--) {
            if (lastDensity - densityBuckets[i] >= 0) {
                return densityBuckets[i];
            }
        }

        return densityBuckets[densityBuckets.length - 1];
    }
}
