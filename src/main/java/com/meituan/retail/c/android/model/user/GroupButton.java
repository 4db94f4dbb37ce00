/*
 * Gson-mapped button data: a show flag, a url and bubble text; the flag's JSON key is spelled
 * shoudShow, exactly as the field.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class GroupButton implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("shoudShow")
    public boolean shoudShow;
    @SerializedName("url")
    public String url;
    @SerializedName("bubbleWords")
    public String bubbleWords;
}
