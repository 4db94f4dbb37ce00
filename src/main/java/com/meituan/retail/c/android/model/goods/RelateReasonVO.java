/*
 * Holds the final relation-reason text shown for goods, together with the integer strategy type
 * behind it; parsed by Gson and marked Serializable.
 */
package com.meituan.retail.c.android.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 关联原因的Model
 */

public class RelateReasonVO implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 最终展示文案
     */
    @SerializedName("relateReason")
    public StyleText relateReason;

    /**
     * 最终展示文案对应的策略类型
     */
    @SerializedName("relateReasonType")
    public int relateReasonType;
}
