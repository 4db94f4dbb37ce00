/*
 * One reply message as Gson reads it: title and subTitle, the creation time ctime kept as a raw
 * string, a jump URL, a list of picture URLs, the int readied and an int message id.
 */
package com.meituan.retail.c.android.mine.model.news;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class ReplyItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("title")
    public String title;
    @SerializedName("subTitle")
    public String subTitle;
    @SerializedName("ctime")
    public String ctime;
    @SerializedName("jumpUrl")
    public String jumpUrl;
    @SerializedName("picUrls")
    public List<String> picUrls;
    @SerializedName("readied")
    public int readied;
    @SerializedName("msgId")
    public int msgId;
}
