package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;

/**
 * Keeps delivering every fix until the loader is stopped.
 */
public class Instant extends BaseLocationStrategy {

    public Instant() {
        super(LocationLoaderFactory.LoadStrategy.instant);
    }

    public Instant(LocationLoaderFactory.LoadStrategy loadStrategy) {
        super(loadStrategy);
    }
}
