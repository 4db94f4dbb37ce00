package com.meituan.retail.c.android.init;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.retail.common.android.utils.ApiUrls;
import com.meituan.retail.elephant.init.ChannelIdProvider;

import java.util.Set;

public class ChannelIdConfig extends ChannelIdProvider {

    @Override
    @NonNull
    public String getAuthScope() {
        return "10920";
    }

    @Override
    @NonNull
    public String getAuthKey() {
        return "10921";
    }

    /** The app's own web hosts: those of the API base and the pay base settings, which serve its pages. */
    @Override
    @NonNull
    public Set<String> getHostWhiteList() {
        Set<String> hosts = super.getHostWhiteList();
        hosts.add(Uri.parse(System.getProperty(RetailInitConfig.API_BASE_PROPERTY, RetailInitConfig.DEFAULT_API_BASE)).getHost());
        hosts.add(Uri.parse(ApiUrls.PayUrl.getUrl()).getHost());
        return hosts;
    }
}
