/*
 * Holds one bank card label read from JSON by Gson, a display text and an identifier, and can
 * travel through Java serialization.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 银行卡的标签
 */
@JsonBean
public class PromoInfoBankLabel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = -2518487989597303837L;

    /**
     * There is no SerializedName here, so Gson reads this field from the JSON key "content", the
     * field's own name.
     */
    private String content;

    @SerializedName("label_id")
    private String labelId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }
}
