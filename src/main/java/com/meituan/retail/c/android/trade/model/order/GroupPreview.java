/*
 * Extends the delivery order preview with three more values mapped from JSON: a preview type from
 * "type", an amount from "cardRebate" and a toast message text.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 拼团订单预览
 */

public class GroupPreview extends OnlinePreview {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Readable only through getPreviewType; with no setter, it is only filled when the object is
     * read from JSON.
     */
    @SerializedName("type") private int previewType;
    @SerializedName("cardRebate") public long directReduce;
    @SerializedName("toastMsg") public String toastMessage;

    public GroupPreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "10fb6bcb7cd710855af57c219f1f5f7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "10fb6bcb7cd710855af57c219f1f5f7e", new Class[0], Void.TYPE);
        }
    }

    public int getPreviewType() {
        return previewType;
    }

}
