/*
 * Carries the wallet name, a description and the wallet type, all read by Gson under their field
 * names.
 */
package com.meituan.android.wallet.index.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class UserInfo implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * These are the two known walletType values; a missing key leaves walletType at 0, which
     * matches neither constant.
     */
    public static final int WALLET_TYPE_COMMON = 1;  // 普通钱包
    public static final int WALLET_TYPE_HELLO = 2; // hello钱包

    private String walletName;

    private String rootDesc;

    private int walletType;

    public UserInfo() {
    }


    public int getWalletType() {
        return walletType;
    }

    public void setWalletType(int walletType) {
        this.walletType = walletType;
    }

    public String getWalletName() {
        return walletName;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    public String getRootDesc() {
        return rootDesc;
    }

    public void setRootDesc(String rootDesc) {
        this.rootDesc = rootDesc;
    }


}
