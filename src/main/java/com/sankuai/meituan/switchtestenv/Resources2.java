package com.sankuai.meituan.switchtestenv;

/**
 * Fixed resource id numbers used by the test environment switcher. They must match the ids the
 * app's resources were built with.
 */
public final class Resources2 {

    /**
     * Ids of the switch and result message strings.
     */
    public static final class StringIds {
        public static final int dev_switch_test_env = 2131296906;
        public static final int dev_switch_test_env_fail = 2131296907;
        public static final int dev_switch_test_env_success = 2131296908;
        public static final int dev_switch_test_env_url_fail = 2131296909;
    }

    /**
     * Id of the refresh entry.
     */
    public static final class MiscIds {
        public static final int devmode_testenv_refresh = 2131820545;
    }

    /**
     * Ids of the layouts for the URL editor, the URL screen and the list rows.
     */
    public static final class LayoutIds {
        public static final int dev_onekeyswitch_edit_url_layout = 2130968695;
        public static final int devmode_testenvurl = 2130968696;
        public static final int listitem_devmode_testenv = 2130968795;
        public static final int listitem_devmode_testenvurl = 2130968796;
    }

    /**
     * Ids of the views inside those layouts, including the environment and production URL rows for
     * http and https.
     */
    public static final class ViewIds {
        public static final int editurl = 2131690137;
        public static final int env_http_layout = 2131690446;
        public static final int env_http_name = 2131690447;
        public static final int env_http_url = 2131690448;
        public static final int env_https_layout = 2131690449;
        public static final int env_https_name = 2131690450;
        public static final int env_https_url = 2131690451;
        public static final int envswitch = 2131690443;
        public static final int list = 2131690138;
        public static final int module_layout = 2131690444;
        public static final int modulename = 2131690445;
        public static final int name = 2131690442;
        public static final int prod_http_layout = 2131690452;
        public static final int prod_http_name = 2131690453;
        public static final int prod_http_url = 2131690454;
        public static final int prod_https_layout = 2131690455;
        public static final int prod_https_name = 2131690456;
        public static final int prod_https_url = 2131690457;
        public static final int refresh = 2131691455;
    }
}
