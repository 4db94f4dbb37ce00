/*
 * Holds the head and tail parts of a tip message, read from JSON by the field names tipHead and
 * tipTail.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class NoPassOnInfo implements Serializable {

    private static final long serialVersionUID = 7201640279087891194L;

    /**
     * 提示信息头
     */
    private String tipHead;

    /**
     * 提示信息尾
     */
    private String tipTail;

    public NoPassOnInfo() {
    }

    /**
     * Returns the leading part of the tip. It and the tail are null when their keys are absent.
     */
    public String getTipHead() {
        return tipHead;
    }

    public void setTipHead(String tipHead) {
        this.tipHead = tipHead;
    }

    public String getTipTail() {
        return tipTail;
    }

    public void setTipTail(String tipTail) {
        this.tipTail = tipTail;
    }

}
