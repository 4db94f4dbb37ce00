/*
 * Result of updating the selected bank, reduced to one message string; isSuccessful counts the
 * update as done only when that message is exactly "success".
 */
package com.sankuai.conch.discount.bean;

import android.text.TextUtils;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Description：更新所选银行结果的实体类
 */
@JsonBean
public class UpdateSelectedBankResult implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Either the literal "success" or any other text, which isSuccessful then treats as failure.
     */
    private String message;

    public UpdateSelectedBankResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf463d0fdf3234503ac10a1ce5fc2dd3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf463d0fdf3234503ac10a1ce5fc2dd3", new Class[0], Void.TYPE);
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccessful() {
        // TextUtils.equals accepts null, so a missing message gives false rather than an
        // exception; the match is case-sensitive, so "Success" also counts as failure.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "140fbc96b2c7e37aac87444195a031e8", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "140fbc96b2c7e37aac87444195a031e8", new Class[0], Boolean.TYPE)).booleanValue() : TextUtils.equals(message, "success");
    }
}
