/*
 * Plain serializable holder for a button label and a description; BanksListInfo uses it for both
 * its recorded-bank text and its all-banks text.
 */
package com.sankuai.conch.discount.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class BankDesc implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String buttonName;
    private String desc;
    public BankDesc() {
        // No field setup: both strings start as null until set.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "463b8b977c6c30a08af47921cc1ffbbb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "463b8b977c6c30a08af47921cc1ffbbb", new Class[0], Void.TYPE);
        }
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
