/*
 * Holds a single show flag, which defaults to false when it is not set.
 */
package com.meituan.retail.c.android.trade.model.blg;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgShowSelfItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean show;
}
