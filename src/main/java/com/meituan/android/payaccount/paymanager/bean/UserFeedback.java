/*
 * Serializable bean carrying a tip string, a type string and a list of FeedbackItem choices. The
 * setters store values exactly as given. Only getSelectList does extra work: unless a patch is
 * installed, it hands the stored list to SettingItemData.checkList on each call and then returns
 * that same stored reference.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.utils.SettingItemData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

@JsonBean
public class UserFeedback implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3755081928502126732L;
    private String tip;
    private String type;
    /**
     * Declared as ArrayList rather than List, so both accessors expose the concrete type; it stays
     * null until something sets it.
     */
    private ArrayList<FeedbackItem> selectList;

    public UserFeedback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f3636707aca01ca11e7e58f2ae7cdfae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f3636707aca01ca11e7e58f2ae7cdfae", new Class[0], Void.TYPE);
            return;
        }
    }

    public String getTip() {
        return this.tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<FeedbackItem> getSelectList() {
        // When a patch is registered, the list it returns replaces the stored one in the result,
        // and checkList is not called at all.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "236588ac211e0c0cd88e6d5f2902fe24", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "236588ac211e0c0cd88e6d5f2902fe24", new Class[0], ArrayList.class);
        } else {
            SettingItemData.checkList(this.selectList);
            return this.selectList;
        }
    }

    public void setSelectList(ArrayList<FeedbackItem> selectList) {
        this.selectList = selectList;
    }
}
