/*
 * Front door for trace lookups. A process-wide instance, reached through InstanceHolder, forwards
 * counts, path lookups and windowed queries to a TraceLogStore. It sends fetchTrace calls to a
 * DBHandler that it builds lazily from HolmesState's context and turns the results into Gson JSON.
 * Store-backed methods return null or 0 while traceLogStore is null, and fetchTrace returns null
 * until a context exists. Errors from TraceLogStore come back through reportError and reach
 * errorListener when one is set.
 */
package com.meituan.android.common.holmes.db;

import android.util.SparseArray;

import com.meituan.android.common.holmes.HolmesState;
import com.meituan.android.common.holmes.bean.TraceLog;
import com.meituan.android.common.holmes.util.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TraceDBManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TraceLogStore traceLogStore;
    private SparseArray<Object> cache;
    private int mode = 0;
    private ErrorListener errorListener;
    /**
     * volatile, so a cap set on one thread is seen by readers on other threads without taking a
     * lock.
     */
    private volatile int maxMethodCount;
    /**
     * Built at most once, in getDBHandler under the instance lock, and reused afterwards.
     */
    private DBHandler dbHandler;

    public TraceDBManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2af7c9bab60119600a22914a8821ea4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2af7c9bab60119600a22914a8821ea4");
            return;
        }
        cache = new SparseArray<>();
    }

    /**
     * The instance is created when InstanceHolder is first initialized; class initialization runs
     * once, so no locking is needed here.
     */
    public static TraceDBManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4b98e47d81e6749cab506a9f9984cb86", 4611686018427387904L)) {
            return (TraceDBManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4b98e47d81e6749cab506a9f9984cb86");
        }
        return InstanceHolder.getInstance();
    }

    /**
     * 获取数据库路径
     */
    public String getDatabasePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a288d66ddd427426f71a275124f3efb", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a288d66ddd427426f71a275124f3efb");
        }
        // Without a store there is no database to ask, so callers get null instead of an
        // exception.
        if (traceLogStore == null) {
            return null;
        }
        return traceLogStore.getDatabasePath();
    }

    /**
     * 获取当前轨迹数据条数
     */
    public int getTraceCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58d0e8d973ae93fa6cae5e48842ae565", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58d0e8d973ae93fa6cae5e48842ae565")).intValue();
        }
        // Returns 0 when there is no store; once a store exists, its countTraceLogs can also
        // return -1 when the count cannot be read.
        if (traceLogStore == null) {
            return 0;
        }
        return traceLogStore.countTraceLogs();
    }

    /**
     * 基于当前trace查询数据库
     *
     * @param prefix 当前trace记录
     * @param front  当前trace点往前取的trace记录数
     * @param back   当前trace点往后取的trace记录数
     * @param type   添加trace日志的类型: 1主线程 2子线程
     */
    public List<List<TraceLog>> queryTraces(String prefix, int front, int back, @TASKTYPE int type) {
        if (PatchProxy.isSupport(new Object[]{prefix, new Integer(front), new Integer(back), new Integer(type)}, this, changeQuickRedirect, false, "ad5d093769efe2f85af6a283dfe1654c", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{prefix, new Integer(front), new Integer(back), new Integer(type)}, this, changeQuickRedirect, false, "ad5d093769efe2f85af6a283dfe1654c");
        }
        if (traceLogStore == null) {
            return null;
        }
        return traceLogStore.queryTraces(prefix, front, back, type);
    }

    /**
     * The row cap of the trace table; 0 or less lets DBHandler use its default.
     */
    public int getMaxMethodCount() {
        return maxMethodCount;
    }

    public void setMaxMethodCount(int maxMethodCount) {
        this.maxMethodCount = maxMethodCount;
    }

    /**
     * The traces around the latest call of a method, as JSON (see DBHandler.query(String, int, int)).
     */
    public String fetchTrace(String methodNumber, int seqOffset, int type) {
        DBHandler handler = getDBHandler();
        return handler == null ? null : toJson(handler.query(methodNumber, seqOffset, type));
    }

    /**
     * The latest traces up to a time, as JSON (see DBHandler.query(long, int)).
     */
    public String fetchTrace(long time, int size) {
        DBHandler handler = getDBHandler();
        return handler == null ? null : toJson(handler.query(time, size));
    }

    /**
     * synchronized so that concurrent fetchTrace calls build at most one DBHandler. While
     * HolmesState has no context this keeps returning null, and the next call tries again.
     */
    private synchronized DBHandler getDBHandler() {
        if (dbHandler == null && HolmesState.getContext() != null) {
            dbHandler = new DBHandler(HolmesState.getContext());
        }
        return dbHandler;
    }

    private static String toJson(List<TraceLog> traceLogs) {
        // Null and empty lists both map to null, so fetchTrace returns null both for "no handler"
        // and for "no rows".
        return traceLogs == null || traceLogs.isEmpty() ? null : GsonUtil.getGson().toJson(traceLogs);
    }

    public void reportError(Throwable tr, boolean shouldCrash) {
        if (PatchProxy.isSupport(new Object[]{tr, new Byte(shouldCrash ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "86f0dfcbe22ef8c3f8261395f85dec1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tr, new Byte(shouldCrash ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "86f0dfcbe22ef8c3f8261395f85dec1b");
        } else if (errorListener != null) {
            errorListener.onError(tr, shouldCrash);
        }
    }

    /**
     * Source-only marker for the type argument of queryTraces; it has no members, so it constrains
     * no values at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TASKTYPE {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DIRECTION {
    }

    /**
     * Receives store errors: TraceLogStore passes shouldCrash false for a failed count and true
     * for a failed queryTraces.
     */
    public interface ErrorListener {
        void onError(Throwable throwable, boolean shouldCrash);
    }

    /**
     * Holder idiom: the JVM builds instance once, on first use of this class, under its
     * class-initialization lock.
     */
    public static final class InstanceHolder {
        private static final TraceDBManager instance = new TraceDBManager();

        public static TraceDBManager getInstance() {
            return instance;
        }
    }
}
