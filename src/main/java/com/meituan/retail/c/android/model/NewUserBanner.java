/*
 * Gson model holding the jump URL read from the "jumpUrl" field.
 */
package com.meituan.retail.c.android.model;

import com.google.gson.annotations.SerializedName;

public class NewUserBanner {
    @SerializedName("jumpUrl")
    public String newUserBannerJumpUrl;
}
