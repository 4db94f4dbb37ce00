// Stand-in for the pay SDK's encrypting converter (com.meituan.android.paybase.encrypt): the pay
// server stand-in speaks plain JSON, so replies are read as the pay server's {"status","data"|"error"}
// envelope (paycommon's PayResponseConverterFactory) without decryption.
package com.meituan.android.paybase.encrypt;

import android.content.Context;

import com.meituan.android.paycommon.lib.retrofit.PayResponseConverterFactory;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class EncryptConverterFactory extends Converter.Factory {
    private final PayResponseConverterFactory plain = new PayResponseConverterFactory();

    public EncryptConverterFactory(Context context, boolean encrypt) {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return plain.responseBodyConverter(type, annotations, retrofit);
    }
}
