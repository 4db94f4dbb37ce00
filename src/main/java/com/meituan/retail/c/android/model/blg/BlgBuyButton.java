/*
 * Gson-mapped button data that pairs a styled quantity label with the plusCount flag.
 */
package com.meituan.retail.c.android.model.blg;

import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgBuyButton implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StyleText quantityText;
    public boolean plusCount;
}
