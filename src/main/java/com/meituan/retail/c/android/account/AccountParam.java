/*
 * Supplies the account module with host-specific inputs: location and city, custom-service key and
 * name, the risk prefix id, fingerprint, join key and OAuth items. CommonInfoInterceptor reads
 * smsPrefixId() through RetailAccountManager to fill the risk_smsPrefixId query parameter.
 */
package com.meituan.retail.c.android.account;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.passport.pojo.OAuthItem;

import java.util.List;

public interface AccountParam {

    Location getLocation();

    long getCityId();

    /**
     * 账号自定义服务的appKey
     */
    @NonNull
    String getAccountCustomServiceAppKey();

    /**
     * 账号自定义服务的appName
     */
    @NonNull
    String getAccountCustomServiceAppName();

    /**
     * 风控参数
     */
    int smsPrefixId();

    String getFingerPrint();

    /**
     * oauth支持
     * @return join key
     */
    String getJoinKey();

    /**
     * 支持的oauth类型
     */
    @Nullable
    List<OAuthItem> getOAuthItems();
}
