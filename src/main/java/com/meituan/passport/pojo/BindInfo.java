package com.meituan.passport.pojo;

import java.io.Serializable;

/**
 * The user's third-party bindings the account page shows: WeChat ("weixin") and QQ ("tencent").
 */
public class BindInfo implements Serializable {

    public BindStatus weixin;
    public BindStatus tencent;
}
