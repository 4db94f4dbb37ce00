/*
 * Decodes a string by chaining Base64, Xxtea.decryptToBase64 with a symbol-substituted key,
 * character substitution and reversal; any failure returns null.
 */
package com.meituan.android.yoda.xxtea;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class XxteaStringCodec {
    // 热修复补丁入口，非空时调用会被转发到补丁
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 以替换过符号的 key 的 Base64 作为密钥做 xxtea 运算，结果 Base64 编码、替换符号后反转
     */
    public static String decode(String xxtea, String key) {
        Object[] params = {xxtea, key};
        ChangeQuickRedirect redirect = XxteaStringCodec.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        try {
            final StringBuffer dynamicKey = new StringBuffer(Base64Codec.encode(key.getBytes()));
            // Only the key's Base64 gets '=' to ')' and '+' to '('. The result then gets '/' to
            // '(' and '+' to ')'. A null from decryptToBase64 makes the first result replace
            // throw, which ends in the null return.
            final String valueStr = Xxtea.decryptToBase64(xxtea, dynamicKey.toString().replace("=", ")").replace("+", "(")).replace("/", "(").replace("+", ")");
            return new StringBuffer(valueStr).reverse().toString();
        } catch (Throwable ignore) {
        }
        return null;
    }
}
