/*
 * Rewrites image URLs on a few listed CDN hosts so they request a given size in webp format;
 * buildResizedUrl checks isResizableUrl first, so other URLs pass through unchanged.
 */
package com.meituan.retail.android.image.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.common.android.utils.Logger2;

public class ImageUrlUtils {
    /**
     * 图片的根据实际尺寸组装新的URL
     */
    public static String buildResizedUrl(String originPath, int requestWidth, int requestHeight) {
        if (!isResizableUrl(originPath)) {
            return originPath;
        }
        StringBuilder venusBuilder = new StringBuilder(originPath);
        if (requestWidth > 0 && requestHeight > 0) {
            venusBuilder.append('@')
                .append(requestWidth).append('w')
                .append('_')
                .append(requestHeight).append('h')
                .append('_')
                .append("1l");
            if (!originPath.endsWith(".webp")) {
                venusBuilder.append(".webp");
            }
        } else {
            // With either side zero or negative, only the webp extension is appended, so a.png
            // becomes a.png.webp.
            if (!originPath.endsWith(".webp")) {
                venusBuilder.append(".webp");
            }
        }

        String img = venusBuilder.toString();
        Logger2.debugFormat("CdnResizeUtils", "venus url:" + img);
        return img;
    }

    public static boolean isResizableUrl(String venusUrl) {
        if (TextUtils.isEmpty(venusUrl)) {
            return false;
        }

        // Lowercasing makes both the extension check and the host check case-insensitive.
        String url = venusUrl.toLowerCase();
        boolean isJpgOrPng = url.endsWith(".jpg") || url.endsWith(".png");
        Uri uri = Uri.parse(url);

        String host = uri.getHost();
        boolean isCdnHost = TextUtils.equals(host, "p0.cdn.example")
            || TextUtils.equals(host, "p1.cdn.example")
            || TextUtils.equals(host, "img.cdn.example");

        return isJpgOrPng && isCdnHost;
    }
}
