package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The notice ("tips") line of the wallet home.
 */
@JsonBean
public class NoticeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("content")
    private String content;
    @SerializedName("link")
    private String link;

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }
}
