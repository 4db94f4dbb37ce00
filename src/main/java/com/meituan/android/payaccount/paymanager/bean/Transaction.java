/*
 * Serializable bean holding two strings and a flag behind plain getters and setters, with no
 * validation or defaults. The strings stay null and redSpot stays false until a setter or
 * deserializer fills them.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class Transaction implements Serializable {

    private static final long serialVersionUID = -4560051602411364102L;
    /**
     * Passed to PatchProxy.isSupport in the constructor; only when that call reports a patch does
     * the constructor dispatch to it and return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * desc : 描述文案
     * link : 用户账单跳转地址
     * redSpot : 是否需要显示小红点
     */

    private String desc;
    private String link;
    /**
     * Primitive, so an absent value reads as false rather than null.
     */
    private boolean redSpot;

    public Transaction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c02d99be08a0ca098a6dc6feae8a3314", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c02d99be08a0ca098a6dc6feae8a3314", new Class[0], Void.TYPE);
            return;
        }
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
