/*
 * Holds a byte array under a string key together with a nullable lastModified number; BaseBlobDao
 * stores it with the key as primary key. The getter and setter pass the stored array reference
 * itself, so changing a returned array changes the entity's data.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseBlob {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String key;
    private byte[] data;
    private Long lastModified;

    public BaseBlob() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88d814441d38e03510261a3a1c73003f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88d814441d38e03510261a3a1c73003f", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sets only the key and leaves data and lastModified null; when PatchProxy dispatches a
     * replacement, even the key is not set here.
     */
    public BaseBlob(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "19465aa5ea7afa7441e7eaaddb9ae1a0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "19465aa5ea7afa7441e7eaaddb9ae1a0", new Class[]{String.class}, Void.TYPE);
        } else {
            this.key = key;
        }
    }

    /**
     * BaseBlobDao.readEntity calls this constructor with its arguments in column order: key, data,
     * lastModified.
     */
    public BaseBlob(String key, byte[] data, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{key, data, lastModified}, this, changeQuickRedirect, false, "a9713cdbb8bd23b4cc1190f8ed6d598f", 4611686018427387904L, new Class[]{String.class, byte[].class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, data, lastModified}, this, changeQuickRedirect, false, "a9713cdbb8bd23b4cc1190f8ed6d598f", new Class[]{String.class, byte[].class, Long.class}, Void.TYPE);
            return;
        }
        this.key = key;
        this.data = data;
        this.lastModified = lastModified;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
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
