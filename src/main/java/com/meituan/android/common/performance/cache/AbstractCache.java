/*
 * Supplies the shared base for the caches in this package: it holds per-cache settings (a size
 * limit, three string keys, crash and log flags, a local cache count) and forwards limit and crash
 * events to an ILimitNotify callback given at construction. Its data methods are inert defaults,
 * so a subclass such as the blocking-queue cache supplies the real storage. Most methods first ask
 * PatchProxy whether a redirect supports them; if so, the call is dispatched there and the body
 * below is skipped.
 */
package com.meituan.android.common.performance.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractCache<E> implements ICache<E> {

    /**
     * Static hook checked at the top of most methods; while it is null, every method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ILimitNotify mLimitNotify;
    /**
     * Defaults to -1; the queue-backed subclass only notifies when this is above zero, so a cache
     * without a set limit never reports overflow.
     */
    protected int mLimitSize;
    protected String mUrlKey;
    protected String mLocalKey;
    protected String mJsonKey;
    protected boolean mIsCrashCache;
    protected boolean mIsLogCache;
    /**
     * Starts at 0 and only takes non-negative values through setLocalCacheCount.
     */
    protected int mLocalCacheCount;
    public AbstractCache(ILimitNotify notifyCallback) {
        mLimitSize = -1;
        mLocalCacheCount = 0;
        mLimitNotify = notifyCallback;
    }

    /**
     * Keeps the given limit as is, so a value of 0 or below still turns off overflow notification
     * in the queue-backed subclass.
     */
    public AbstractCache(ILimitNotify notifyCallback, int limit) {
        mLimitSize = -1;
        mLocalCacheCount = 0;
        mLimitNotify = notifyCallback;
        mLimitSize = limit;
    }

    public void setLimitNotify(ILimitNotify notify) {
        mLimitNotify = notify;
    }

    @Override
    public void limitNotify() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 1782)) {
            PatchProxy.accessDispatchVoid(new Object[0], this,
                    changeQuickRedirect, false, 1782);
            return;
        }
        // A null callback makes limit events silent instead of failing.
        if (mLimitNotify != null) {
            mLimitNotify.limitNotify();
        }
    }

    @Override
    public void crashNotify(boolean isProcessBackground) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { isProcessBackground }, this,
                changeQuickRedirect, false, 1783)) {
            PatchProxy.accessDispatchVoid(new Object[] { isProcessBackground }, this,
                    changeQuickRedirect, false, 1783);
            return;
        }
        if (mLimitNotify != null) {
            mLimitNotify.crashNotify(isProcessBackground);
        }
    }

    @Override
    public void setLimit(int limit) {
        mLimitSize = limit;
    }

    @Override
    public boolean addData(E e) {
        return false;
    }

    @Override
    public void getAllData(Collection<? super E> data) {

    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public void removeData() {

    }

    @Override
    public void setUrlKey(String urlKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { urlKey }, this,
                changeQuickRedirect, false, 1784)) {
            PatchProxy.accessDispatchVoid(new Object[] { urlKey }, this,
                    changeQuickRedirect, false, 1784);
            return;
        }
        // A null or blank key such as "  " (trimmed length 0) is ignored and the previous key is
        // kept, so the key stays null until a non-blank value arrives.
        if(urlKey == null || urlKey.trim().length() == 0){//urlkey不能为空或空串
            return;
        }
        mUrlKey = urlKey;
    }

    @Override
    public String getUrlKey() {
        return mUrlKey;
    }

    @Override
    public void setLocalCacheCount(int count) {
        // Negative counts are ignored; for example, -1 leaves the previous count in place.
        if(count >=0){
            mLocalCacheCount = count;
        }
    }

    @Override
    public int getLocalCacheCount() {
        return mLocalCacheCount;
    }

    @Override
    public void setLocalKey(String localKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { localKey }, this,
                changeQuickRedirect, false, 1785)) {
            PatchProxy.accessDispatchVoid(new Object[] { localKey }, this,
                    changeQuickRedirect, false, 1785);
            return;
        }
        if(localKey == null || localKey.trim().length() == 0){//localkey不能为空或空串
            return;
        }
        mLocalKey = localKey;
    }

    @Override
    public String getLocalKey() {
        return mLocalKey;
    }

    @Override
    public void setJsonKey(String jsonKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { jsonKey }, this,
                changeQuickRedirect, false, 1786)) {
            PatchProxy.accessDispatchVoid(new Object[] { jsonKey }, this,
                    changeQuickRedirect, false, 1786);
            return;
        }
        if(jsonKey == null || jsonKey.trim().length() == 0){
            return;
        }
        mJsonKey = jsonKey;
    }

    @Override
    public String getJsonKey() {
        return mJsonKey;
    }

    @Override
    public void setCrashCache(boolean isCrashCache) {
        mIsCrashCache = isCrashCache;
    }

    @Override
    public boolean isCrashCache() {
        return mIsCrashCache;
    }

    @Override
    public void setLogCache(boolean isLogCache) {
        mIsLogCache = isLogCache;
    }

    @Override
    public boolean isLogCache() {
        return mIsLogCache;
    }

    @Override
    public Iterator<E> iterator() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 1787)) {
            return (Iterator<E>) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, 1787);
        }
        // Empty iterator: hasNext is always false, next returns null and remove has no effect.
        return new Iterator<E>() {
            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public E next() {
                return null;
            }

            @Override
            public void remove() {

            }
        };
    }
}
