/*
 * Serializable flag plus description text; with no SerializedName, Gson matches the keys show and
 * desc by field name.
 */
package com.meituan.retail.c.android.mine.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgShowInvoiceItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean show;
    public String desc;
}
