package com.meituan.retail.c.android.init;

/**
 * How this app signs users in: passport's default login, reported under the app's source name.
 */
public class AppKeyConfig implements com.meituan.retail.elephant.init.LoginConfig {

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
