/*
 * Keeps a bounded, thread-safe, oldest-first queue of MegrezLogManager.MegrezLogModel entries that
 * can be replayed to MegrezLogManager.onCachedLogFlush. add drops the oldest entry once the queue
 * grows past its limit, and clear empties it. flushCacheLog does not empty the queue, so clear
 * must follow a flush if entries should not be flushed twice. All three methods lock the same
 * queue object.
 */
package com.meituan.android.common.locate.megrez;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 当前处理最简单，且实用性较高的Cache，使用LinkedList的超过size移除最老元素的方案
 */
public class LogStoreCache {
    /**
     * Each method first asks PatchProxy.isSupport with this field; when it answers true,
     * accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Also the lock shared by add, clear and flushCacheLog, so iteration during a flush cannot
     * overlap a change.
     */
    private Queue<MegrezLogManager.MegrezLogModel> mQueue;
    private int mMaxSize;

    public LogStoreCache(int size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, "33f9fddc6544c11e0500c5d40e17f4ff", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, "33f9fddc6544c11e0500c5d40e17f4ff", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mQueue = new LinkedList<>();
            mMaxSize = size;
        }
    }

    public void add(MegrezLogManager.MegrezLogModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "773e72754c9275b345b57d6a0aed670a", 4611686018427387904L, new Class[]{MegrezLogManager.MegrezLogModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "773e72754c9275b345b57d6a0aed670a", new Class[]{MegrezLogManager.MegrezLogModel.class}, Void.TYPE);
            return;
        }
        synchronized (mQueue) {
            // Only one entry is removed, and only while the size is strictly above the limit, so
            // up to mMaxSize + 1 entries are held: with mMaxSize 3, a fourth add gives 4 entries,
            // and a fifth polls to 3 then adds back to 4.
            if (mQueue.size() > mMaxSize) {
                mQueue.poll();
            }
            mQueue.add(model);
        }
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a9ee53b4883ff4ce8d7741a30d6b97b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a9ee53b4883ff4ce8d7741a30d6b97b", new Class[0], Void.TYPE);
            return;
        }
        synchronized (mQueue) {
            mQueue.clear();
        }
    }

    public void flushCacheLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5dcc2d6038a7b3fd43cf5ced3404a988", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5dcc2d6038a7b3fd43cf5ced3404a988", new Class[0], Void.TYPE);
            return;
        }
        synchronized (mQueue) {
            // Entries go out oldest first and stay queued; null models, which LinkedList accepts,
            // are skipped.
            for (MegrezLogManager.MegrezLogModel model : mQueue) {
                if (model != null) {
                    MegrezLogManager.onCachedLogFlush(model);
                }
            }
        }
    }
}
