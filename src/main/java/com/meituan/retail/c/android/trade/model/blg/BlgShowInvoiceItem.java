/*
 * Holds a show flag and a desc text for an invoice entry; the flag defaults to false and desc to
 * null.
 */
package com.meituan.retail.c.android.trade.model.blg;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgShowInvoiceItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean show;
    public String desc;
}
