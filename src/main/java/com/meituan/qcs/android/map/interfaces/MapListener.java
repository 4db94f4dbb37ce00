package com.meituan.qcs.android.map.interfaces;

/**
 * 地图监听器。
 */
public interface MapListener extends NativeWrapper {
}
