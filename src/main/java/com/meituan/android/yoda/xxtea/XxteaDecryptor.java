/*
 * Recovers a string with an RC4-style stream transform. decrypt builds a key from publicKey
 * followed by the Base64 of publicKey's bytes, runs Rc4.transform on value, and strips a fixed
 * 8-character prefix and 7-character suffix from the result. Rc4 first scrambles a 256-entry state
 * with the key in initState, then draws one keystream value per input character in
 * generateKeystream and XORs the two. Any failure inside decrypt yields null.
 */
package com.meituan.android.yoda.xxtea;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class XxteaDecryptor {
    // 热修复补丁入口，非空时调用会被转发到补丁
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String decrypt(String value, String publicKey) {
        Object[] params = {value, publicKey};
        ChangeQuickRedirect redirect = XxteaDecryptor.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        try {
            // getBytes() here uses the platform default charset, whereas Xxtea uses UTF-8.
            String dynamicKey = Base64Codec.encode(publicKey.getBytes());
            dynamicKey = publicKey + dynamicKey.replace("", "").replace("", "");
            String decryptStr = Rc4.transform(value, dynamicKey);
            int intercept = 8;
            // The result keeps characters 8 through length-8: a 20-character plaintext yields its
            // middle 5 characters. Fewer than 15 characters makes substring throw, which the catch
            // turns into null.
            return decryptStr.substring(intercept, decryptStr.length() - 7);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * XOR with the same keystream undoes itself, so transform with the same key both encodes and
     * decodes.
     */
    public static class Rc4 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static String transform(String input, String key) {
            Object[] params = {input, key};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(params, null, redirect, true, "");
            }
            return xorWithKeystream(input, key);
        }

        private static String xorWithKeystream(String input, String key) {
            Object[] params = new Object[2];
            params[0] = input;
            params[1] = key;
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(params, null, redirect, true, "");
            }
            final int length = 256;
            Integer[] state = new Integer[length];
            // Holds one keystream entry per input character; it is filled completely before any
            // XOR.
            Character[] keystream = new Character[input.length()];
            StringBuffer output = new StringBuffer();

            initState(state, key);
            generateKeystream(state, keystream, input.length());
            for (int i = 0; i < input.length(); i++) {
                // Keystream values are 0..255, so only the low 8 bits of each UTF-16 char change
                // and the higher bits pass through.
                output.append((char) (input.charAt(i) ^ keystream[i]));
            }

            return output.toString();
        }

        private static void initState(Integer[] state, String key) {
            Object[] params = new Object[2];
            params[0] = state;
            params[1] = key;
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(params, null, redirect, true, "");
                return;
            }
            final int length = 256;
            for (int i = 0; i < length; i++) {
                // The state starts as the identity permutation 0..255.
                state[i] = i;
            }
            int j = 0;
            for (int i = 0; i < length; i++) {
                // Key characters are cycled with i % key.length(), so an empty key throws
                // ArithmeticException. The modulo keeps j in 0..255 even for chars above 255.
                j = (j + state[i] + key.charAt(i % key.length())) % length;
                swap(state, i, j);
            }
        }

        private static void generateKeystream(Integer[] state, Character[] keystream, int length) {
            Object[] params = new Object[3];
            params[0] = state;
            params[1] = keystream;
            params[2] = new Integer(length);
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(params, null, redirect, true, "");
                return;
            }
            final int radix = 256;
            final int unit = 1;
            final int n = 0;
            int i = n;
            int j = n;
            for (int k = n; k < length; k++) {
                // i is incremented before use, so the first keystream value draws on state[1].
                i = (i + unit) % radix;
                j = (j + state[i]) % radix;
                swap(state, i, j);
                // Each output is the state entry at (state[i]+state[j]) mod 256, taken after the
                // swap.
                keystream[k] = (char) (int) state[(state[i] + state[j]) % radix];
            }
        }

        private static void swap(Integer[] state, int index1, int index2) {
            Object[] params = {state, new Integer(index1), new Integer(index2)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(params, null, redirect, true, "");
                return;
            }
            Integer temp = state[index1];
            state[index1] = state[index2];
            state[index2] = temp;
        }
    }
}
