/*
 * Holds an authentication entry read from JSON: a description, a jump link and a red-dot flag.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class AuthenticationInfo implements Serializable {

    private static final long serialVersionUID = 5084726738944518347L;

    /**
     * These fields are unannotated, so desc, link and redSpot are matched by field name. redSpot
     * is a primitive and stays false when its key is absent.
     */
    private String desc;
    private String link;
    private boolean redSpot;

    public AuthenticationInfo() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isRedSpot() {
        return redSpot;
    }

    public void setRedSpot(boolean redSpot) {
        this.redSpot = redSpot;
    }
}
