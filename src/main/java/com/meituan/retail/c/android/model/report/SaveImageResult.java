/*
 * Gson maps the JSON keys code, errorMsg, poiId, imageUrl and scanResult onto fields of the same
 * names; numeric fields stay 0 and strings stay null when a key is absent.
 */
package com.meituan.retail.c.android.model.report;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 上传图片和保存链接全流程返回结果
 */
public class SaveImageResult implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("code")
    public int code;

    @SerializedName("errorMsg")
    public String errorMsg;

    @SerializedName("poiId")
    public long poiId;

    @SerializedName("imageUrl")
    public String imageUrl;       // 图片效的URL

    @SerializedName("scanResult")
    public String scanResult;     // 扫描结果
}
