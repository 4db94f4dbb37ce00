/*
 * Plain holder for one filterCount row: a text key, a byte array and an optional last-modified
 * time. FilterCountDao fills it from cursors and reads it back through the getters when binding
 * inserts, and every constructor except the no-argument one sets fields only when no Robust patch
 * takes over.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;

public class FilterCount
{
    /**
     * Static hook handed to the PatchProxy calls in the constructors; nothing shown here assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference: the constructor and setData store the caller's array, and getData returns
     * that same array.
     */
    private byte[] data;
    private String keyId;
    private Long lastModified;

    /**
     * Leaves all three fields null unless a patch runs instead.
     */
    public FilterCount()
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c3916e6537f1fe8573366fb856ed72a", 4611686018427387904L, new Class[0], Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c3916e6537f1fe8573366fb856ed72a", new Class[0], Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    /**
     * Sets only the key; data and lastModified stay null until set.
     */
    public FilterCount(String keyId)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    keyId
}, this, changeQuickRedirect, false, "011ea79599ea976819a190998288ae08", 4611686018427387904L, new Class[] {
    String.class
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                keyId
            }, this, changeQuickRedirect, false, "011ea79599ea976819a190998288ae08", new Class[] {
                String.class
            }, Void.TYPE);
            return;
        } else
        {
            this.keyId = keyId;
            return;
        }
    }

    /**
     * Field-for-field constructor, in the same order as the table columns, used by
     * FilterCountDao.readEntity.
     */
    public FilterCount(String keyId, byte[] data, Long lastModified)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    keyId, data, lastModified
}, this, changeQuickRedirect, false, "13f956333bb9f07ae22cd18c1002fc2d", 4611686018427387904L, new Class[] {
    String.class, byte[].class, Long.class
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                keyId, data, lastModified
            }, this, changeQuickRedirect, false, "13f956333bb9f07ae22cd18c1002fc2d", new Class[] {
                String.class, byte[].class, Long.class
            }, Void.TYPE);
            return;
        } else
        {
            this.keyId = keyId;
            this.data = data;
            this.lastModified = lastModified;
            return;
        }
    }

    public byte[] getData()
    {
        return data;
    }

    public String getKeyId()
    {
        return keyId;
    }

    public Long getLastModified()
    {
        return lastModified;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    public void setKeyId(String keyId)
    {
        this.keyId = keyId;
    }

    public void setLastModified(Long lastModified)
    {
        this.lastModified = lastModified;
    }
}
