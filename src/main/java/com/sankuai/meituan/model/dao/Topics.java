/*
 * Holds one row of the topics table: a String key, a byte array and a Long, which TopicsDao reads
 * and writes. Each constructor first asks PatchProxy for a patch; the plain accessors do not.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Topics {

    // region Fields
    public static ChangeQuickRedirect changeQuickRedirect;

    // endregion

    // region Fields
    private String uriKey;
    /**
     * getData and setData pass the array reference itself, so changes a caller makes to the array
     * show up in this object and in any later bind.
     */
    private byte[] data;
    private Long lastModified;
    // endregion

    // region Constructors
    public Topics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4d9a0e5db06bbdb18ab247833c4fe69", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4d9a0e5db06bbdb18ab247833c4fe69", new Class[0], Void.TYPE);
        }
    }

    public Topics(String uriKey) {
        if (PatchProxy.isSupport(new Object[]{uriKey}, this, changeQuickRedirect, false, "3ded424c4c17b5e085c1dcc232771354", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uriKey}, this, changeQuickRedirect, false, "3ded424c4c17b5e085c1dcc232771354", new Class[]{String.class}, Void.TYPE);
        } else {
            // The field is set only in the else branch, so when a patch handles the call the field
            // stays null unless the patch sets it. The three-argument constructor below works the
            // same way.
            this.uriKey = uriKey;
        }
    }

    public Topics(String uriKey, byte[] data, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{uriKey, data, lastModified}, this, changeQuickRedirect, false, "1e3bcdb364dbabacefd4016ccca7e506", 4611686018427387904L, new Class[]{String.class, byte[].class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uriKey, data, lastModified}, this, changeQuickRedirect, false, "1e3bcdb364dbabacefd4016ccca7e506", new Class[]{String.class, byte[].class, Long.class}, Void.TYPE);
        } else {
            this.uriKey = uriKey;
            this.data = data;
            this.lastModified = lastModified;
        }
    }
    // endregion

    // region Public Methods
    public String getUriKey() {
        return this.uriKey;
    }

    public void setUriKey(String uriKey) {
        this.uriKey = uriKey;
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
    // endregion
}
