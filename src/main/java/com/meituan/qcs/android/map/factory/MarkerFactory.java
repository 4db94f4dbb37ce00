/*
 * Builds marker bitmap providers: images are read as classpath resources under /assets/, decoded
 * with BitmapFactory and wrapped in BitmapDescriptor2, with null meaning any failure.
 */
package com.meituan.qcs.android.map.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.qcs.android.map.interfaces.BitmapProvider;
import com.meituan.qcs.android.map.model.BitmapDescriptor2;

import java.io.InputStream;

public final class MarkerFactory {
    /**
     * 创建一个默认的 BitmapDescriptor2
     */
    public static BitmapProvider createDefaultMarker() {
        return loadMarkerFromAssets("default_marker.png");
    }

    /**
     * 从 assets 中读取文件名为 fileName 的图片并创建 BitmapDescriptor2，失败时返回 null
     */
    public static BitmapProvider loadMarkerFromAssets(String fileName) {
        try {
            // The leading slash resolves the path from the classpath root, not from Android's
            // AssetManager.
            InputStream inputStream = MarkerFactory.class.getResourceAsStream("/assets/" + fileName);
            Bitmap source = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            return createMarker(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null bitmap, such as from a failed decode, yields null instead of a descriptor.
     */
    public static BitmapProvider createMarker(Bitmap bitmap) {
        return bitmap != null ? new BitmapDescriptor2(bitmap) : null;

    }
}
