/*
 * Holds the shared state of an image-picking screen: the pick limit, labels, whether photos may be
 * taken, and the list of chosen image URIs. onCreate reads this state back when the activity is
 * recreated, or from the launch intent's extras on first launch, and onSaveInstanceState writes
 * most of it under the same keys. Subclasses call selectUri to add or drop images within the
 * limit, then call finishWithResult to hand the list back. A stateSaved flag is set on save and
 * cleared on start, resume and restore, and it gates the toolbar home button.
 */
package com.sankuai.meituan.imagepicker.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import com.sankuai.meituan.imagepicker.R;

import java.util.ArrayList;

public class ImagePickBaseActivity extends AppCompatActivity {
    /**
     * 要拍照或选择的图片个数
     */
    public static final String LIMIT_KEY = "lmits";
    /**
     * 已选择的图片list
     */
    public static final String SELECTED_KEY = "selected";
    /**
     * 返回的图片list
     */
    public static final String RESULTS_KEY = "results";
    /**
     * 完成按钮的文字
     */
    public static final String COMPLETION_TEXT_KEY = "completion_text";
    /**
     * 默认只会选择一张图片
     */
    private static final int DEFAULT_LIMIT = 1;
    /**
     * 超出可选择数量限制时显示的文字
     */
    public static final String ALERT_TEXT_KEY = "alert_text";
    /**
     * 是否允许拍照
     */
    public static final String TAKE_PHOTO_KEY = "take_photo";


    /**
     * Initial selection passed in; it is only used to seed resultUris when no result list was
     * supplied.
     */
    protected ArrayList<Uri> selectedUris;
    /**
     * The live selection that selectUri edits and finishWithResult returns; it is never null after
     * onCreate.
     */
    protected ArrayList<Uri> resultUris;
    protected int pickLimit;
    protected String completionText;
    protected String alertText;
    protected boolean takePhoto;

    private boolean stateSaved = false;

    public ImagePickBaseActivity() {
        takePhoto = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A first launch has no saved state, so the launch extras are read through the same
            // keys.
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            selectedUris = savedInstanceState.getParcelableArrayList(SELECTED_KEY);
            // A missing key gives 1, but with no extras and no saved state this block is skipped
            // and pickLimit stays 0, so selectUri refuses every new image.
            pickLimit = savedInstanceState.getInt(LIMIT_KEY, DEFAULT_LIMIT);
            completionText = savedInstanceState.getString(COMPLETION_TEXT_KEY);
            takePhoto = savedInstanceState.getBoolean(TAKE_PHOTO_KEY, true);
            if (TextUtils.isEmpty(completionText)) {
                completionText = getString(R.string.imagepicker_complete);
            }
            resultUris = savedInstanceState.getParcelableArrayList(RESULTS_KEY);
            alertText = savedInstanceState.getString(ALERT_TEXT_KEY);
        }
        if (selectedUris == null) {
            selectedUris = new ArrayList<>(0);
        }
        if (resultUris == null) {
            // Seeds the results from the initial selection; for example, two preselected URIs and
            // no results key give a two-item result list.
            resultUris = new ArrayList<>(selectedUris);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        stateSaved = false;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
        outState.putInt(LIMIT_KEY, pickLimit);
        outState.putParcelableArrayList(SELECTED_KEY, selectedUris);
        outState.putParcelableArrayList(RESULTS_KEY, resultUris);
        outState.putString(COMPLETION_TEXT_KEY, completionText);
        outState.putBoolean(TAKE_PHOTO_KEY, takePhoto);
    }

    /**
     * 只能在主线程中调用
     *
     * @return 是否选择成功
     */
    public boolean selectUri(Uri uri, boolean select) {
        if (select) {
            // Selecting an image that is already in the list succeeds without adding a duplicate
            // or checking the limit.
            if (resultUris.indexOf(uri) >= 0) {
                return true;
            }
            // At the limit, for example pickLimit 1 with one image chosen, a dialog explains the
            // cap and nothing is added.
            if (resultUris.size() >= pickLimit) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final String msg;
                if (!TextUtils.isEmpty(alertText)) {
                    msg = alertText;
                } else {
                    msg = getString(R.string.imagepicker_image_pick_count_prompt, pickLimit);
                }
                builder.setMessage(msg)
                        .setPositiveButton(R.string.imagepicker_image_pick_count_prompt_ok, null)
                        .show();
                return false;
            }
            resultUris.add(uri);
        } else {
            // Deselecting an image that is not in the list does nothing and still reports success.
            int position = resultUris.indexOf(uri);
            if (position >= 0) {
                resultUris.remove(position);
            }
        }
        return true;
    }

    public void finishWithResult(int resultCode) {
        // Only an OK result carries the list under RESULTS_KEY; any other code returns no data.
        if (resultCode == RESULT_OK) {
            final Intent data = new Intent();
            data.putExtra(RESULTS_KEY, resultUris);
            setResult(resultCode, data);
        } else {
            setResult(resultCode);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item is always consumed, but back navigation runs only while the activity
            // is not finishing and its state has not yet been saved.
            if (!isFinishing() && !stateSaved) {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
