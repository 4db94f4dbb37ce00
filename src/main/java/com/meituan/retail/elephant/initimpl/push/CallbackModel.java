/*
 * Gson-mapped body for the push click report: a list of Params, each describing one push event.
 * MallPushReceiver fills one entry and puts the model in a Bundle, which needs Serializable on
 * both classes; NotificationBroadcastReceiver reads it back and posts it.
 */
package com.meituan.retail.elephant.initimpl.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CallbackModel implements Serializable {
    /**
     * MallPushReceiver puts exactly one element in this list.
     */
    @SerializedName("params")
    public List<Params> params;

    public static class Params implements Serializable {
        @SerializedName("appname")
            public String appname;//应用名名字，一般是app包名
        @SerializedName("groupid")
            public String groupid;//区分同一手机的不同用户
        @SerializedName("phonetype")
            public int phonetype;//手机系统类型，安卓是1，苹果是2
        @SerializedName("pushtoken")
            public String pushtoken;//push推动返回的token
        @SerializedName("time")
            public long time;//消息到达时间
        @SerializedName("action")
            public int action;//用户行为，触发成功是2，回执是1
        @SerializedName("pushmsgid")
            public String pushmsgid;//每条消息的id
    }
}
