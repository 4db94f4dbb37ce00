/*
 * Creates KNBWebCompact objects for a chosen CompactType, and lets a Robust patch take over
 * creation when one is installed.
 */
package com.sankuai.meituan.android.knb;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KNBWebCompactFactory {
    // Set by Robust when a hot patch replaces methods of this class
    public static ChangeQuickRedirect patchRedirect;

    public static KNBWebCompact create(CompactType compactType) {
        // With no redirect, or when PatchProxy.isSupport rejects id 3545, a new KNBWebCompact is
        // built directly; otherwise the result of accessDispatch is cast and returned.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{compactType}, null, patchRedirect, true, 3545)) ? new KNBWebCompact(compactType) : (KNBWebCompact) PatchProxy.accessDispatch(new Object[]{compactType}, null, patchRedirect, true, 3545);
    }

    public enum CompactType {
        COMPACT_TITANS_INCLUDING(0),
        COMPACT_MTNB_INCLUDING(1),
        COMPACT_JSB_INCLUDING(2);

        public static ChangeQuickRedirect patchRedirect;
        /**
         * The constants' codes run 0 to 2 in declaration order.
         */
        int type;

        CompactType(int type) {
            this.type = type;
        }
    }
}
