package com.meituan.retail.c.android.model.event;

import android.view.View;

/** A goods' add-to-cart tap: the view the goods flies to the cart badge from. */
public class AddToShoppingCartAnimationEvent {
    public final View srcView;

    public AddToShoppingCartAnimationEvent(View srcView) {
        this.srcView = srcView;
    }
}
