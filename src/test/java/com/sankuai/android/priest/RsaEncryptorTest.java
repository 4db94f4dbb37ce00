package com.sankuai.android.priest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;

/**
 * Hex coding and RSA encryption round-trip against the matching private key.
 */
public class RsaEncryptorTest {

    @Test
    public void hexRoundTripsEveryByteValue() {
        byte[] all = new byte[256];
        for (int i = 0; i < 256; i++) {
            all[i] = (byte) i;
        }
        String hex = HexUtils.toHex(all);
        assertEquals("00010203", hex.substring(0, 8));
        assertEquals("FF", hex.substring(510));
        assertArrayEquals(all, HexUtils.fromHex(hex));
        assertArrayEquals(all, HexUtils.fromHex(hex.toLowerCase()));
        assertEquals("", HexUtils.toHex(null));
        assertNull(HexUtils.fromHex(""));
    }

    @Test
    public void encryptedTextDecryptsWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKeyHex = HexUtils.toHex(pair.getPublic().getEncoded());

        String cipherHex = RsaEncryptor.encrypt(publicKeyHex, "pay-password-123");
        assertEquals(256, cipherHex.length());

        RSAPrivateKey key = (RSAPrivateKey) pair.getPrivate();
        byte[] plain = new BigInteger(1, HexUtils.fromHex(cipherHex)).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray();
        assertEquals("pay-password-123", new String(plain, "UTF-8"));
    }

    @Test
    public void badKeyGivesNull() {
        assertNull(RsaEncryptor.encrypt("00FF", "data"));
    }

    @Test
    public void emptyKeyGivesNull() {
        assertNull(RsaEncryptor.encrypt("", "data"));
    }
}
