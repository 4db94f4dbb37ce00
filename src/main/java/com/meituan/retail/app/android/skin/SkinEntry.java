/*
 * Pairs a skin attribute type name with the resource id to apply; both are set once in the
 * constructor and only read afterwards.
 */
package com.meituan.retail.app.android.skin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SkinEntry {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Selects the visitor in SkinApplier.applyEntry.
     */
    private String typeName;

    /**
     * Entries built by SkinResolver.createEntry never hold 0 here.
     */
    private int resourceId;

    public SkinEntry(String typeName, int resourceId) {
        if (PatchProxy.isSupport(new Object[]{typeName, new Integer(resourceId)}, this, patchRedirect, false, "61c4894e765c88a032224a6361744849", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{typeName, new Integer(resourceId)}, this, patchRedirect, false, "61c4894e765c88a032224a6361744849");
            return;
        }
        this.typeName = typeName;
        this.resourceId = resourceId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getResourceId() {
        return resourceId;
    }
}
