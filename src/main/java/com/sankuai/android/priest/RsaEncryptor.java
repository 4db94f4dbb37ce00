/*
 * Encrypts a string under a hex-encoded X.509 RSA public key and returns hex ciphertext, or null
 * on failure.
 */
package com.sankuai.android.priest;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static String encrypt(String pubKey, String data) {
        try {
            byte[] ModulusAndExponent = HexUtils.fromHex(pubKey);
            // The decoded bytes must be a DER SubjectPublicKeyInfo, otherwise generatePublic
            // throws.
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(ModulusAndExponent);
            KeyFactory keyFactory = KeyFactory
                    .getInstance("RSA");
            PublicKey key = keyFactory.generatePublic(x509EncodedKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/NOPADDING");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // With no padding, the default-charset bytes of data must fit the modulus length, or
            // doFinal throws.
            return HexUtils.toHex(cipher.doFinal(data.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception.
        return null;
    }
}
