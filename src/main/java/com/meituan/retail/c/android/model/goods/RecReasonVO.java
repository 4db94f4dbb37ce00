/*
 * Carries a recommendation reason for goods: the display text as StyleText and a string id for the
 * reason type. Both are read by Gson, and the class is Java-serializable.
 */
package com.meituan.retail.c.android.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class RecReasonVO implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 推荐场景描述
     */
    @SerializedName("recReasonText")
    public StyleText recReasonText;

    /**
     * 推荐场景类型
     */
    @SerializedName("recReasonId")
    public String recReasonId;

}
