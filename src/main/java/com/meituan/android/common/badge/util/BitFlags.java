/*
 * Static helpers that treat an int as a set of bit flags: setFlag returns a copy with the mask
 * bits turned on or off, and hasFlag tests the mask against it.
 */
package com.meituan.android.common.badge.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BitFlags {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 启用/禁用flags中对应位
    // enables 表示是启用还是禁用flags中对应位
    public static int setFlag(final int flags, final int mask, final boolean enables) {
        Object[] args = {new Integer(flags), new Integer(mask), new Byte(enables ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3eb067319778ecdd1cd0da0a295cd28f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, true, "3eb067319778ecdd1cd0da0a295cd28f")).intValue();
        }
        // mask ^ -1 is the bitwise complement of mask, so clearing keeps every other bit; e.g.
        // flags 0b1011, mask 0b0010, enables false gives 0b1001, and enables true gives 0b1011
        // unchanged.
        return enables ? flags | mask : flags & (mask ^ -1);
    }

    // 判断对应比特位是否有效：在flags中，mask代表的位是否存在
    public static boolean hasFlag(final int flags, final int mask) {
        // True if any bit of mask is set, not all of them; e.g. flags 0b0010 with mask 0b0110
        // gives true.
        return (flags & mask) != 0;
    }
}
