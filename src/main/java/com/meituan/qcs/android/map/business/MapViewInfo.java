package com.meituan.qcs.android.map.business;

/**
 * The size of the view a map is shown in.
 */
public interface MapViewInfo {
    int getWidth();

    int getHeight();
}
