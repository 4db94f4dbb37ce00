/*
 * Groups countries under one index letter, each CountryAndCode entry pairing the values of the
 * JSON keys code and name.
 */
package com.meituan.passport.pojo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CountryCodeCategory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CountryAndCode> countries;
    public String letter;

    public class CountryAndCode {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("code")
        public String code;
        @SerializedName("name")
        public String country;
    }
}
