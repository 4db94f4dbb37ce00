/*
 * Notice message parsed from JSON: id, cycle type, message type, colors, arrow and icon URLs,
 * message text, pop-up text and a jump protocol. Three int constants with the values 0, 1 and 2
 * are declared alongside the fields. toString builds a one-line summary.
 */
package com.meituan.retail.c.android.model.notice;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class NoticeMsg implements Serializable {

    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_DIALOG = 1;

    public static final int TYPE_LINK = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    // 消息id
    @SerializedName("id")
    public String id;

    // 周期类型
    @SerializedName("cycleType")
    public int cycleType;

    // 背景颜色
    @SerializedName("backColor")
    public String backColor; // 背景颜色

    // 后面箭头ICON
    @SerializedName("arrowIconUrl")
    public String arrowIconUrl;

    // 消息类型
    @SerializedName("type")
    public int type;

    // 字体颜色
    @SerializedName("fontColor")
    public String fontColor; // 字体颜色

    // ICON
    @SerializedName("icon")
    public String icon;

    // 公告消息
    @SerializedName("msg")
    public String msg;

    // 点击公告对话框需出现，里面内容
    @SerializedName("popMsg")
    public String popMsg;

    // 跳转协议
    @SerializedName("jumpProtocol")
    public String jumpProtocol;

    /**
     * Prints type under the label msgType and leaves out cycleType, arrowIconUrl and icon. String
     * fields are wrapped in single quotes, so a null one shows as 'null'.
     */
    @Override
    public String toString() {
        // A patched toString returns the patch's string instead of the one built below.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "99b48fa991c1612029c348708030b748", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "99b48fa991c1612029c348708030b748");
        }
        return "NoticeMsg{" +
                "id='" + id + '\'' +
                ", msgType=" + type +
                ", backColor='" + backColor + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", msg='" + msg + '\'' +
                ", popMsg='" + popMsg + '\'' +
                ", jumpProtocol='" + jumpProtocol + '\'' +
                '}';
    }
}
