package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The categories of a search's goods. */
public class UserCategoryInfo implements Serializable {
    @SerializedName("userCategoryItems")
    public UserCategory[] userCategoryItems = new UserCategory[0];
}
