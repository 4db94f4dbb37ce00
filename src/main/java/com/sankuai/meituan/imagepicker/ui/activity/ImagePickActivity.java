/*
 * Shows the device's images as a checkable grid and lets the user build a selection, filter it by
 * album, preview it, or switch to taking a photo. onCreate sets up the views and asks for storage
 * permission. Only once permission is granted does loader 0 run a MediaStore query, whose cursor
 * feeds ImageGridAdapter; picking an album in AlbumListFragment reruns that query with the album's
 * bucket id. The selection lives in the inherited resultUris list: grid checkboxes change it
 * through selectUri, the preview screen replaces it on return, and after each change both bottom
 * buttons are redrawn from it. The complete button ends the screen through finishWithResult, while
 * the take-photo cell hands off to TakePhotoActivity and finishes this one.
 */
package com.sankuai.meituan.imagepicker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.sankuai.meituan.imagepicker.R;
import com.sankuai.meituan.imagepicker.loader.ImageCursorLoader;
import com.sankuai.meituan.imagepicker.ui.widget.ImageItemView;
import com.sankuai.meituan.review.image.common.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class ImagePickActivity extends ImagePickStoragePermissionCheckActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, AlbumListFragment.AlbumSelectListener, AlbumListFragment.AlbumDismissListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for ImagePreviewActivity; onActivityResult only applies results tagged with it.
     */
    private static final int REQUEST_PREVIEW = 1;
    /**
     * newPickIntent writes this same text as a literal rather than using the constant, so the two
     * must be kept equal by hand.
     */
    public static final String ACTION_PICK_REVIEW_PHOTO = "com.meituan.android.intent.action.pick_review_photo";

    private GridView gridView;
    private TextView completeButton;
    private TextView previewButton;
    private LinearLayout progressContainer;
    /**
     * Public so the adapter can bind thumbnails through it; it is created in onCreate, so it is
     * null before then.
     */
    public ImageLoader imageLoader;
    /**
     * Created on the first finished load and reused afterwards; null until then, which is why
     * onActivityResult and onLoaderReset check it.
     */
    private ImageGridAdapter adapter;
    /**
     * Album filter for the query. Both fields stay null until onAlbumSelected sets them, and
     * onCreateLoader applies the filter only when both are non-empty.
     */
    private String bucketId;
    private String bucketName;

    public ImagePickActivity() {
        // Every method first asks PatchProxy whether a replacement is registered on
        // changeQuickRedirect; if so, the call is handed over, and in methods with a return after
        // it, the body is skipped. The constructor has nothing else to do.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4210350b5a4d5cb264bbd2e50c95a9ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4210350b5a4d5cb264bbd2e50c95a9ea", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static bridges to private members, called from the anonymous listeners below.
     */
    public static String accessBucketId(ImagePickActivity imagePickActivity) {
        return imagePickActivity.bucketId;
    }

    public static void accessOpenPreview(ImagePickActivity imagePickActivity, int i, boolean z) {
        imagePickActivity.openPreview(i, z);
    }

    public static void accessUpdatePreviewButton(ImagePickActivity imagePickActivity) {
        imagePickActivity.updatePreviewButton();
    }

    public static void accessUpdateCompleteButton(ImagePickActivity imagePickActivity) {
        imagePickActivity.updateCompleteButton();
    }

    /**
     * Order matters: views are found before listeners are set and before the buttons are drawn.
     * The permission request comes last because its granted callback starts the loader, whose
     * results write to gridView and progressContainer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9722279cefff8194b76287cd34023554", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9722279cefff8194b76287cd34023554", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_image_pick);
        initViews();
        // The empty view is set only on a fresh start, not when the activity is rebuilt from saved
        // state.
        if (null == savedInstanceState) {
            gridView.setEmptyView(getLayoutInflater().inflate(R.layout.imagepicker_empty_image_view, null));
        }
        imageLoader = new ImageLoader(this, 500);
        imageLoader.b(R.drawable.imagepicker_deallist_default_image);
        completeButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        // The buttons are drawn before any image loads so they reflect the selection already held,
        // e.g. greyed out and disabled when it is empty.
        updatePreviewButton();
        updateCompleteButton();
        requestStoragePermission();
    }

    /**
     * Loading waits for this callback, so without permission the grid is never filled. Loader id 0
     * is the only loader used, and initLoader reuses an existing loader with that id instead of
     * querying again.
     */
    @Override
    public void onStoragePermissionGranted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "133b5b62def0ba0a3454be3ae120379a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "133b5b62def0ba0a3454be3ae120379a", new Class[0], Void.TYPE);
            return;
        }
        super.onStoragePermissionGranted();
        setupAlbumTitle();
        getSupportLoaderManager().initLoader(0, null, this);
    }

    /**
     * Without storage access the screen has nothing to show, so it closes.
     */
    @Override
    public void onStoragePermissionDenied() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d370983d0bb9de00c8b869d56c47c59", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d370983d0bb9de00c8b869d56c47c59", new Class[0], Void.TYPE);
            return;
        }
        super.onStoragePermissionDenied();
        finish();
    }

    /**
     * Only an OK result for REQUEST_PREVIEW that carries an intent is applied; any other result
     * leaves the selection untouched.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "915c9390c088914afdaabc72e97ea93c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "915c9390c088914afdaabc72e97ea93c", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(i, i2, intent);
        if (i2 != Activity.RESULT_OK || REQUEST_PREVIEW != i || null == intent) {
            return;
        }
        // The preview sends back the whole selection, which replaces the list here. The adapter is
        // then notified of the change so every checkbox is redrawn from the new list.
        this.resultUris = intent.getParcelableArrayListExtra("results");
        if (null != this.adapter) {
            this.adapter.notifyDataSetChanged();
        }
        updateCompleteButton();
        updatePreviewButton();
    }

    /**
     * Looks up the views that later methods use without null checks, so it must run right after
     * setContentView.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c100041484d44d73cc306347834f8a89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c100041484d44d73cc306347834f8a89", new Class[0], Void.TYPE);
            return;
        }
        this.gridView = (GridView) findViewById(R.id.gridview);
        this.previewButton = (TextView) findViewById(R.id.btn_preview);
        this.completeButton = (TextView) findViewById(R.id.btn_complete);
        this.progressContainer = (LinearLayout) findViewById(R.id.progress_container);
    }

    /**
     * Puts a button into the action bar that toggles the album list. A tap removes the
     * AlbumListFragment in R.id.album if one is there, and otherwise adds a new one. If there is
     * no support action bar, the button is built but never shown.
     */
    private void setupAlbumTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4b3db8930142837145c83a1f0468254", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4b3db8930142837145c83a1f0468254", new Class[0], Void.TYPE);
            return;
        }
        View inflate = getLayoutInflater().inflate(R.layout.imagepicker_layout_image_album, null);
        ((Button) inflate.findViewById(R.id.text)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "260f23d04c6fc9f37aebba91fa231f8e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "260f23d04c6fc9f37aebba91fa231f8e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Fragment findFragmentById = ImagePickActivity.this.getSupportFragmentManager().findFragmentById(R.id.album);
                if (findFragmentById instanceof AlbumListFragment) {
                    ImagePickActivity.this.getSupportFragmentManager().beginTransaction().remove(findFragmentById).commit();
                } else {
                    // The new fragment receives the current bucketId, which is null until an album
                    // has been picked.
                    ImagePickActivity.this.getSupportFragmentManager().beginTransaction().add(R.id.album, AlbumListFragment.newInstance(ImagePickActivity.accessBucketId(ImagePickActivity.this))).commit();
                }
            }
        });
        android.support.v7.app.ActionBar k = getSupportActionBar();
        if (k != null) {
            k.setDisplayShowCustomEnabled(true);
            k.setCustomView(inflate, new android.support.v7.app.ActionBar.LayoutParams(5));
        }
    }

    /**
     * Stores the chosen album, shows its name on the action-bar button, and restarts loader 0 so
     * onCreateLoader builds a fresh query for the new bucket. A restart is needed here because
     * initLoader would keep the old query.
     */
    @Override
    public void onAlbumSelected(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, false, "df6b8b497a2ac04f9f8238564ab8a075", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, false, "df6b8b497a2ac04f9f8238564ab8a075", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        this.bucketId = str;
        this.bucketName = str2;
        // The title is updated only when the action bar and its custom view exist, which
        // setupAlbumTitle arranges after permission is granted.
        if (!(null == getSupportActionBar() || null == getSupportActionBar().getCustomView())) {
            ((Button) getSupportActionBar().getCustomView().findViewById(R.id.text)).setText(str2);
        }
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Removes the album list only if the container holds one, so closing again when it is already
     * gone does nothing.
     */
    @Override
    public void onAlbumClosed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb3e0eac1e3236f5ab97fb3a9fdb4b3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb3e0eac1e3236f5ab97fb3a9fdb4b3d", new Class[0], Void.TYPE);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.album);
        if (fragment instanceof AlbumListFragment) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Builds the MediaStore query each time loader 0 is created or restarted, reading only the id
     * and file path columns.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        String[] strArr = null;
        if (PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "0c5f2d810f75556d6a0081ea90c643fc", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "0c5f2d810f75556d6a0081ea90c643fc", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        }
        String[] strArr2 = new String[]{"_id", "_data"};
        StringBuilder stringBuilder = new StringBuilder();
        // The filter needs both id and name; if either is empty, the query covers every image and
        // strArr stays null, so no selection arguments are passed. For example, bucketId "12" with
        // a name gives "bucket_id=? AND _data like '%.%' " bound to {"12"}.
        if (!TextUtils.isEmpty(this.bucketId) && !TextUtils.isEmpty(this.bucketName)) {
            stringBuilder.append("bucket_id=? AND ");
            strArr = new String[]{this.bucketId};
        }
        // Keeps only rows whose file path contains a dot somewhere.
        stringBuilder.append("_data like '%.%' ");
        // Newest images come first; rows added at the same time are ordered by id, highest first.
        return new ImageCursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr2, stringBuilder.toString(), strArr, "date_added DESC, _id DESC");
    }

    /**
     * The first result creates the adapter and attaches it to the grid. Later results, such as
     * after an album change, are swapped into the same adapter. The progress indicator is hidden
     * either way.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{loader, cursor}, this, changeQuickRedirect, false, "296edb87f6fb407718976bcf96d6fd8a", 4611686018427387904L, new Class[]{Loader.class, Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, cursor}, this, changeQuickRedirect, false, "296edb87f6fb407718976bcf96d6fd8a", new Class[]{Loader.class, Cursor.class}, Void.TYPE);
            return;
        }
        if (null == this.adapter) {
            this.adapter = new ImageGridAdapter(this, cursor);
            this.gridView.setAdapter(this.adapter);
        } else {
            this.adapter.swapCursor(cursor);
        }
        this.progressContainer.setVisibility(View.GONE);
    }

    /**
     * Removes the cursor from the adapter when the loader resets, so the grid stops reading from a
     * cursor the loader is releasing.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "eb7a2856804fe8ceecf4a02871087895", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "eb7a2856804fe8ceecf4a02871087895", new Class[]{Loader.class}, Void.TYPE);
            return;
        }
        if (null != this.adapter) {
            this.adapter.swapCursor(null);
        }
        this.progressContainer.setVisibility(View.GONE);
    }

    /**
     * The label is the selection count in parentheses followed by completionText, e.g. three picks
     * with "Done" give "(3)Done". With nothing picked, the label is just completionText, and the
     * button is disabled and drawn in black3 instead of green.
     */
    private void updateCompleteButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95f2bc8848e69fdbd599f05fe93a7d0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95f2bc8848e69fdbd599f05fe93a7d0a", new Class[0], Void.TYPE);
            return;
        }
        this.completeButton.setText((CollectionUtils.isEmpty(this.resultUris) ? "" : "(" + this.resultUris.size() + ")") + this.completionText);
        this.completeButton.setEnabled(!CollectionUtils.isEmpty(this.resultUris));
        TextView button = this.completeButton;
        Resources resources;
        int colorId;
        if (CollectionUtils.isEmpty(this.resultUris)) {
            resources = getResources();
            colorId = R.color.black3;
        } else {
            resources = getResources();
            colorId = R.color.green;
        }
        button.setTextColor(resources.getColor(colorId));
    }

    /**
     * Uses the same enabled and colour rule as the complete button, but leaves the label
     * unchanged.
     */
    private void updatePreviewButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f41c31ea4b1e2655046a0b3e5db2f83f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f41c31ea4b1e2655046a0b3e5db2f83f", new Class[0], Void.TYPE);
            return;
        }
        this.previewButton.setEnabled(!CollectionUtils.isEmpty(this.resultUris));
        TextView textView = this.previewButton;
        Resources resources;
        int colorId;
        if (CollectionUtils.isEmpty(this.resultUris)) {
            resources = getResources();
            colorId = R.color.black3;
        } else {
            resources = getResources();
            colorId = R.color.green;
        }
        textView.setTextColor(resources.getColor(colorId));
    }

    /**
     * Preview opens in selection mode at position 0, without album or position extras; complete
     * returns RESULT_OK through finishWithResult.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7e10ea3c73176f2d809e084884a3f799", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7e10ea3c73176f2d809e084884a3f799", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_preview) {
            openPreview(0, true);
        } else if (id == R.id.btn_complete) {
            finishWithResult(Activity.RESULT_OK);
        }
    }

    /**
     * Sends the current selection, the limit and the alert text to ImagePreviewActivity. When z is
     * false, the album id, album name and the row i are added as well. setPackage keeps the intent
     * inside this app, and the reply arrives in onActivityResult under REQUEST_PREVIEW.
     */
    private void openPreview(int i, boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "265f245dadd5a08ab37c27221f9cc3f0", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "265f245dadd5a08ab37c27221f9cc3f0", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("select_mode", z);
        intent.putExtra("selected", this.resultUris);
        // The key is spelled "lmits"; newPickIntent writes the limit under that same key.
        intent.putExtra("lmits", this.pickLimit);
        intent.putExtra("alert_text", this.alertText);
        if (!z) {
            intent.putExtra("bucket_id", this.bucketId);
            intent.putExtra("bucket_name", this.bucketName);
            intent.putExtra("pos", i);
        }
        intent.setPackage(getPackageName());
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * Builds an implicit intent for the pick-review-photo action carrying the limit, the
     * completion text, and two Uri lists under "selected" and "results". No component or package
     * is set, so the target is resolved from the action alone.
     */
    public static Intent newPickIntent(int i, String str, ArrayList<Uri> arrayList, ArrayList<Uri> arrayList2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str, arrayList, arrayList2}, null, changeQuickRedirect, true, "888113618e69d4e26dda2397803b7dfd", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, ArrayList.class, ArrayList.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{new Integer(i), str, arrayList, arrayList2}, null, changeQuickRedirect, true, "888113618e69d4e26dda2397803b7dfd", new Class[]{Integer.TYPE, String.class, ArrayList.class, ArrayList.class}, Intent.class);
        }
        Intent intent = new Intent("com.meituan.android.intent.action.pick_review_photo");
        intent.putExtra("lmits", i);
        intent.putExtra("completion_text", str);
        intent.putExtra("selected", arrayList);
        intent.putExtra("results", arrayList2);
        return intent;
    }

    /**
     * Grid adapter over the MediaStore cursor. When the inherited takePhoto flag is set, an extra
     * cell at position 0 comes before the images, so each image sits one position after its cursor
     * row. Auto-requery is off; new data arrives only through swapCursor from the loader
     * callbacks.
     */
    private class ImageGridAdapter extends CursorAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageGridAdapter(Context context, Cursor cursor) {
            super(context, cursor, false);
            if (PatchProxy.isSupport(new Object[]{ImagePickActivity.this, context, cursor}, this, changeQuickRedirect, false, "2a0dffb9a8a2fb77be2ebb665981dd5d", 4611686018427387904L, new Class[]{ImagePickActivity.class, Context.class, Cursor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ImagePickActivity.this, context, cursor}, this, changeQuickRedirect, false, "2a0dffb9a8a2fb77be2ebb665981dd5d", new Class[]{ImagePickActivity.class, Context.class, Cursor.class}, Void.TYPE);
            }
        }

        @Override
        public int getCount() {
            // One more than the row count when the take-photo cell is shown, e.g. 20 images give
            // 21 cells.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eac10917a4653b0033f7d8cef5e20afb", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eac10917a4653b0033f7d8cef5e20afb", new Class[0], Integer.TYPE)).intValue() : ImagePickActivity.this.takePhoto ? super.getCount() + 1 : super.getCount();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, "284a32d302c6ba4b1fede3c139a573f1", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, "284a32d302c6ba4b1fede3c139a573f1", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // Overridden so positions can be shifted for the take-photo cell, since the base
            // version would move the cursor to position i directly.
            if (i > 0 || !ImagePickActivity.this.takePhoto) {
                // With the take-photo cell at position 0, cursor rows are shifted by one.
                if (!this.mCursor.moveToPosition(ImagePickActivity.this.takePhoto ? i - 1 : i)) {
                    // Fails loudly when the shifted row is out of range, e.g. position 21 with
                    // takePhoto on maps to row 20 of a 20-row cursor.
                    throw new IllegalStateException("couldn't move cursor to position " + i);
                }
                if (null == view) {
                    view = newView(this.mContext, this.mCursor, viewGroup);
                }
                bindView(view, this.mContext, this.mCursor);
            } else {
                // Position 0 with takePhoto on: a view is created if needed, then bound with a
                // null cursor, which bindView handles through setData(false).
                if (null == view) {
                    view = newView(this.mContext, this.mCursor, viewGroup);
                }
                bindView(view, this.mContext, null);
            }
            return view;
        }

        /**
         * Each cell gets its own listener that captures that cell's view, so a recycled view keeps
         * its listener and only its bound data changes.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            if (PatchProxy.isSupport(new Object[]{context, cursor, viewGroup}, this, changeQuickRedirect, false, "18cf106b07308489d6c05cf4e1bd9ccb", 4611686018427387904L, new Class[]{Context.class, Cursor.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{context, cursor, viewGroup}, this, changeQuickRedirect, false, "18cf106b07308489d6c05cf4e1bd9ccb", new Class[]{Context.class, Cursor.class, ViewGroup.class}, View.class);
            }
            final ImageItemView itemView = new ImageItemView(context);
            itemView.setListener(new ImageItemView.OnItemListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, int i, long j, Uri uri, boolean z) {
                    if (PatchProxy.isSupport(new Object[]{compoundButton, new Integer(i), new Long(j), uri, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "19cbd6cc0bfe90e2c9b82318183cf909", 4611686018427387904L, new Class[]{CompoundButton.class, Integer.TYPE, Long.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{compoundButton, new Integer(i), new Long(j), uri, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "19cbd6cc0bfe90e2c9b82318183cf909", new Class[]{CompoundButton.class, Integer.TYPE, Long.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    // selectUri decides whether the change is accepted. If it returns false, the
                    // box is set back to !z, with setPreventSelectListener(true) and (false)
                    // around that change. Both buttons are redrawn afterwards in every case.
                    if (!ImagePickActivity.this.selectUri(uri, z)) {
                        itemView.setPreventSelectListener(true);
                        compoundButton.setChecked(!z);
                        itemView.setPreventSelectListener(false);
                    }
                    ImagePickActivity.accessUpdatePreviewButton(ImagePickActivity.this);
                    ImagePickActivity.accessUpdateCompleteButton(ImagePickActivity.this);
                }

                @Override
                public void onClick(View view, int i, long j, Uri uri) {
                    if (PatchProxy.isSupport(new Object[]{view, new Integer(i), new Long(j), uri}, this, changeQuickRedirect, false, "b20b6019e166bb9bf901bd7cc1e8be3a", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Long.TYPE, Uri.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, new Integer(i), new Long(j), uri}, this, changeQuickRedirect, false, "b20b6019e166bb9bf901bd7cc1e8be3a", new Class[]{View.class, Integer.TYPE, Long.TYPE, Uri.class}, Void.TYPE);
                    } else if (i > 0 || !ImagePickActivity.this.takePhoto) {
                        ImagePickActivity.accessOpenPreview(ImagePickActivity.this, i - 1, false);
                    } else {
                        // The camera screen gets the limit, the completion text and both lists, so
                        // the selection carries over. FLAG_ACTIVITY_FORWARD_RESULT passes this
                        // activity's result target to the new one, which is why this activity can
                        // finish right away.
                        Intent intent = TakePhotoActivity.newTakePhotoIntent(ImagePickActivity.this.pickLimit, ImagePickActivity.this.completionText, ImagePickActivity.this.selectedUris, ImagePickActivity.this.resultUris);
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        intent.setPackage(ImagePickActivity.this.getPackageName());
                        ImagePickActivity.this.startActivity(intent);
                        ImagePickActivity.this.finish();
                    }
                }
            });
            return itemView;
        }

        /**
         * With a cursor, binds the current row's thumbnail from its file path. With a null cursor,
         * which getView passes only for the take-photo cell, it calls setData(false) instead.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            if (PatchProxy.isSupport(new Object[]{view, context, cursor}, this, changeQuickRedirect, false, "b7fc52649b1cc91bf3f6f60d07df6552", 4611686018427387904L, new Class[]{View.class, Context.class, Cursor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, context, cursor}, this, changeQuickRedirect, false, "b7fc52649b1cc91bf3f6f60d07df6552", new Class[]{View.class, Context.class, Cursor.class}, Void.TYPE);
            } else if (null != cursor) {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                File file = new File(path);
                // If the file at the path no longer exists, the cell is bound with id 0, no Uri
                // and unchecked, so it can never match an entry in resultUris.
                if (null == file || !file.exists()) {
                    ((ImageItemView) view).bindImage(ImagePickActivity.this.imageLoader, cursor.getPosition() + 1, 0L, null, false);
                    return;
                }
                // The initial check state comes from whether resultUris contains this file Uri, so
                // a selection replaced by the preview shows up as cells rebind.
                Uri fromFile = Uri.fromFile(file);
                ((ImageItemView) view).bindImage(ImagePickActivity.this.imageLoader, cursor.getPosition() + 1, id, fromFile, ImagePickActivity.this.resultUris.contains(fromFile));
            } else {
                ((ImageItemView) view).setData(false);
            }
        }
    }
}
