/*
 * Computes the MD5 digest of a file's contents as lowercase hex and compares it with an expected
 * hash. checkMD5 delegates to calculateMD5, which reads the file in chunks, formats the digest as
 * 32 hex digits and returns null on any failure. checkMD5 turns that null into false. Both methods
 * are static and stateless apart from the PatchProxy hook field.
 */
package com.meituan.android.common.locate.megrez;

import android.text.TextUtils;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MD5Utils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50f5936784a68906dda8bf79fd5e42ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50f5936784a68906dda8bf79fd5e42ec", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns true only when a hash can be computed and equals str ignoring case, so an uppercase
     * expected value still matches the lowercase output; an empty str, a null file or an
     * unreadable file gives false.
     */
    public static boolean checkMD5(String str, File file) {
        boolean matches = false;
        if (PatchProxy.isSupport(new Object[]{str, file}, null, changeQuickRedirect, true, "aa93b9522bbaf8fc18339508806651c3", 4611686018427387904L, new Class[]{String.class, File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str, file}, null, changeQuickRedirect, true, "aa93b9522bbaf8fc18339508806651c3", new Class[]{String.class, File.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(str) || file == null) {
            return false;
        } else {
            String calculateMD5 = calculateMD5(file);
            if (calculateMD5 != null) {
                matches = calculateMD5.equalsIgnoreCase(str);
            }
            return matches;
        }
    }

    /**
     * Returns null, never throws, when the MD5 algorithm is unavailable, the file cannot be opened
     * or a read fails; each of those is logged except the read failure.
     */
    public static String calculateMD5(File file) {
        String str = null;
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, "fa9ab27c0cd4434d463bc73dcfef53e9", 4611686018427387904L, new Class[]{File.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, true, "fa9ab27c0cd4434d463bc73dcfef53e9", new Class[]{File.class}, String.class);
        }
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.log(e);
            return str;
        } catch (Throwable throwable) {
            LogUtils.log(throwable);
            instance = null;
        }
        if (instance != null) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                LogUtils.log(e);
            } catch (Throwable throwable) {
                LogUtils.log(throwable);
            }
            if (inputStream != null) {
                // The file is streamed in 8192-byte chunks, so memory use stays fixed whatever the
                // file size.
                byte[] buffer = new byte[8192];
                try {
                    while (true) {
                        int read = inputStream.read(buffer);
                        // read returns -1 at end of file, which ends the loop; the digest covers
                        // every byte read before it.
                        if (read <= 0) {
                            break;
                        }
                        instance.update(buffer, 0, read);
                    }
                    // Signum 1 makes the 16-byte digest a non-negative number, so toString(16)
                    // never carries a minus sign.
                    BigInteger bigInteger = new BigInteger(1, instance.digest());
                    // toString drops leading zero digits, so %32s left-pads with spaces that
                    // become '0': a digest starting with byte 0x0a prints 31 hex digits and gains
                    // one leading '0'.
                    str = String.format("%32s", bigInteger.toString(16)).replace(' ', '0');
                } catch (IOException readError) {
                    // a failed read yields no hash
                } finally {
                    // Runs after both a finished and a failed read, so the stream is closed on
                    // every path where it was opened.
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        LogUtils.log(closeError);
                    }
                }
            }
        }
        return str;
    }
}
