// Stands in for the OneID SDK's shared-storage cache: the app id is also kept in the file
// oneid/appid on the external storage, which the device's apps share.
package com.meituan.android.common.unionid.oneid.cache;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class OneIdStorage {

    private OneIdStorage() {
    }

    /** The app id stored on the external storage, trimmed; null when there is none. */
    public static String getAppIdBySdcard() {
        File file = new File(Environment.getExternalStorageDirectory(), "oneid/appid");
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = in.read(data);
            return read <= 0 ? null : new String(data, 0, read, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
