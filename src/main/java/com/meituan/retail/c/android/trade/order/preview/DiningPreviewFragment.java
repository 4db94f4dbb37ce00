/*
 * Subclasses OfflinePreviewFragment unchanged, adding only a static patch redirect field.
 */
package com.meituan.retail.c.android.trade.order.preview;

import com.meituan.robust.ChangeQuickRedirect;

public class DiningPreviewFragment extends OfflinePreviewFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
}
