package com.meituan.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * MTCommonDataProvider (the UUID provider at package + ".UUIDprovider"), asked through a
 * ContentResolver: /uuid answers this app's UUID, /delegate finds or makes one and keeps it,
 * /saveself keeps a valid UUID its own app hands it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MTCommonDataProviderTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setField(GetUUID.getInstance(), "uuid", null);
    }

    @Test
    public void uuidProviderAnswersTheUuidGetUuidKeeps() {
        assertNull(query(0));
        String uuid = GetUUID.getInstance().getUUID(app);
        assertEquals(uuid, query(0));
    }

    @Test
    public void delegateTakesTheSharedStorageUuidAndKeepsIt() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "uuid/.mtuuid");
        file.getParentFile().mkdirs();
        String shared = "0123456789ABCDEF0123456789ABCDEF";
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(shared.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(shared, query(10));
        assertEquals(shared, query(0));
        assertEquals(shared, GetUUID.getInstance().getUUID(app));
        assertTrue(file.delete());
    }

    @Test
    public void delegateMakesAUuidWhenNoneIsFoundAndAnswersItAfterwards() {
        String made = query(10);
        assertTrue(made, UUIDHelper.checkUUIDValid(made));
        assertEquals(made, query(10));
        assertEquals(made, query(0));
    }

    @Test
    public void saveSelfKeepsOnlyAValidUuid() {
        ContentValues values = new ContentValues();
        values.put("uuid", "not-a-uuid");
        assertEquals(0, app.getContentResolver().update(MTCommonDataProvider.getUri(app.getPackageName(), 3), values, null, null));
        assertNull(query(0));

        values.put("uuid", "FEDCBA9876543210FEDCBA9876543210");
        assertEquals(1, app.getContentResolver().update(MTCommonDataProvider.getUri(app.getPackageName(), 3), values, null, null));
        assertEquals("FEDCBA9876543210FEDCBA9876543210", query(0));
        assertEquals(0, app.getContentResolver().update(Uri.parse("content://" + app.getPackageName() + ".UUIDprovider/save"), values, null, null));
    }

    private String query(int type) {
        Cursor cursor = app.getContentResolver().query(MTCommonDataProvider.getUri(app.getPackageName(), type), null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndex("uuid"));
        } finally {
            cursor.close();
        }
    }
}
