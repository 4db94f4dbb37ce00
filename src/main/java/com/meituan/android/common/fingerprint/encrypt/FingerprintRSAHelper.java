/*
 * Encrypts a string with an RSA public key given as hex exponent and modulus, and returns Base64
 * text. encryptByPublic builds the key through genRSAPublicKey, splits the data bytes into chunks
 * no larger than the cipher's block size, encrypts each chunk with PKCS#1 padding and joins the
 * results before encoding. Each method and the constructor first asks PatchProxy whether the call
 * is supported and, if so, uses the dispatched result instead of running its own body.
 */
package com.meituan.android.common.fingerprint.encrypt;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * desc: rsa非对称加密算法
 */

public class FingerprintRSAHelper {
    /**
     * Handed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sets up no state; only the PatchProxy check runs.
     */
    public FingerprintRSAHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de64026242100ac695ac1c1032b84900", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de64026242100ac695ac1c1032b84900", new Class[0], Void.TYPE);
            return;
        }

    }

    public static String encryptByPublic(String data, String exponent, String modulus) throws Exception {
        String encryStr = "";
        if (PatchProxy.isSupport(new Object[]{data, exponent, modulus}, null, changeQuickRedirect, true, "c4ba184591a852352d8f228df7fbc849", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, String.class)) {
            encryStr = (String) PatchProxy.accessDispatch(new Object[]{data, exponent, modulus}, null, changeQuickRedirect, true, "c4ba184591a852352d8f228df7fbc849", new Class[]{String.class, String.class, String.class}, String.class);
        } else {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                RSAPublicKey publicKey = genRSAPublicKey(exponent, modulus);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, publicKey);
                byteArrayOutputStream = new ByteArrayOutputStream();
                // getBytes uses the platform default charset, so the same text can give different
                // bytes on devices with different defaults.
                byte[] dataBytes = data.getBytes();
                int inputLength = dataBytes.length;
                // 最大块
                int maxBlock = cipher.getBlockSize();
                int offSet = 0;
                byte[] cache;
                int i = 0;
                // 分段加密
                while (inputLength - offSet > 0) {
                    // Example: 250 input bytes with a block size of 117 are encrypted as 117, 117
                    // and 16 bytes at offsets 0, 117 and 234. Each doFinal call yields a separate
                    // RSA block, appended in order.
                    if (inputLength - offSet > maxBlock) {
                        cache = cipher.doFinal(dataBytes, offSet, maxBlock);
                    } else {
                        cache = cipher.doFinal(dataBytes, offSet, inputLength - offSet);
                    }
                    byteArrayOutputStream.write(cache, 0, cache.length);
                    i++;
                    // The offset comes from the chunk count rather than a running sum. Both agree
                    // because every chunk except the last is exactly maxBlock long.
                    offSet = i * maxBlock;
                }
                // NO_ENCRYPT is 0, which is Android's Base64.DEFAULT flag, so the output has
                // padding and line breaks.
                return new String(Base64.encode(byteArrayOutputStream.toByteArray(), NO_ENCRYPT));
            } catch (Throwable ex) {
                // any failure yields an empty string
            } finally {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            }
        }
        return encryStr;
    }

    private static RSAPublicKey genRSAPublicKey(String exponent, String modulus) throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (PatchProxy.isSupport(new Object[]{exponent, modulus}, null, changeQuickRedirect, true, "a0e81174fa461aae52356a6761c6ad4a", 4611686018427387904L, new Class[]{String.class, String.class}, RSAPublicKey.class)) {
            return (RSAPublicKey) PatchProxy.accessDispatch(new Object[]{exponent, modulus}, null, changeQuickRedirect, true, "a0e81174fa461aae52356a6761c6ad4a", new Class[]{String.class, String.class}, RSAPublicKey.class);
        } else {
            // Both values are parsed as base 16. A non-hex string throws NumberFormatException,
            // which the catch in encryptByPublic turns into an empty result.
            BigInteger exponentBigInteger = new BigInteger(exponent, 16);
            BigInteger modulusBigInteger = new BigInteger(modulus, 16);
            KeyFactory keyFatory = KeyFactory.getInstance("RSA");
            // RSAPublicKeySpec takes the modulus first and the exponent second, the reverse of
            // this method's parameter order.
            RSAPublicKeySpec key = new RSAPublicKeySpec(modulusBigInteger, exponentBigInteger);
            return (RSAPublicKey) keyFatory.generatePublic(key);
        }
    }

    private static final int NO_ENCRYPT = 0;

}
