/*
 * Three int states of a locate attempt (initial, in progress and done), with a source-only IntDef
 * so lint can flag other ints.
 */
package com.meituan.retail.c.android.poi.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PoiLocatingState {
    int INIT = 0; //初始化
    int LOCATING = 1; //定位中
    int FINISHED = 2; //定位结束

    @IntDef({INIT, LOCATING, FINISHED})
    @Retention(RetentionPolicy.SOURCE)
    @interface PoiLocatingStateDef {

    }
}
