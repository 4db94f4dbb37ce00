/*
 * Holds a byte payload identified by uriKey, together with a uri string and a lastModified value.
 * It has only constructors and accessors. Each constructor defers to a patch through PatchProxy
 * when one is reported, in which case the field assignments are skipped. Unlike DealCommentState,
 * it does not implement Serializable.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DealFilters {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored and returned by reference, since setData and getData do not copy the array. Any
     * change a caller makes to the array shows through in this object.
     */
    private byte[] data;
    /**
     * Boxed, so it can be null when no value is known.
     */
    private Long lastModified;
    private String uri;
    private String uriKey;

    public DealFilters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30ee047e1722a6e6a909466e2b2002f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30ee047e1722a6e6a909466e2b2002f3", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sets only the key, so uri, data and lastModified stay null until they are set. When a patch
     * is dispatched, even uriKey is left null.
     */
    public DealFilters(String uriKey) {
        if (PatchProxy.isSupport(new Object[]{uriKey}, this, changeQuickRedirect, false, "2ae5aa0b335657f0d2c3ddafaa00e211", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uriKey}, this, changeQuickRedirect, false, "2ae5aa0b335657f0d2c3ddafaa00e211", new Class[]{String.class}, Void.TYPE);
        } else {
            this.uriKey = uriKey;
        }
    }

    /**
     * Takes the array as given, without copying it, and accepts null for any argument.
     */
    public DealFilters(String uriKey, String uri, byte[] data, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{uriKey, uri, data, lastModified}, this, changeQuickRedirect, false, "e67d1b62b631d8b71617be0f98d61686", 4611686018427387904L, new Class[]{String.class, String.class, byte[].class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uriKey, uri, data, lastModified}, this, changeQuickRedirect, false, "e67d1b62b631d8b71617be0f98d61686", new Class[]{String.class, String.class, byte[].class, Long.class}, Void.TYPE);
            return;
        }
        this.uriKey = uriKey;
        this.uri = uri;
        this.data = data;
        this.lastModified = lastModified;
    }

    public String getUriKey() {
        return this.uriKey;
    }

    public void setUriKey(String uriKey) {
        this.uriKey = uriKey;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Long getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }
}
