/*
 * Rewrites an incoming router link into an MMP link and opens it: the targetPath query value gets
 * the common parameters appended, other query parameters are kept, and the authority or path is
 * switched by host-app mode. A null context or uri opens nothing.
 */
package com.meituan.retail.elephant.initimpl.router.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.elephant.initimpl.app.CommonParams;

import java.util.Map;
import java.util.Set;

/**
 * MMP 转化 Action
 * 为 targetPath 添加公共参数后，转化为 MMP 链接并打开
 */
public class MmpTransferAction extends BaseBundleAction {

    @Override
    public void execute(Context context, Uri uri) {
        if (context == null) {
            return;
        }
        if (uri == null) {
            return;
        }

        Logger2.info("MMPTransferAction", "转化前的url: " + uri.toString());

        // 从原 url 中提取 targetPath
        String queryPath = uri.getQueryParameter("targetPath");

        // 去掉 targetPath query parameter
        Uri targetUri = removeQueryParameter(uri, "targetPath");
        // 为 target path 添加公共 Query
        Uri.Builder builder = targetUri.buildUpon();
        // targetPath is removed and re-added so it ends up last; e.g. query targetPath=a&x=1 with
        // common param c=1 becomes x=1&targetPath=a%3Fc%3D1, since the whole value is encoded.
        builder.appendQueryParameter("targetPath", appendCommonParams(queryPath));
        // 转化 url
        if (AppDelegate.isHostAppMode()) {
            // Host-app mode swaps only the authority; otherwise the authority stays and the path
            // is replaced.
            builder.authority("www.shop-portal.example");
        } else {
            builder.path("/mmp_inside");
        }

        String transferedUrl = builder.build().toString();
        Logger2.info("MMPTransferAction", "转化后的url: " + transferedUrl);
        NavigationHelper.openUrl(context, transferedUrl);
    }

    /**
     * 移除 Uri 中的 query parameter
     * 移除原 uri 中的 query parameter，会清空原 uri query parameter order，
     * 因此需要重新插入所有的 query parameter
     */
    public static Uri removeQueryParameter(Uri uri, String queryKey) {
        // Names are read before clearQuery; getQueryParameter gives only a key's first value, so
        // repeated keys keep one value, and every occurrence of queryKey is dropped.
        Set<String> params = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : params) {
            if (!key.equals(queryKey)) {
                builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
        }
        return builder.build();
    }

    // 为 targetPath 添加公共 query parameters
    private String appendCommonParams(String targetPath) {
        if (TextUtils.isEmpty(targetPath)) {
            return targetPath;
        }
        String resultUri = null;
        try {
            Uri targetUri = Uri.parse(targetPath);
            Uri.Builder builder = targetUri.buildUpon();
            // 公共参数
            Map<String, String> queryMap = CommonParams.getCommonParams();
            for (String queryKey : queryMap.keySet()) {
                String queryValue = queryMap.get(queryKey);
                // Entries with an empty key or value are skipped.
                if (!TextUtils.isEmpty(queryKey) && !TextUtils.isEmpty(queryValue)) {
                    builder.appendQueryParameter(queryKey, queryValue);
                }
            }
            resultUri = builder.build().toString();
        } catch (Exception e) {
        }
        // Any exception while building leaves resultUri null, so the caller gets targetPath
        // unchanged.
        return TextUtils.isEmpty(resultUri) ? targetPath : resultUri;
    }
}
