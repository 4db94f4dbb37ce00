/*
 * Holds the fold text for a display block. Gson reads it from the JSON key fold_text into a String
 * that stays null when the key is absent.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class QdbDisplayData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -7049855843693281855L;
    @SerializedName("fold_text")
    private String foldText;

    public String getFoldText() {
        return foldText;
    }

    public void setFoldText(String foldText) {
        this.foldText = foldText;
    }
}
