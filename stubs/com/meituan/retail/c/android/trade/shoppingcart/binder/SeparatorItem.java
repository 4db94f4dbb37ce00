// Stands in for the trade module's cart list binders (package not in the tree): a gap between
// groups of a list.
package com.meituan.retail.c.android.trade.shoppingcart.binder;

public class SeparatorItem {
}
