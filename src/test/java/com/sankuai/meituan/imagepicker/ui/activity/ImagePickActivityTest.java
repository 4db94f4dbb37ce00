package com.sankuai.meituan.imagepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.sankuai.meituan.imagepicker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The image picker (ImagePickActivity, ImagePreviewActivity and their base screens). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickActivityTest {

    /** The device's media store, as a table of image rows the test fills. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("images");
            return builder.query(db, projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        first = insertImage("first.png", "1", "Camera", 100);
        second = insertImage("second.png", "2", "Screenshots", 200);
    }

    private File insertImage(String name, String bucketId, String bucketName, long dateAdded) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The intent the refund screen sends, resolved by the package manager. */
    private Activity startPicker(int limit, ArrayList<Uri> selected) {
        Intent intent = new Intent("com.meituan.android.intent.action.pick_review_photo");
        intent.putExtra("lmits", limit);
        intent.putExtra("selected", selected);
        intent.putExtra("take_photo", true);
        intent.setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(ImagePickActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(app, info.activityInfo.name);
        return Robolectric.buildActivity(ImagePickActivity.class, intent).setup().get();
    }

    private GridView loadedGrid(Activity activity) throws InterruptedException {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("the media store rows never loaded", grid.getAdapter());
        return grid;
    }

    private CheckBox cellCheck(GridView grid, int position) {
        return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.check);
    }

    @Test
    public void imagePickActivity_listsMediaStoreImagesAndReturnsPicked() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = startPicker(2, new ArrayList<Uri>());
        GridView grid = loadedGrid(activity);
        // the take-photo cell, then the newest image first
        assertEquals(3, grid.getAdapter().getCount());
        cellCheck(grid, 1).setChecked(true);
        TextView complete = (TextView) activity.findViewById(R.id.btn_complete);
        assertTrue(complete.isEnabled());
        assertEquals("(1)" + app.getString(R.string.imagepicker_complete), complete.getText().toString());

        complete.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Uri> results = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("results");
        assertEquals(1, results.size());
        assertEquals(Uri.fromFile(second), results.get(0));
    }

    @Test
    public void imagePreviewActivity_opensFromPickerAndSendsBackChangedSelection() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<Uri> selected = new ArrayList<>();
        selected.add(Uri.fromFile(first));
        selected.add(Uri.fromFile(second));
        Activity picker = startPicker(2, selected);
        loadedGrid(picker);
        picker.findViewById(R.id.btn_preview).performClick();

        Intent previewIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ImagePreviewActivity.class.getName(),
                app.getPackageManager().resolveActivity(previewIntent, 0).activityInfo.name);
        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.count)).getText().toString());
        CheckBox select = (CheckBox) preview.findViewById(R.id.select);
        assertTrue(select.isChecked());
        select.setChecked(false);
        preview.findViewById(R.id.send).performClick();

        Intent data = shadowOf(preview).getResultIntent();
        ArrayList<Uri> results = data.getParcelableArrayListExtra("results");
        assertEquals(1, results.size());
        assertEquals(Uri.fromFile(second), results.get(0));
        // the picker takes the preview's list as its own
        shadowOf(picker).receiveResult(previewIntent, Activity.RESULT_OK, data);
        assertEquals("(1)" + app.getString(R.string.imagepicker_complete),
                ((TextView) picker.findViewById(R.id.btn_complete)).getText().toString());
    }

    @Test
    public void imagePickActivity_refusesPickBeyondLimitAndRevertsCheck() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = startPicker(1, new ArrayList<Uri>());
        GridView grid = loadedGrid(activity);
        cellCheck(grid, 1).setChecked(true);
        CheckBox other = cellCheck(grid, 2);
        other.setChecked(true);

        assertFalse(other.isChecked());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.imagepicker_image_pick_count_prompt, 1),
                shadowOf(dialog).getMessage().toString());
        assertEquals("(1)" + app.getString(R.string.imagepicker_complete),
                ((TextView) activity.findViewById(R.id.btn_complete)).getText().toString());
    }

    @Test
    public void imagePickStoragePermissionCheckActivity_permanentDenialOffersSettingsThenCloses() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = startPicker(1, new ArrayList<Uri>());
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
