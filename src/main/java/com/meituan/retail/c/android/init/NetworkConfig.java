package com.meituan.retail.c.android.init;

import com.meituan.retail.common.android.utils.ApiUrls;
import com.meituan.retail.consumer.android.network.interceptors.CommonParamsInterceptor;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts and request interceptors of this app's network calls; the API host is the one the app
 * config names (localhost unless set).
 */
public class NetworkConfig implements com.meituan.retail.elephant.init.InterceptorConfig {

    @Override
    public String getBaseUrl() {
        return System.getProperty(RetailInitConfig.API_BASE_PROPERTY, RetailInitConfig.DEFAULT_API_BASE);
    }

    @Override
    public String getApiHost() {
        return getBaseUrl();
    }

    @Override
    public String getImageHost() {
        return getBaseUrl();
    }

    @Override
    public String getStaticHost() {
        return getBaseUrl();
    }

    @Override
    public String getSocketHost() {
        return getBaseUrl();
    }

    @Override
    public String getUserAgent() {
        return "maicai";
    }

    @Override
    public String getClientType() {
        return "android";
    }

    @Override
    public List<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        // the app's common parameters of each request: the device, the store, the signed-in user
        interceptors.add(new CommonParamsInterceptor());
        return interceptors;
    }
}
