/*
 * Holds one cached row of the DailyRecommend table: a text key, a raw byte payload and a nullable
 * modification value. DailyRecommendDao reads and writes it through the getters, setters and
 * three-argument constructor. Every constructor first consults PatchProxy, and assigns its fields
 * only when no patch claims the call.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DailyRecommend {
    /**
     * Shared by all instances and passed to PatchProxy.isSupport in each constructor to decide
     * whether the constructor body is dispatched elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String key;
    private byte[] data;
    /**
     * Boxed so that a NULL LAST_MODIFIED column can round-trip as null instead of as a number.
     */
    private Long lastModified;

    public DailyRecommend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "0e13674a8cb4d3bdeeeff6df5d62ddd5", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0e13674a8cb4d3bdeeeff6df5d62ddd5", new Class[0], Void.TYPE);
        }
    }

    public DailyRecommend(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false,
                "27b5f1a8147c30e9949b9ed8afcf150b", 4611686018427387904L,
                new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false,
                    "27b5f1a8147c30e9949b9ed8afcf150b", new Class[]{String.class}, Void.TYPE);
        } else {
            // Reached only when PatchProxy does not take the call; otherwise key stays null.
            this.key = key;
        }
    }

    public DailyRecommend(String key, byte[] data, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{key, data, lastModified}, this, changeQuickRedirect,
                false, "244253467e44e0e33c6e4463c1c900d8", 4611686018427387904L,
                new Class[]{String.class, byte[].class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, data, lastModified}, this,
                    changeQuickRedirect, false, "244253467e44e0e33c6e4463c1c900d8",
                    new Class[]{String.class, byte[].class, Long.class}, Void.TYPE);
        } else {
            this.key = key;
            // Stored by reference, so later changes to the caller's array show through getData and
            // get bound by the DAO.
            this.data = data;
            this.lastModified = lastModified;
        }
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
