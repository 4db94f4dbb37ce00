package com.meituan.retail.c.android.trade.shoppingcart.login;

/** Hears the sign-in hint tapped. */
public interface LoginHintListener {
    void onOpenLogin();
}
