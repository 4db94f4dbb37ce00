/*
 * Reads an RSA private key stored as PKCS#8 DER bytes and builds a PrivateKey with KeyFactory. get
 * reads "private.key" from the app's files folder, and get1 reads the same name relative to the
 * process's working directory. main prints the encoded length of the key that get1 returns.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class PrivateKeyReader {

    public static PrivateKey get(Context context) throws Exception {

        // Reads a raw PKCS#8 RSA private key from the app's own files, out of other apps' reach.
        File f = new File(context.getFilesDir(), "private.key");
        DataInputStream dis = new DataInputStream(new FileInputStream(f));
        // The buffer is sized from the file length; readFully throws EOFException if fewer bytes
        // arrive.
        byte[] keyBytes = new byte[(int) f.length()];
        dis.readFully(keyBytes);
        dis.close();

        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");

        return kf.generatePrivate(spec);
    }

    public static PrivateKey get1() throws Exception {

        File f = new File("private.key");
        DataInputStream dis = new DataInputStream(new FileInputStream(f));
        byte[] keyBytes = new byte[(int) f.length()];
        dis.readFully(keyBytes);
        dis.close();

        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");

        return kf.generatePrivate(spec);
    }

    public static void main(String[] args) {
        try {
            // Any exception is swallowed, so a failure prints nothing.
            System.out.println(get1().getEncoded().length);
        } catch (Exception e) {
        }
    }
}
