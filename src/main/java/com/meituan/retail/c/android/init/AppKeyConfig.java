package com.meituan.retail.c.android.init;

/**
 * How this app signs users in: passport's default login (with the fallback config's WeChat and QQ
 * buttons), reported under the app's source name.
 */
public class AppKeyConfig extends com.meituan.retail.elephant.init.DefaultLoginConfig {

    @Override
    public int getLoginType() {
        return 0;
    }

    @Override
    public String getLoginSource() {
        return "maicai";
    }

    @Override
    public String getAppKey() {
        return "maicai";
    }
}
