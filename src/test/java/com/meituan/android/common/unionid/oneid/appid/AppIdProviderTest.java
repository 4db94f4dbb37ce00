package com.meituan.android.common.unionid.oneid.appid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * AppIdProvider, asked through a ContentResolver at the manifest's authority: the app id kept in
 * the OneID preferences, else the copy on the shared storage, else no cursor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppIdProviderTest {

    @Test
    public void appIdProviderAnswersTheStoredAppIdThenTheSharedStorageCopyThenNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(null, query(app));

        File file = new File(Environment.getExternalStorageDirectory(), "oneid/appid");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("sd-app-7\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("sd-app-7", query(app));

        app.getSharedPreferences("oneid_share_pref", Context.MODE_PRIVATE).edit().putString("local_appid", "pref-app-3").apply();
        assertEquals("pref-app-3", query(app));
        assertTrue(file.delete());
    }

    private static String query(Context context) {
        Cursor cursor = context.getContentResolver().query(AppIdProvider.getUri(context.getPackageName()), null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndex(AppIdProvider.APPID_COLUMN_NAME));
        } finally {
            cursor.close();
        }
    }
}
