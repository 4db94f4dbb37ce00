/*
 * Holds one row of the order_request_ids table: the key requestUriKey plus ids, lastModified and
 * filter, all nullable object types. OrderRequestIdsDao builds instances with the four-argument
 * constructor or fills them through the setters, and reads them through the getters. Each
 * constructor first checks PatchProxy and, when a replacement is registered, dispatches to it and
 * skips its own field assignments.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderRequestIds {
    /**
     * Static handle shared by all instances for the constructors' PatchProxy checks; the getters
     * and setters make no such check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String filter;
    private String ids;
    private Long lastModified;
    private String requestUriKey;

    /**
     * All four fields stay null unless set later through the setters.
     */
    public OrderRequestIds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8fc0a02aa89f7720406118f900502ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8fc0a02aa89f7720406118f900502ef", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sets only the key; ids, lastModified and filter stay null.
     */
    public OrderRequestIds(String requestUriKey) {
        if (!PatchProxy.isSupport(new Object[]{requestUriKey}, this, changeQuickRedirect, false, "2e9f5973957377705705f44da174fe74", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            this.requestUriKey = requestUriKey;
        } else {
            PatchProxy.accessDispatch(new Object[]{requestUriKey}, this, changeQuickRedirect, false, "2e9f5973957377705705f44da174fe74", new Class[]{String.class}, Void.TYPE);
        }
    }

    /**
     * Parameters follow the table's column order, which is the order in which readEntity passes
     * cursor values.
     */
    public OrderRequestIds(String requestUriKey, String ids, Long lastModified, String filter) {
        if (PatchProxy.isSupport(new Object[]{requestUriKey, ids, lastModified, filter}, this, changeQuickRedirect, false, "2f5b9f668d2281be255e97354a74accb", 4611686018427387904L, new Class[]{String.class, String.class, Long.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUriKey, ids, lastModified, filter}, this, changeQuickRedirect, false, "2f5b9f668d2281be255e97354a74accb", new Class[]{String.class, String.class, Long.class, String.class}, Void.TYPE);
        } else {
            this.requestUriKey = requestUriKey;
            this.ids = ids;
            this.lastModified = lastModified;
            this.filter = filter;
        }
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

    public String getFilter() {
        return this.filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
