package com.meituan.mmp.main;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.mmp.lib.map.LocationLoader;

/**
 * Host侧若需持有Mmp侧相关信息，继承该类
 */
@Keep
public interface IEnvInfo {

    /**
     * 该方法返回一个 ApplicationContext
     *
     * @return Non-null [ApplicationContext]
     */
    Context getApplicationContext();

    /**
     * 提供APP的UA（User Agent）给网页
     *
     * @return WebView的默认UA
     */
    String getWebViewUserAgent();

    /**
     * 提供用户 ID 给 Cookie Sync
     *
     * @return 用户 ID。
     */
    String getUserID();

    /**
     * 返回APP的UUID，用于cookie填充
     *
     * @return APP的UUID
     */
    String getUUID();

    /**
     * 业务方提供的真实渠道信息
     *
     * @return 用户当前的渠道
     */
    String getChannel();

    /**
     * 业务方的真实app信息
     *
     * @return 用户当前的app名字
     */
    String getAppName();

    /**
     * 业务方的app版本
     *
     * @return 用户当前的app版本
     */
    int getAppVersionCode();

    /**
     * 创建 LocationLoader 实现类
     *
     * @return LocationLoader 实现类对象，或 null
     */
    LocationLoader newLocationLoader();

    /**
     * 校验`sourcePath`是否为该工程有效路径。
     *
     * @param sourcePath 判定是否是需要本地调试的路径
     * @return 是否为该工程有效路径。
     */
    boolean isSupportAppPath(@NonNull String sourcePath);

    /**
     * Lets the host tell whether the given appId is a third-party mini program.
     */
    boolean isThirdMiniProgram(String appId);
}
