/*
 * Server-pushed cart message read by Gson. msgType, matching the MsgType constants, selects which
 * of msg, popMsg or linkUrl carries the payload. msgId lets repeated messages be ignored, and
 * backColor and fontColor style the message.
 */
package com.meituan.retail.c.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMsg implements Serializable {
    @SerializedName("msgId")
    public String msgId; // 消息id, 同id消息不做处理

    @SerializedName("msgType")
    public int msgType; // 消息类型, 0 普通提示 1弹窗信息 2 跳转页面

    /**
     * Values match CycleType, with 1 for normal and 2 for away. Nothing in this class reads it.
     */
    @SerializedName("cycleType")
    public int cycleType;

    @SerializedName("backColor")
    public String backColor; // 背景色

    @SerializedName("fontColor")
    public String fontColor; // 字体色

    @SerializedName("msg")
    public String msg; // msgType==0时, msg为消息

    @SerializedName("popMsg")
    public String popMsg; // msgType==1时, popMsg为弹窗信息

    @SerializedName("linkUrl")
    public String linkUrl; // msgType==2时, linkUrl为 页面连接


    public PushMsg() {

    }

    /**
     * Debug text for the message. cycleType is left out of it.
     */
    @Override
    public String toString() {
        return "PushMsg{" +
                "msgId='" + msgId + '\'' +
                ", msgType=" + msgType +
                ", backColor='" + backColor + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", msg='" + msg + '\'' +
                ", popMsg='" + popMsg + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                '}';
    }

    /**
     * Constants for msgType. Interface fields are implicitly public static final, so these act as
     * plain int constants.
     */
    public interface MsgType {
        int normal = 0;
        int pop = 1;
        int jump = 2;
    }

    public interface CycleType {
        int normal = 1;
        int away = 2;
    }

}
