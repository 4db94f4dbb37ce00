package com.sankuai.facepay.open.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** One shop where face pay can be used. */
@JsonBean
public class FacePayShopItem implements Serializable {
    private String shopName;
    private String shopAddress;

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }
}
