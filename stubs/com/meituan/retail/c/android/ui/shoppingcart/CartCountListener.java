// Stands in for the maker's older cart package (c.android.ui.shoppingcart): a page that follows the cart.
package com.meituan.retail.c.android.ui.shoppingcart;

/** Hears how many goods the cart holds after each change, and the message of a change that failed. */
public interface CartCountListener {
    void onCartCountChanged(int quantity);

    void showToast(String toast);
}
