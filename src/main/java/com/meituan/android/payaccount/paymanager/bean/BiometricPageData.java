/*
 * Pairs a user id with that user's list of biometric rows. BiometricInfoStorage finds entries by
 * this user id.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class BiometricPageData implements Serializable {

    private static final long serialVersionUID = 3592684203593114086L;

    private String userId;

    /**
     * Filled from the JSON key dynamicList, and null when that key is absent.
     */
    @SerializedName("dynamicList")
    private List<BiometricItem> items;

    public BiometricPageData() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<BiometricItem> getItems() {
        return items;
    }

    public void setItems(List<BiometricItem> items) {
        this.items = items;
    }

}
