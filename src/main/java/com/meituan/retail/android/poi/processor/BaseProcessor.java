/*
 * Common base for PoiLoader implementations that holds the ServiceProvider subclasses use to get
 * network service interfaces.
 */
package com.meituan.retail.android.poi.processor;

import com.meituan.retail.android.network.ServiceProvider;

public abstract class BaseProcessor<T> implements PoiLoader<T> {
    public ServiceProvider serviceFactory;
    public BaseProcessor(ServiceProvider serviceFactory) {
        this.serviceFactory = serviceFactory;
    }
}
