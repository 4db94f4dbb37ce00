/*
 * Stores cache entries in an unbounded LinkedBlockingQueue, so producers can add entries while a
 * reporter drains them from another thread. Adding past the configured limit raises a limit
 * notification but still keeps the entry. The constructor is package-private and takes the
 * callback that receives those notifications.
 */
package com.meituan.android.common.performance.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockingQueueCache<E> extends AbstractCache<E> {
    private BlockingQueue<E> mDataQueue;

    BlockingQueueCache(ILimitNotify limitback) {
        super(limitback);
        mDataQueue = new LinkedBlockingQueue<E>();
    }

    @Override
    public boolean addData(E e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { e }, this,
                changeQuickRedirect, false, 1776)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] { e }, this,
                    changeQuickRedirect, false, 1776);
        }
        boolean ret = mDataQueue.offer(e);
        // Overflow only signals: with a limit of 100, the 101st add and every later one call
        // limitNotify while the queue keeps growing; a limit of -1 or 0 disables the check.
        if (ret && mDataQueue.size() > mLimitSize && mLimitSize > 0) {
            limitNotify();
        }
        return ret;
    }

    @Override
    public void getAllData(Collection<? super E> data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { data }, this,
                changeQuickRedirect, false, 1777)) {
            PatchProxy.accessDispatchVoid(new Object[] { data }, this,
                    changeQuickRedirect, false, 1777);
            return;
        }
        // drainTo moves all queued entries into the target and removes them from the queue, so a
        // second call right after yields nothing.
        mDataQueue.drainTo(data);
    }

    @Override
    public int size() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 1778)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, 1778);
        }
        return mDataQueue.size();
    }

    @Override
    public void removeData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 1779)) {
            PatchProxy.accessDispatchVoid(new Object[0], this,
                    changeQuickRedirect, false, 1779);
            return;
        }
        mDataQueue.clear();
    }

    @Override
    public Iterator<E> iterator() {
        // The queue's iterator is weakly consistent; it reads live entries without removing them.
        return mDataQueue.iterator();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
