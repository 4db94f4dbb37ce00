/*
 * Int codes naming why a locate attempt failed, with a source-only IntDef so lint can flag an
 * annotated int that holds none of the four values.
 */
package com.meituan.retail.c.android.poi.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定位错误类型码
 */
public interface PoiLocatingErrorCode {
    int UNKNOWN = 0; // 未知原因
    int NET_ACCESS_FAIL = 1; // 提交地理位置失败
    int LOCATION_ACCESS_FAIL = 2; // 获取地理位置信息失败
    int LOCATION_FAIL = 3;//定位本身失败

    @IntDef({UNKNOWN, NET_ACCESS_FAIL, LOCATION_ACCESS_FAIL,LOCATION_FAIL})
    @Retention(RetentionPolicy.SOURCE)
    @interface PoiLocatingErrorCodeDef {

    }
}
