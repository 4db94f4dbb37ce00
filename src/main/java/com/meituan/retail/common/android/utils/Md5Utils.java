/*
 * Hex digest helpers. fileMd5 streams a file and bytesMd5 hashes a byte array, both through
 * MessageDigest and the shared toHex encoder. Both log any exception through Logger2.error and
 * return "". stringMd5 hashes a string with its own nibble table and, on failure, returns the
 * input unchanged.
 */
package com.meituan.retail.common.android.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.security.MessageDigest;

public final class Md5Utils {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 计算指定文件的哈希值
     *
     * @param absolutePath 需要进行哈希值计算的文件路径
     * @return 计算结果，返回为小写
     */
    public static String fileMd5(String absolutePath) {
        if (PatchProxy.isSupport(new Object[]{absolutePath},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{absolutePath},
                    null, changeQuickRedirect, true, "");
        }

        try (FileInputStream fis = new FileInputStream(absolutePath)) {
            MessageDigest md = MessageDigest.getInstance("");
            // The file is fed to the digest in 2048-byte chunks. read returns -1 at end of file,
            // which stops the loop, and try-with-resources closes the stream on every path.
            byte[] buffer = new byte[2048];
            int count;
            while ((count = fis.read(buffer)) > 0) {
                md.update(buffer, 0, count);
            }

            return toHex(md.digest());
        } catch (Exception ex) {

            Logger2.error("throwable", "calcFileMd5 exception", ex);
            return "";
        }
    }

    /**
     * 计算指定字节的哈希值
     *
     * @param data 需要计算的字节流
     * @return 计算结果，返回为小写
     */
    public static String bytesMd5(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data},
                    null, changeQuickRedirect, true, "");
        }

        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.update(data);
            return toHex(md.digest());
        } catch (Exception ex) {

            Logger2.error("throwable", "calcBytesMD5 exception", ex);
            return "";
        }
    }


    private static String toHex(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes},
                    null, changeQuickRedirect, true, "");
        }
        String ret = "";
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 makes every byte print as three hex digits, 100 to 1ff, and dropping
            // the first digit keeps any leading zero. For example, 0x0A gives 266, then "10a",
            // then "0a".
            ret += Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1);
        }
        return ret.toLowerCase();
    }

    public static String stringMd5(String source) {
        if (PatchProxy.isSupport(new Object[]{source},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source},
                    null, changeQuickRedirect, true, "");
        }
        String s = null;
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("");
            // getBytes uses the platform default charset, so the bytes hashed for the same text
            // depend on that charset.
            md.update(source.getBytes());

            byte tmp[] = md.digest();

            char str[] = new char[16 * 2];

            int k = 0;
            // Reads the first 16 digest bytes, writing two characters for each, high nibble then
            // low. For example, byte -1 widens to int 0xFFFFFFFF; shifting right by 4 and masking
            // gives 15, then masking the original also gives 15, so the output is 'f', 'f'.
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            s = new String(str);

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, the input string is returned in place of a hash.
            return source;
        }
        return s;
    }


}
