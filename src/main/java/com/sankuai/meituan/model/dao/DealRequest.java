/*
 * Holds one request record with string fields uriKey, dealIds and extras and a Long lastModified.
 * All four fields are object types, so any of them may be null; the no-argument and key-only
 * constructors leave the rest unset. The three constructors first ask PatchProxy.isSupport whether
 * the static changeQuickRedirect hook takes the call and skip their assignments when it does,
 * while the getters and setters read and write the fields directly.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DealRequest {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String uriKey;
    /**
     * Kept as a single string; nothing here parses it or checks its format.
     */
    private String dealIds;
    private String extras;
    /**
     * Boxed, so an absent value stays null rather than 0.
     */
    private Long lastModified;

    public DealRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b412d6a64eacbf9bdf6c1285f45e9c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b412d6a64eacbf9bdf6c1285f45e9c6", new Class[0], Void.TYPE);
        }
    }

    public DealRequest(String uriKey) {
        if (PatchProxy.isSupport(new Object[]{uriKey}, this, changeQuickRedirect, false, "d6279f51bb45c00735bab551fa62561e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uriKey}, this, changeQuickRedirect, false, "d6279f51bb45c00735bab551fa62561e", new Class[]{String.class}, Void.TYPE);
        } else {
            this.uriKey = uriKey;
        }
    }

    public DealRequest(String uriKey, String dealIds, String extras, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{uriKey, dealIds, extras, lastModified}, this, changeQuickRedirect, false, "63a138d16923f06653239c90d4f172fb", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uriKey, dealIds, extras, lastModified}, this, changeQuickRedirect, false, "63a138d16923f06653239c90d4f172fb", new Class[]{String.class, String.class, String.class, Long.class}, Void.TYPE);
        } else {
            this.uriKey = uriKey;
            this.dealIds = dealIds;
            this.extras = extras;
            this.lastModified = lastModified;
        }
    }

    public String getUriKey() {
        return uriKey;
    }

    public void setUriKey(String uriKey) {
        this.uriKey = uriKey;
    }

    public String getDealIds() {
        return dealIds;
    }

    public void setDealIds(String dealIds) {
        this.dealIds = dealIds;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }
}
