package com.meituan.retail.c.android.image;

/**
 * 标记接口，不声明任何方法
 */
public interface ImageLoaderMarker {
}
