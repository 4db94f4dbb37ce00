/*
 * Carries the A/B test flag, read from the JSON key "is_use_combine", that controls whether labels
 * use the combined style.
 */
package com.meituan.android.pay.model.bean.label;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 标签 Abtest，用于控制是否使用组合样式
 */
@JsonBean
public class LabelAbTest implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 8924649993630704984L;

    @SerializedName("is_use_combine")
    private boolean isUseCombine;

    public boolean isUseCombine() {
        return isUseCombine;
    }

    public void setUseCombine(boolean useCombine) {
        isUseCombine = useCombine;
    }
}
