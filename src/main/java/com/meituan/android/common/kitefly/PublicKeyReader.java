/*
 * Loads the RSA public key bundled as the asset kitefly_rsa_public.key, in X.509
 * SubjectPublicKeyInfo DER form, and turns it into a PublicKey.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;

import java.io.DataInputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class PublicKeyReader {

    /**
     * 从assets读取RSA公钥。
     * @param context
     * @return
     * @throws Exception
     */
    public static PublicKey get(Context context) throws Exception {
        DataInputStream dis = new DataInputStream(context.getAssets().open("kitefly_rsa_public.key"));
        // The buffer size comes from available(), the byte count the asset stream reports as
        // readable.
        byte[] keyBytes = new byte[dis.available()];
        dis.readFully(keyBytes);
        dis.close();

        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");

        return kf.generatePublic(spec);
    }

}
