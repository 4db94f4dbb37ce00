// Stands in for the retail app's list footer item (c.android.ui.loading): the row after a list's last page.
package com.meituan.retail.c.android.ui.loading;

public class LoadingItem {
}
