/*
 * Holds an info record whose Detail carries a numeric code and a name.
 */
package com.meituan.android.sdkmanager;

public class SdkInfo {
    public Detail info;
    public static class Detail {
        public int code;
        public String name;
    }

}
