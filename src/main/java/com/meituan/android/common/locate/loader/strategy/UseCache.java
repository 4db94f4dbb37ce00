/*
 * Loading strategy that accepts a location if the Normal strategy's check passes or if the
 * location is marked as cached. It registers itself under the useCache strategy through the Normal
 * constructor. Both goodEnough overloads, one for LocationInfo and one for MtLocationInfo, apply
 * that same rule.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 使用缓存,认为缓存数据也可以接受
 */
public class UseCache extends Normal {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UseCache() {
        // Passes the useCache strategy value to the Normal constructor; this has to come first,
        // before the redirect check below.
        super(LocationLoaderFactory.LoadStrategy.useCache);
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When isSupport reports a redirect, the call goes to accessDispatch instead; the
        // constructor has no other body.
        if (PatchProxy.isSupport(args, this, redirect, false, "21a7bafa60ca4d12d5b1451b894a670c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "21a7bafa60ca4d12d5b1451b894a670c");
        }
    }

    @Override
    public boolean goodEnough(LocationInfo info) {
        Object[] args = {info};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2161d8d8a5b6d3ccd38db4c3d5bd40a7", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "2161d8d8a5b6d3ccd38db4c3d5bd40a7")).booleanValue();
        }
        // The parent check runs first and short-circuits, so a location Normal accepts returns
        // true without reading the flag. A location Normal rejects is still accepted when
        // isCachedLocation is true, and is rejected only when both tests fail.
        return super.goodEnough(info) || info.isCachedLocation;
    }

    @Override
    public boolean goodEnough(MtLocationInfo info) {
        Object[] args = {info};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6c261994848adc8495ad6a33900ca1f5", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "6c261994848adc8495ad6a33900ca1f5")).booleanValue();
        }
        // Same rule for MtLocationInfo, read from its own isCachedLocation field.
        return super.goodEnough(info) || info.isCachedLocation;
    }
}
