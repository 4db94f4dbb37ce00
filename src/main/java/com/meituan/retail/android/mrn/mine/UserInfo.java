package com.meituan.retail.android.mrn.mine;

import com.google.gson.annotations.SerializedName;

/**
 * The user's profile fields the mine page reads.
 */
public class UserInfo {

    @SerializedName("birthday")
    public String birthday;
}
