/*
 * Holds the reply to a request that closes flash pay. Gson maps the JSON key is_closed onto one
 * boolean.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class CloseFlashPayResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson fills this from is_closed, and it stays false when the key is absent.
     */
    @SerializedName("is_closed")
    private boolean isClosed;
    private static final long serialVersionUID = -850301459654244834L;

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }
}
