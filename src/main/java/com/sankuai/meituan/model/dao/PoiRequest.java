/*
 * Carries one poi_request row as four nullable fields, with the text uriKey serving as the row key
 * that PoiRequestDao binds, reads back and returns from getKey. PoiRequestDao fills instances
 * through the four-argument constructor or the setters, so the field order here matches the column
 * order there. Each constructor first asks PatchProxy whether changeQuickRedirect takes the call;
 * if so, the arguments go to accessDispatch and the constructor's own assignments are skipped.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiRequest {
    /**
     * Static hook checked by all three constructors; while PatchProxy.isSupport does not accept
     * it, the plain constructor bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
     * URI_KEY
     */
    private String uriKey;

    /*
     * POI_IDS
     */
    private String poiIds;

    /*
     * EXTRAS
     */
    private String extras;

    /*
     * LAST_MODIFIED
     */
    private Long lastModified;

    public PoiRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e61a96e26adccef749dfb65723eb72d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e61a96e26adccef749dfb65723eb72d4", new Class[0], Void.TYPE);
        }
    }

    public PoiRequest(String uriKey) {
        if (PatchProxy.isSupport(new Object[]{uriKey}, this, changeQuickRedirect, false, "59c63b2c10c2c6205c0bbffee938388f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uriKey}, this, changeQuickRedirect, false, "59c63b2c10c2c6205c0bbffee938388f", new Class[]{String.class}, Void.TYPE);
        } else {
            this.uriKey = uriKey;
        }
    }

    /**
     * PoiRequestDao.readEntity calls this with null for any column that is NULL in the cursor, so
     * every argument may be null.
     */
    public PoiRequest(String uriKey, String poiIds, String extras, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{uriKey, poiIds, extras, lastModified}, this, changeQuickRedirect, false, "42784666fa61b923d5c744c9b7135c0e", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uriKey, poiIds, extras, lastModified}, this, changeQuickRedirect, false, "42784666fa61b923d5c744c9b7135c0e", new Class[]{String.class, String.class, String.class, Long.class}, Void.TYPE);
        } else {
            this.uriKey = uriKey;
            this.poiIds = poiIds;
            this.extras = extras;
            this.lastModified = lastModified;
        }
    }

    public String getUriKey() {
        return this.uriKey;
    }

    public void setUriKey(String uriKey) {
        this.uriKey = uriKey;
    }

    public String getPoiIds() {
        return this.poiIds;
    }

    public void setPoiIds(String poiIds) {
        this.poiIds = poiIds;
    }

    public String getExtras() {
        return this.extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public Long getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }
}
