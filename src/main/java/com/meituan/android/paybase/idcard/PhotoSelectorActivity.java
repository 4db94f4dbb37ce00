package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.idcard.compress.ImageCompressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos of the ID card from the device's albums (at most maxCount) and copies them into the
 * flow's cache folder; the caller gets result code 20 with their paths ("paths") and the source
 * "upload_card" = 10 (album). Fewer photos than asked, or none, end it cancelled.
 */
public class PhotoSelectorActivity extends Activity {
    public static final int RESULT_SELECTED = 20;
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_TYPE = "type";
    private static final int PICK_REQUEST = 1;

    public static void open(Activity caller, int requestCode, int maxCount, int type) {
        Intent intent = new Intent(caller, PhotoSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_TYPE, type);
        caller.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() > 1);
        startActivityForResult(pick, PICK_REQUEST);
    }

    private int maxCount() {
        return Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST) {
            return;
        }
        List<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        if (picked.size() < maxCount()) {
            if (!picked.isEmpty()) {
                ToastUtils.showToast(this, "Choose " + maxCount() + " photos");
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String[] paths = new String[maxCount()];
        File dir = new File(getCacheDir(), ImageCompressor.CACHE_DIR);
        dir.mkdirs();
        for (int i = 0; i < paths.length; i++) {
            File copy = new File(dir, "album_" + i + "_" + System.nanoTime() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(picked.get(i));
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                ToastUtils.showToast(this, "The photo could not be read");
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            paths[i] = copy.getPath();
        }
        setResult(RESULT_SELECTED, new Intent().putExtra("paths", paths).putExtra("upload_card", OcrVerifyActivity.ALBUM_SOURCE)
                .putExtra(EXTRA_TYPE, getIntent().getIntExtra(EXTRA_TYPE, 1)));
        finish();
    }
}
