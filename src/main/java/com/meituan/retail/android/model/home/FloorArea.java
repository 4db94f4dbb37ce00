/*
 * Groups the homepage category floors under a title and carries the A/B strategy string that the
 * response sends as strategy.
 */
package com.meituan.retail.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 楼层区域对象
 *
 */

public class FloorArea {

    /**
     * abTest结构
     */
    public static final String AB_TEST_A = "a";
    /**
     * The expected values of ABTest; the field is a plain string, so any other value passes
     * through unchecked.
     */
    public static final String AB_TEST_B = "b";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 楼层数据
     */
    @SerializedName("categoryAreaList")
    public List<CategoryFloor> storeyDataList;

    /**
     * abtest
     */
    @SerializedName("strategy")
    public String ABTest;

}
