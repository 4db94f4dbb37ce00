/*
 * Tells whether to show invoice information and the text to show.
 */
package com.meituan.retail.c.android.model.blg;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgShowInvoiceItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean show;//表示是否展示发票信息
    public String desc;//表示发票信息
}
