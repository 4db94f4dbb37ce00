package com.meituan.android.barcodecashier.setting;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Gson bean for the WeChat no-password pay setting inside PaySettingInfo: its title, tip text and
 * whether the setting is shown.
 */
@JsonBean
public class WxNoPassPay implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String tip;
    private boolean ifShow;

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public boolean isIfShow() {
        return ifShow;
    }
}
