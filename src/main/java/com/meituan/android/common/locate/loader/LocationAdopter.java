/*
 * Abstract strategy base that gives subclasses a default location timeout of 60000 ms, one minute.
 */
package com.meituan.android.common.locate.loader;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class LocationAdopter extends BaseLocationStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.android.common.locate.loader.BaseLocationStrategy
    public long getLocationTimeout() {
        return 60000L;
    }
}
