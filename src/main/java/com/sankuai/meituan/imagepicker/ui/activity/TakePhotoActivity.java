package com.sankuai.meituan.imagepicker.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Takes a photo with the device camera and returns it, added to the picked list, to the caller
 * that the picker passed its result on to.
 */
public class TakePhotoActivity extends ImagePickBaseActivity {
    public static final String ACTION_TAKE_REVIEW_PHOTO = "com.meituan.android.intent.action.take_review_photo";
    private static final String KEY_PHOTO_FILE = "photo_file";
    private static final int REQUEST_CAMERA = 1;
    private File photoFile;

    public static Intent newTakePhotoIntent(int limit, String completionText, ArrayList<Uri> selected,
                                            ArrayList<Uri> results) {
        Intent intent = new Intent(ACTION_TAKE_REVIEW_PHOTO);
        intent.putExtra(LIMIT_KEY, limit);
        intent.putExtra(COMPLETION_TEXT_KEY, completionText);
        intent.putExtra(SELECTED_KEY, selected);
        intent.putExtra(RESULTS_KEY, results);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(KEY_PHOTO_FILE) != null) {
            photoFile = new File(savedInstanceState.getString(KEY_PHOTO_FILE));
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        photoFile = new File(dir == null ? getFilesDir() : dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        if (camera.resolveActivity(getPackageManager()) == null) {
            finishWithResult(RESULT_CANCELED);
            return;
        }
        startActivityForResult(camera, REQUEST_CAMERA);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(KEY_PHOTO_FILE, photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && photoFile != null && photoFile.exists()
                && selectUri(Uri.fromFile(photoFile), true)) {
            finishWithResult(RESULT_OK);
        } else {
            finishWithResult(RESULT_CANCELED);
        }
    }
}
