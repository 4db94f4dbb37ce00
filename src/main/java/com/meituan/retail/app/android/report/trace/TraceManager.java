/*
 * Process-wide ordered chain of ITrace entries, oldest first, that is turned into a single path
 * joined with #. Callers push with addTrace, drop entries with removeTrace, cut the tail with
 * removeTracesAfter or restart with resetTo. Each change to the list and each read of it happens
 * under a lock on the list itself. getTracePath copies the list under that lock, then asks each
 * entry for its segment outside the lock. findTraceById looks up entries by id, and generateId
 * builds ids from the time, a seed and the uuid from UuidProvider.
 */
package com.meituan.retail.app.android.report.trace;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.common.android.utils.Md5Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

public class TraceManager extends TraceBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Entries stay in addTrace order; the list object also serves as the lock for every access.
     */
    private LinkedList<ITrace> traces;
    /**
     * Reused by each getTracePath call, which clears it before building.
     */
    private StringBuffer pathBuilder;

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and only once by class loading.
     */
    public static class ManagerHolder {
        private static TraceManager instance = new TraceManager();

        public static TraceManager getInstance() {
            return instance;
        }
    }

    public static TraceManager getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a96f170f2541c127702a4b123bda0721", 4611686018427387904L)) {
            return (TraceManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a96f170f2541c127702a4b123bda0721");
        }
        return ManagerHolder.getInstance();
    }

    public TraceManager() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9697e7fd336d3424fd4d9547d78afcd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9697e7fd336d3424fd4d9547d78afcd2");
            return;
        }
        traces = new LinkedList<>();
    }

    public void addTrace(ITrace trace) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{trace}, this, changeQuickRedirect, false, "2061053c60292565d0bb4755ca051a19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{trace}, this, changeQuickRedirect, false, "2061053c60292565d0bb4755ca051a19");
            return;
        }
        synchronized (traces){
            traces.add(trace);
        }
    }

    public void removeTrace(ITrace trace) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{trace}, this, changeQuickRedirect, false, "f9fcd7f5a2932eeb40355c1b380fa64e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{trace}, this, changeQuickRedirect, false, "f9fcd7f5a2932eeb40355c1b380fa64e");
            return;
        }
        synchronized (traces){
            // LinkedList.remove drops only the first entry equal to trace; if a trace was added
            // twice, its later copy stays.
            traces.remove(trace);
        }
    }

    /**
     * 移除指定后面的
     *
     * @param trace
     */
    public void removeTracesAfter(ITrace trace) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{trace}, this, changeQuickRedirect, false, "b8f59295d261f4f8e55a10556bf42f14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{trace}, this, changeQuickRedirect, false, "b8f59295d261f4f8e55a10556bf42f14");
            return;
        }
        synchronized (traces){
            // Example: with A, B, C, D stored, removeTracesAfter(B) clears the sublist from index
            // 2 to 4 and leaves A, B; a trace not in the list gives index -1 and nothing changes.
            final int index = traces.indexOf(trace);
            if (index >= 0) {
                traces.subList(index + 1, traces.size()).clear();
            }
        }
    }

    /**
     * 将路径重置为只含一个点
     *
     * @param trace
     */
    public void resetTo(ITrace trace) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{trace}, this, changeQuickRedirect, false, "6cb86e360151ad007142b880cf37cb7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{trace}, this, changeQuickRedirect, false, "6cb86e360151ad007142b880cf37cb7a");
            return;
        }
        synchronized (traces){
            // Example: with A, B, C stored, resetTo(D) leaves only D, so the path becomes D's
            // segment alone.
            traces.clear();
            traces.add(trace);
        }
    }

    @Nullable
    public ITrace findTraceById(@Nullable String traceId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{traceId}, this, changeQuickRedirect, false, "7b82cca6e4e4ad60eaa83fa3ca34ce92", 4611686018427387904L)) {
            return (ITrace) PatchProxy.accessDispatch(new Object[]{traceId}, this, changeQuickRedirect, false, "7b82cca6e4e4ad60eaa83fa3ca34ce92");
        }
        // A null or empty id returns null without scanning, and entries whose own id is empty
        // never match.
        if (TextUtils.isEmpty(traceId)) {
            return null;
        }
        synchronized (traces) {
            // The scan starts at the oldest entry, so when ids repeat, the earliest matching entry
            // is returned.
            for (int index = 0; index < traces.size(); index++) {
                final ITrace trace = traces.get(index);
                final String id = trace.getTraceId();
                if (!TextUtils.isEmpty(id) && id.equals(traceId)) {
                    return trace;
                }
            }
            return null;
        }
    }

    /**
     * 使用当前是时间戳+seed+uuid生成md5值id
     *
     * @param seed
     */
    public String generateId(String seed) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{seed}, this, changeQuickRedirect, false, "625ba2cce0c86853bd07c0b336f22bb5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{seed}, this, changeQuickRedirect, false, "625ba2cce0c86853bd07c0b336f22bb5");
        }
        // The long timestamp makes this string concatenation: time 1000, seed p and uuid u1 hash
        // the text 1000pu1, and a null seed or uuid adds the word null.
        return Md5Utils.stringMd5(System.currentTimeMillis() + seed + UuidProvider.getNullableUuid());
    }

    /**
     * 追踪路径，各模块的路径使用#分隔
     */
    public String getTracePath() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3253ceff08f86f75fab9cb3edbaa68f1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3253ceff08f86f75fab9cb3edbaa68f1");
        }
        if (pathBuilder == null) {
            pathBuilder = new StringBuffer();
        }
        pathBuilder.setLength(0);
        //存储数组，遍历拼装
        Object[] snapshotTraces = snapshotTraces();
        // An empty chain yields an empty string.
        if (snapshotTraces == null) {
            return pathBuilder.toString();
        }
        for (int index = 0; index < snapshotTraces.length; index++) {
            ITrace trace = (ITrace) snapshotTraces[index];
            // Segments are read from the snapshot outside the lock, so entries added or removed
            // during the loop do not appear in this path.
            pathBuilder.append(trace.getTracePath());
            //最后一个后面不加#
            if (snapshotTraces.length - 1 != index) {
                pathBuilder.append("#");
            }
        }
        return pathBuilder.toString();
    }

    private Object[] snapshotTraces() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a67961112ae66a0dddd7476f95ab3da", 4611686018427387904L)) {
            return (Object[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a67961112ae66a0dddd7476f95ab3da");
        }
        Object[] snapshotTraces;
        synchronized (traces) {
            if (traces.size() > 0) {
                // toArray copies the entries so the caller can iterate without holding the lock;
                // null stands for an empty list.
                snapshotTraces = traces.toArray();
            } else {
                snapshotTraces = null;
            }
        }
        return snapshotTraces;
    }
}
