package com.meituan.qcs.android.map.interfaces;

import com.meituan.qcs.android.map.model.LatLngBounds2;

/**
 * 地图显示区域。
 */
public interface ProjectionBounds extends NativeWrapper {

    /**
     * 获取可视区域的地理边界{@link LatLngBounds2}
     */
    LatLngBounds2 getBounds();

}
