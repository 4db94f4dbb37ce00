package com.meituan.android.mrn.utils;

import com.google.gson.Gson;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/**
 * The JSON converter of the MRN network calls.
 */
public final class GsonConverterProvider {

    private GsonConverterProvider() {
    }

    public static Converter.Factory createConverterFactory() {
        return GsonConverterFactory.create(new Gson());
    }
}
