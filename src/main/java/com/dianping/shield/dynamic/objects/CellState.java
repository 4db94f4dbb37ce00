/*
 * Mutable per-cell display state: whether the cell is expanded, starting as false, and its
 * resolved cell type, which DynamicGridSection.loadExtraCells writes through getDynamicConfig.
 * clone copies both fields, so a clone's state can change without touching the original.
 */
package com.dianping.shield.dynamic.objects;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CellState implements Cloneable {
    public static ChangeQuickRedirect patchRedirect;
    public boolean expanded;
    public int cellType;

    public CellState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a077c3e67e14341b5adecb7ef679d9b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a077c3e67e14341b5adecb7ef679d9b6");
        } else {
            expanded = false;
        }
    }

    /**
     * A plain Object.clone is enough here because both fields are primitives.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "31ec7251e47e0e220ca75afe5e470e78", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "31ec7251e47e0e220ca75afe5e470e78");
        } else {
            return super.clone();
        }
    }
}
