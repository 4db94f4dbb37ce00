package com.meituan.retail.android.network;

/**
 * service provider by given service class
 */
public abstract class ServiceProvider {

    /**
     * get the service,
     *
     * @param serviceClass service interface class
     * @param <T>          service interface type
     * @return instance of interface
     */
    public abstract <T> T getService(Class<T> serviceClass);

}
