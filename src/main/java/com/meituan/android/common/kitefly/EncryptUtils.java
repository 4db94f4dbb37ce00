/*
 * Decrypts data that was encrypted with the matching RSA private key, using a public key given as
 * X.509-encoded bytes. Each method first asks PatchProxy whether a replacement is registered on
 * changeQuickRedirect and, if so, returns that result instead of running its own body.
 */
package com.meituan.android.common.kitefly;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public EncryptUtils() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aac33ecf077b91e7f52078f9209e90d", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aac33ecf077b91e7f52078f9209e90d", new Class[0], void.class);
		}
	}

	public static byte[] decryptByPublicKey(byte[] data, byte[] key)
			throws Exception {
		if (PatchProxy.isSupport(new Object[]{data, key}, null, changeQuickRedirect, true, "685ab208289e9253ac02ed2aa803b2f6", 4611686018427387904L, new Class[]{byte[].class, byte[].class}, byte[].class)) {
			return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key}, null, changeQuickRedirect, true, "685ab208289e9253ac02ed2aa803b2f6", new Class[]{byte[].class, byte[].class}, byte[].class);
		}
		// The key bytes must be an X.509 SubjectPublicKeyInfo encoding; otherwise generatePublic
		// throws and the exception reaches the caller.
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
		// Plain "RSA" leaves mode and padding to the provider default, and doFinal runs once, so
		// data must be a single RSA block.
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}
}
