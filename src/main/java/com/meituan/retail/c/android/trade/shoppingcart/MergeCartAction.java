/*
 * RxJava Action0 that holds a ShoppingCartManager and, when invoked, passes it to a static merge
 * routine on ShoppingCartManager.
 */
package com.meituan.retail.c.android.trade.shoppingcart;

import rx.functions.Action0;

public final class MergeCartAction implements Action0 {

    private final ShoppingCartManager manager;

    public MergeCartAction(ShoppingCartManager manager) {
        this.manager = manager;
    }

    public static Action0 create(final ShoppingCartManager manager) {
        return new MergeCartAction(manager);
    }

    @Override
    public void call() {
        // Only the manager given at construction is used, so create and the constructor behave the
        // same.
        ShoppingCartManager._lambda$mergeShoppingCartDataWhenLogin$0(manager);
    }
}
