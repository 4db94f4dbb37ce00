/*
 * Gathers the module's generated resource ids into nested holder classes grouped by kind, so other
 * code reaches them through one set of names.
 */
package com.sankuai.meituan.switchtestenv;

/**
 * Resource ids used by the test environment switcher, as the app's resources were built.
 */
public final class Resources2 {

    /**
     * String resource ids, each copied from the R.string field of the same name; renaming a string
     * resource means renaming its constant here too.
     */
    public static final class StringIds {
        public static final int dev_switch_test_env = R.string.dev_switch_test_env;
        public static final int dev_switch_test_env_fail = R.string.dev_switch_test_env_fail;
        public static final int dev_switch_test_env_success = R.string.dev_switch_test_env_success;
        public static final int dev_switch_test_env_url_fail = R.string.dev_switch_test_env_url_fail;
    }

    /**
     * Holds a menu id taken from R.menu; this is the only member of the group.
     */
    public static final class MiscIds {
        public static final int devmode_testenv_refresh = R.menu.devmode_testenv_refresh;
    }

    /**
     * Layout ids, each copied from the R.layout field of the same name.
     */
    public static final class LayoutIds {
        public static final int dev_onekeyswitch_edit_url_layout = R.layout.dev_onekeyswitch_edit_url_layout;
        public static final int devmode_testenvurl = R.layout.devmode_testenvurl;
        public static final int listitem_devmode_testenv = R.layout.listitem_devmode_testenv;
        public static final int listitem_devmode_testenvurl = R.layout.listitem_devmode_testenvurl;
    }

    /**
     * View ids copied from R.id under identical names, so a view id that is renamed in a layout
     * file must be renamed here as well or this class no longer compiles.
     */
    public static final class ViewIds {
        public static final int editurl = R.id.editurl;
        public static final int env_http_layout = R.id.env_http_layout;
        public static final int env_http_name = R.id.env_http_name;
        public static final int env_http_url = R.id.env_http_url;
        public static final int env_https_layout = R.id.env_https_layout;
        public static final int env_https_name = R.id.env_https_name;
        public static final int env_https_url = R.id.env_https_url;
        public static final int envswitch = R.id.envswitch;
        public static final int list = R.id.list;
        public static final int module_layout = R.id.module_layout;
        public static final int modulename = R.id.modulename;
        public static final int name = R.id.name;
        public static final int prod_http_layout = R.id.prod_http_layout;
        public static final int prod_http_name = R.id.prod_http_name;
        public static final int prod_http_url = R.id.prod_http_url;
        public static final int prod_https_layout = R.id.prod_https_layout;
        public static final int prod_https_name = R.id.prod_https_name;
        public static final int prod_https_url = R.id.prod_https_url;
        public static final int refresh = R.id.refresh;
    }
}
