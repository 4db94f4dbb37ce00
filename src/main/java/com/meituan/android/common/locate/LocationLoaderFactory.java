package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

/**
 * Makes the loaders through which the app asks for the device's location.
 */
public interface LocationLoaderFactory {

    /**
     * normal: one fix, then stop. refresh: one fix newer than the request. useCache: one fix, a
     * cached one will do. instant: keeps delivering. newest: one fix got after the load started.
     * timer: keeps delivering the latest fix at an interval.
     */
    enum LoadStrategy {
        normal, refresh, useCache, instant, newest, timer
    }

    Loader<Location> createLocationLoader(Context context, LoadStrategy strategy);

    Loader<Location> createLocationLoader(Context context, LoadStrategy strategy, LoadConfig config);

    Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy);

    Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config);
}
