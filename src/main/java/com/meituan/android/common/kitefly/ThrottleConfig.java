/*
 * A static holder for a shared ConfigBean, unset here, and a default JSON whose black_list and
 * category_list arrays are empty.
 */
package com.meituan.android.common.kitefly;

public class ThrottleConfig {
    public static ConfigBean config;
    public static String defaultConfigJson = "{\n" +
            "    \"black_list\": [],\n" +
            "    \"category_list\" : [\n" +
            "    \n" +
            "    ]\n" +
            "}";
}
