/*
 * Gson model whose user field is filled from the JSON key "user".
 */
package com.meituan.retail.android.mrn.mine;

import com.google.gson.annotations.SerializedName;

public class UserResponse {
    @SerializedName(value = "user")
    public UserInfo user;
}
