/*
 * Holds one row of the DEAL_ALBUM_REQUEST table: a numeric id plus a modification value, both
 * boxed so that a missing column value can be null. DealAlbumRequestDao builds it through the
 * two-argument constructor and fills or reads it through the accessors. The constructors defer to
 * PatchProxy first and set fields only when no patch takes the call.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DealAlbumRequest {
    /**
     * Static patch hook read by every constructor's PatchProxy.isSupport check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until insert if the caller leaves it unset; the DAO's updateIdAfterInsert then
     * writes the row id here.
     */
    private Long id;
    private Long lastModified;

    public DealAlbumRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "a2102c5f88d2dda9c9c8730d6212efe4", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a2102c5f88d2dda9c9c8730d6212efe4", new Class[0], Void.TYPE);
        }
    }

    public DealAlbumRequest(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false,
                "c267f66824a738113c6a8da827cb4a25", 4611686018427387904L,
                new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false,
                    "c267f66824a738113c6a8da827cb4a25", new Class[]{Long.class}, Void.TYPE);
        } else {
            // Skipped when PatchProxy dispatches the call, which leaves id null.
            this.id = id;
        }
    }

    public DealAlbumRequest(Long id, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{id, lastModified}, this, changeQuickRedirect, false,
                "dcc16ab6d73e122ec0d1eb88dc5007d6", 4611686018427387904L,
                new Class[]{Long.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, lastModified}, this, changeQuickRedirect, false,
                    "dcc16ab6d73e122ec0d1eb88dc5007d6", new Class[]{Long.class, Long.class}, Void.TYPE);
        } else {
            this.id = id;
            this.lastModified = lastModified;
        }
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }
}
