/*
 * Holds one row keyed by a request URI key: a string of ids and a last-modified timestamp.
 * LotteryRequestIdsDao reads and writes it against the lottery_request_ids table, where
 * requestUriKey is the text primary key.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LotteryRequestIds {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves as the row's primary key. The DAO's getKey and updateKeyAfterInsert both return it.
     */
    private String requestUriKey;
    private String ids;
    /**
     * Boxed so that a NULL LAST_MODIFIED column reads back as null rather than 0.
     */
    private Long lastModified;

    public LotteryRequestIds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33818bbe4cb9f9a62d8dfa0ea024245f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33818bbe4cb9f9a62d8dfa0ea024245f", new Class[0], Void.TYPE);
        }
    }

    public LotteryRequestIds(String requestUriKey) {
        if (PatchProxy.isSupport(new Object[]{requestUriKey}, this, changeQuickRedirect, false, "957a446cd17e5b23113fe75b49d461a1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUriKey}, this, changeQuickRedirect, false, "957a446cd17e5b23113fe75b49d461a1", new Class[]{String.class}, Void.TYPE);
        } else {
            this.requestUriKey = requestUriKey;
        }
    }

    /**
     * Argument order matches the table's column order, which lets LotteryRequestIdsDao.readEntity
     * pass cursor columns i, i+1 and i+2 straight in.
     */
    public LotteryRequestIds(String requestUriKey, String ids, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{requestUriKey, ids, lastModified}, this, changeQuickRedirect, false, "1284de08b71f4bd1d4cb379149f60592", 4611686018427387904L, new Class[]{String.class, String.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUriKey, ids, lastModified}, this, changeQuickRedirect, false, "1284de08b71f4bd1d4cb379149f60592", new Class[]{String.class, String.class, Long.class}, Void.TYPE);
            return;
        }
        this.requestUriKey = requestUriKey;
        this.ids = ids;
        this.lastModified = lastModified;
    }

    public String getRequestUriKey() {
        return this.requestUriKey;
    }

    public void setRequestUriKey(String requestUriKey) {
        this.requestUriKey = requestUriKey;
    }

    public String getIds() {
        return this.ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public Long getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }
}
