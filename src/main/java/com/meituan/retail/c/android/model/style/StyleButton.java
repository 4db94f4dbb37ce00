/*
 * Button settings from JSON: a style id, label text, an enable flag and an int status. The
 * declared status constants are 1, 2, 3, 4 and 6, with none for 5. enable is a primitive, so a
 * payload without it yields false.
 */
package com.meituan.retail.c.android.model.style;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class StyleButton implements Serializable {

    // status的几种状态描述
    // 售卖状态
    public static final int STATUS_GOODS_SELLING = 1;
    // 未到售卖时间
    public static final int STATUS_GOODS_SELL_IN_FUTURE = 2;
    // 库存为0
    public static final int STATUS_GOODS_SOLD_OUT = 3;
    // 提醒按钮
    public static final int STATUS_REMIND = 4;
    // 相似商品按钮
    public static final int STATUS_SIMILAR = 6;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * button样式配置
     */
    @SerializedName("styleId")
    public String styleId;

    /**
     * 按钮的文字
     */
    @SerializedName("text")
    public String text;

    /**
     * 按钮的状态，可点 还是 不可点
     */
    @SerializedName("enable")
    public boolean enable;

    /**
     * 按钮状态，取值见 STATUS_* 常量
     */
    @SerializedName("status")
    public int status;
    /**
     * Fixed so Java serialization keeps accepting stored instances.
     */
    private static final long serialVersionUID = 1L;

}
