/*
 * Carries the fingerprint status parsed from JSON: an int code saying which fingerprint mechanism
 * applies and a lock description string, plus a check that turns the code into a yes/no answer.
 */
package com.meituan.android.paybase.fingerprint.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 *  用于解析指纹状态返回
 *  finger_type: 0,表示设备不支持; 1,表示使用Google指纹; 2,表示使用Soter指纹
 *  finger_locked_desc为锁定的描述
 */

@JsonBean
public class FingerprintStatus implements Serializable {

    public static final int CAN_NOT_USE = 0;
    public static final int USE_GOOGLE = 1;
    public static final int USE_SOTER = 2;

    private static final long serialVersionUID = -2088631398089464115L;

    /**
     * An absent key leaves this at Java's int default of 0, which equals CAN_NOT_USE.
     */
    @SerializedName("finger_type")
    private int fingerType;

    @SerializedName("finger_locked_desc")
    private String lockedDesc;

    public int getFingerType() {
        return fingerType;
    }

    public void setFingerType(int fingerType) {
        this.fingerType = fingerType;
    }

    /**
     * Returns true for any code except 0, so 1, 2 or an unlisted value such as 3 all count as
     * usable.
     */
    public boolean canUseFingerprintVerify() {
        return fingerType != CAN_NOT_USE;
    }

    public String getLockedDesc() {
        return lockedDesc;
    }

    public void setLockedDesc(String lockedDesc) {
        this.lockedDesc = lockedDesc;
    }
}
