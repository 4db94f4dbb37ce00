package com.meituan.retail.elephant;

/**
 * Resource ids the elephant init configs use, pointing at R.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final int passport_weichat_button_selecter = R.drawable.passport_weichat_button_selecter;
    public static final int passport_qq_button_selecter = R.drawable.passport_qq_button_selecter;
}
