package com.meituan.retail.c.android.model.cart;

/**
 * A cart operation on goods the cart page names (delete, select, change a count): the operation of
 * the cart manager, with the goods as its attributes.
 */
public class CartRequest extends CartOpt {
}
