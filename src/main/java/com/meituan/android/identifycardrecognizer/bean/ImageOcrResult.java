/*
 * Serializable bean pairing passport and identity-card results, marked with JsonBean; either field
 * stays null until its setter is called.
 */
package com.meituan.android.identifycardrecognizer.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class ImageOcrResult implements Serializable {
  private static final long serialVersionUID = -5096961910075489219L;

    private PassportInfo passportInfo;

    private IdentifyInfo identifyInfo;

    public PassportInfo getPassportInfo() {
        return passportInfo;
    }

    public void setPassportInfo(PassportInfo passportInfo) {
        this.passportInfo = passportInfo;
    }

    public IdentifyInfo getIdentifyInfo() {
        return identifyInfo;
    }

    public void setIdentifyInfo(IdentifyInfo identifyInfo) {
        this.identifyInfo = identifyInfo;
    }
}
