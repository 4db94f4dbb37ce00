/*
 * Checks a value against a LongRange annotation, returning an error message when a Long lies
 * outside its inclusive bounds and null in every other case.
 */
package com.meituan.android.neohybrid.util.gson.checker;

import com.meituan.android.neohybrid.util.gson.annotation.LongRange;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LongRangeChecker implements Checker<LongRange> {
    /**
     * When PatchProxy.isSupport reports a replacement registered here, check returns
     * accessDispatch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public <V> String check(LongRange notNull, V value) {
        Object obj;
        Object[] objArr = {notNull, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f47d8211ae0728e8704d7a9414979d89", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f47d8211ae0728e8704d7a9414979d89");
        }
        // Only a non-null Long is tested; a null annotation, a null value or another type such as
        // Integer passes with null.
        if (notNull != null && value != null && (value instanceof Long)) {
            long longValue = ((Long) value).longValue();
            // Both ends are inclusive: with min 0 and max 10, value 10L passes while 11L yields
            // "LongRangeChecker: range is[0, 10], current is11".
            if (longValue < notNull.min() || longValue > notNull.max()) {
                obj = "LongRangeChecker: range is[" + notNull.min() + ", " + notNull.max() + "], current is" + value;
                return (String) obj;
            }
        }
        obj = null;
        return (String) obj;
    }
}
