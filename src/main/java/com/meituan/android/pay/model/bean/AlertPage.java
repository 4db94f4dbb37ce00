package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * An alert the pay server sends instead of a result: why the chosen way to pay can't go on.
 */
@JsonBean
public class AlertPage implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("page_title")
    private String title;
    @SerializedName("page_message")
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
