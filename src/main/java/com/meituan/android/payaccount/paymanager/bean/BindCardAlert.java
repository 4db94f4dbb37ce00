package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * An alert of the no-password pay flow (bind a card first, or opened): its title, message and
 * button text.
 */
@JsonBean
public class BindCardAlert implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String message;
    private String buttonText;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }
}
