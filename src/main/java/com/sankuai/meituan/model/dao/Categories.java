/*
 * Holds one row of the categories table, a text key, a byte-array payload and a nullable
 * last-modified number, which CategoriesDao reads and writes through the constructors, getters and
 * setters.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Categories {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The array is stored and returned as the same reference with no copy, so a caller's later
     * changes to an array passed to setData or taken from getData show up here.
     */
    private byte[] data;
    private String key;
    private Long lastModified;

    /**
     * Leaves every field null; an instance built this way can be filled through the setters, as
     * CategoriesDao.readEntityInto does.
     */
    public Categories() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fa7c71745a25e0616f284755ad77ce8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fa7c71745a25e0616f284755ad77ce8", new Class[0], Void.TYPE);
        }
    }

    public Categories(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "ea5716da104f28d38293b6c7ecce8295", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "ea5716da104f28d38293b6c7ecce8295", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.key = key;
    }

    /**
     * Full constructor used by CategoriesDao.readEntity, with its arguments in column order key,
     * data, lastModified.
     */
    public Categories(String key, byte[] data, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{key, data, lastModified}, this, changeQuickRedirect, false, "26f219e64f5b783b4c04e638a00ecf04", 4611686018427387904L, new Class[]{String.class, byte[].class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, data, lastModified}, this, changeQuickRedirect, false, "26f219e64f5b783b4c04e638a00ecf04", new Class[]{String.class, byte[].class, Long.class}, Void.TYPE);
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
