/*
 * Carries a real-name verification flag, a description and the address of the verification page.
 * isReal and authDesc are read under their field names, and isReal stays false when its key is
 * absent.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class RealNameInfo implements Serializable {

    private static final long serialVersionUID = 3234415203498734185L;

    private boolean isReal;         //是否实名
    private String authDesc;        //鉴权描述
    /**
     * The JSON key differs from the field name only in case, which is why the annotation is
     * needed.
     */
    @SerializedName("realnameUrl")
    private String realNameUrl;     //实名认证地址

    public RealNameInfo() {}

    public String getAuthDesc() {
        return authDesc;
    }

    public void setAuthDesc(String authDesc) {
        this.authDesc = authDesc;
    }

    public String getRealNameUrl() {
        return realNameUrl;
    }

    public void setRealNameUrl(String realNameUrl) {
        this.realNameUrl = realNameUrl;
    }

    public boolean isReal() {
        return isReal;
    }

    public void setReal(boolean real) {
        isReal = real;
    }
}
