package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.loader.LocationLoader;
import com.meituan.android.common.locate.loader.MtLocationLoader;
import com.meituan.android.common.locate.loader.strategy.Instant;
import com.meituan.android.common.locate.loader.strategy.Newest;
import com.meituan.android.common.locate.loader.strategy.Normal;
import com.meituan.android.common.locate.loader.strategy.Refresh;
import com.meituan.android.common.locate.loader.strategy.Timer;
import com.meituan.android.common.locate.loader.strategy.UseCache;
import com.meituan.android.common.locate.provider.ContextProvider;

/**
 * Loaders over one master locator, each with the strategy asked for and the caller's settings.
 */
public class LocationLoaderFactoryImpl implements LocationLoaderFactory {
    private final MasterLocator masterLocator;

    public LocationLoaderFactoryImpl(MasterLocator masterLocator) {
        this.masterLocator = masterLocator;
    }

    static BaseLocationStrategy strategyFor(LoadStrategy strategy) {
        if (strategy == null) {
            return new Normal();
        }
        switch (strategy) {
            case refresh:
                return new Refresh();
            case useCache:
                return new UseCache();
            case instant:
                return new Instant();
            case newest:
                return new Newest();
            case timer:
                return new Timer();
            case normal:
            default:
                return new Normal();
        }
    }

    @Override
    public Loader<Location> createLocationLoader(Context context, LoadStrategy strategy) {
        return createLocationLoader(context, strategy, null);
    }

    @Override
    public Loader<Location> createLocationLoader(Context context, LoadStrategy strategy, LoadConfig config) {
        if (ContextProvider.getContext() == null && context != null) {
            ContextProvider.setContext(context.getApplicationContext());
        }
        BaseLocationStrategy s = strategyFor(strategy);
        s.applyConfig(config);
        return new LocationLoader(context, masterLocator, s);
    }

    @Override
    public Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy) {
        return createMtLocationLoader(context, strategy, null);
    }

    @Override
    public Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config) {
        return new MtLocationLoader(context, (LocationLoader) createLocationLoader(context, strategy, config));
    }
}
