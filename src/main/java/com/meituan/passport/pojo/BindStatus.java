package com.meituan.passport.pojo;

import java.io.Serializable;

/**
 * Whether a third-party account (WeChat, QQ) is bound to the user, and its nickname there.
 */
public class BindStatus implements Serializable {

    public int isBinded;
    public String nickName;

    public boolean isBinded() {
        return isBinded == 1;
    }
}
