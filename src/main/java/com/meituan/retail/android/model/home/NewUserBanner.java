/*
 * Carries only the click-through URL of the new-user entry, read from the JSON key jumpUrl.
 */
package com.meituan.retail.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 拉新入口
 */
public class NewUserBanner {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 拉新入口点击跳转链接
     */
    @SerializedName("jumpUrl")
    public String newUserBannerJumpUrl;
}
