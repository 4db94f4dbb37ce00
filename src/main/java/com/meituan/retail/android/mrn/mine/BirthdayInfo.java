/*
 * Bean with a single birthday string, which Gson maps from the "birthday" JSON key.
 */
package com.meituan.retail.android.mrn.mine;

import com.google.gson.annotations.SerializedName;

public class BirthdayInfo {
    @SerializedName("birthday")
    public String birthday;
}
