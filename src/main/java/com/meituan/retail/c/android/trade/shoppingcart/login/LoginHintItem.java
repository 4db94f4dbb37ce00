package com.meituan.retail.c.android.trade.shoppingcart.login;

/** The hint over a guest's cart to sign in. */
public class LoginHintItem {
}
