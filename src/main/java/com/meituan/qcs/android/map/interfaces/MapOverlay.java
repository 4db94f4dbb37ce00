package com.meituan.qcs.android.map.interfaces;

/**
 * 地图覆盖物，包括点标记， 折线， 多边形，实现时根据具体类型实现此接口。
 */
public interface MapOverlay extends NativeWrapper {
}
