package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A category of the goods a search found: its id, name, how many goods and its sub categories. */
public class UserCategory implements Serializable {
    @SerializedName("userCategoryId")
    public long userCategoryId;
    @SerializedName("userCategoryName")
    public String userCategoryName = "";
    @SerializedName("count")
    public int count;
    @SerializedName("subUserCategory")
    public List<UserCategory> subUserCategory;

    /** A copy of its id, name and count, without its sub categories. */
    public UserCategory copyBaseInfo() {
        UserCategory copy = new UserCategory();
        copy.userCategoryId = userCategoryId;
        copy.userCategoryName = userCategoryName;
        copy.count = count;
        return copy;
    }
}
