/*
 * Marks retail popups as PopupListener.PopupHandle types without adding methods.
 */
package com.meituan.retail.shop.android.ui.retailpopup;

import com.meituan.retail.c.android.ui.popup.PopupListener;

public interface RetailPopupItem extends PopupListener.PopupHandle {
}
