package com.meituan.android.common.kitefly;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * The log key reader: the RSA private key is read from the app's own files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivateKeyReaderTest {

    @Test
    public void privateKeyIsReadFromTheAppsOwnFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Files.write(new File(app.getFilesDir(), "private.key").toPath(), pair.getPrivate().getEncoded());

        assertArrayEquals(pair.getPrivate().getEncoded(), PrivateKeyReader.get(app).getEncoded());
    }
}
