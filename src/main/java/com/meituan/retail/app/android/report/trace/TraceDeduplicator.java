/*
 * Process-wide filter that remembers, for each page key, the MD5 of every module view already seen
 * and reports repeats. isDuplicate hashes id, name and extra with buildHash. It returns true when
 * that page's list already holds the hash, and otherwise records the hash and returns false. No
 * method here removes recorded hashes.
 */
package com.meituan.retail.app.android.report.trace;

import com.google.gson.Gson;
import com.meituan.retail.common.android.utils.Md5Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TraceDeduplicator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page key to hashes already seen; the concurrent map and copy-on-write lists let several
     * threads check and record at the same time.
     */
    private Map<String, List<String>> sentHashes;

    /**
     * The holder class is initialized on the first getInstance call, so the shared instance is
     * created lazily and only once by class loading.
     */
    public static class DeduplicatorHolder {
        public static final TraceDeduplicator instance = new TraceDeduplicator();
    }

    public static TraceDeduplicator getInstance() {
        return DeduplicatorHolder.instance;
    }

    public TraceDeduplicator() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b138a71b7ca60acbeb84541929bb270", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b138a71b7ca60acbeb84541929bb270");
            return;
        }
        sentHashes = new ConcurrentHashMap<>();
    }

    /**
     * 判断跟当前埋点是否是一样的，一样的话就不记录，不上报
     *
     * @param key   页面key
     * @param id    当前模块的id
     * @param name  当前模块的名称
     * @param extra 模块的其他值
     */
    public boolean isDuplicate(String key, String id, String name, Map<String, Object> extra) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key, id, name, extra}, this, changeQuickRedirect, false, "b0d1157a5393f466cbbcaf7d5dce891c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, id, name, extra}, this, changeQuickRedirect, false, "b0d1157a5393f466cbbcaf7d5dce891c");
        }

        // A key with no entry gets an empty list, so its first view is recorded and not treated
        // as a duplicate.
        if (!sentHashes.containsKey(key)) {
            sentHashes.putIfAbsent(key, new CopyOnWriteArrayList<>());
        }

        // containsKey above throws NullPointerException for a null key, because ConcurrentHashMap
        // accepts no null keys.
        List<String> hashList = sentHashes.get(key);
        //使用线程安全的List
        if (hashList == null) {
            hashList = new CopyOnWriteArrayList<>();
            sentHashes.put(key, hashList);
        }

        String currentHash = buildHash(id, name, extra);
        // Example: reporting id m1, name banner with no extra twice on one page returns false,
        // then true; the same module under another page key is tracked separately.
        if (hashList.contains(currentHash)) {
            return true;
        }
        //添加新的模块hash进集合

        hashList.add(currentHash);
        return false;
    }

    public static String buildHash(String modelId, String modelName, Map<String, Object> extra) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{modelId, modelName, extra}, null, changeQuickRedirect, true, "200231e9ec39991280b860762470a542", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{modelId, modelName, extra}, null, changeQuickRedirect, true, "200231e9ec39991280b860762470a542");
        }
        // Example: id m1, name banner and extra null hash the text _banner_m1; a null name or id
        // is appended as the word null, as in _null_m1.
        String extraStr = extra == null ? "" : new Gson().toJson(extra);
        StringBuilder builder = new StringBuilder();
        builder.append(extraStr)
                .append("_")
                .append(modelName)
                .append("_")
                .append(modelId);
        return Md5Utils.stringMd5(builder.toString());
    }
}
