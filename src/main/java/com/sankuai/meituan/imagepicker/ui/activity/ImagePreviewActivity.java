/*
 * Full-screen pager that previews device images one at a time and lets the user tick each one into
 * the selection held in the inherited resultUris. onCreate reads the bucket, start position and
 * mode from saved state or intent extras, binds the views and asks for storage permission. Once
 * permission is granted, images come either from a MediaStore query through the loader callbacks
 * or straight from resultUris, and both routes end in showImages, which sets up the pager,
 * checkbox and counter. Paging, ticking and tapping then keep the checkbox, counter, send label
 * and bar visibility in step, with suppressCheckCallback guarding checkbox changes the code makes
 * itself. Each method first offers its call to PatchProxy and runs its own body only when
 * PatchProxy.isSupport reports no replacement.
 */
package com.sankuai.meituan.imagepicker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.sankuai.meituan.imagepicker.R;
import com.sankuai.meituan.imagepicker.loader.ImageCursorLoader;
import com.sankuai.meituan.imagepicker.ui.viewpager.HackyViewPager;
import com.sankuai.meituan.review.common.ScreenUtils;
import com.sankuai.meituan.review.utils.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Acts as its own loader callback, page listener, click listener, checkbox listener and photo-tap
 * listener, so every event path below reads and writes the same fields.
 */
public class ImagePreviewActivity extends ImagePickStoragePermissionCheckActivity implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener,
    View.OnClickListener, CompoundButton.OnCheckedChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    /**
     * Bundle keys shared by the intent extras and the saved state, so onCreate can read either
     * source with the same lookups.
     */
    public static final String KEY_BUCKET_ID = "bucket_id";
    public static final String KEY_BUCKET_NAME = "bucket_name";
    public static final String KEY_POSITION = "pos";
    public static final String KEY_SELECT_MODE = "select_mode";
    /**
     * Checked by every PatchProxy.isSupport call in this class; the nested classes each hold their
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String bucketId;
    private String bucketName;
    private HackyViewPager viewPager;
    private ImageView backView;
    private CompoundButton selectCheckBox;
    private TextView countView;
    private Button sendButton;
    /**
     * Snapshot of the URIs being shown, copied in showImages; the pager adapter keeps its own
     * reference to the list it was built with.
     */
    private ArrayList<Uri> imageUris;
    private Picasso picasso;
    /**
     * Index of the page on screen, kept in step by onPageSelected and saved in onSaveInstanceState
     * so a recreated activity reopens on the same image.
     */
    private int position;
    /**
     * Decides where images come from in onStoragePermissionGranted: false always runs the
     * MediaStore query, true without a bucket shows only the current selection.
     */
    private boolean selectMode;
    /**
     * Set around checkbox changes the code makes itself, so onCheckedChanged does not treat them
     * as user taps and change the selection again.
     */
    private boolean suppressCheckCallback;
    private View titleView;
    private View bottomView;
    /**
     * Screen size in pixels, read once in onCreate and used by ImageLoadTarget to scale each
     * loaded bitmap.
     */
    private int screenWidth;
    private int screenHeight;

    public ImagePreviewActivity() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "ec82101e1365c6bdc3f3d5b420babf2c",
            4611686018427387904L, new Class[] {}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "ec82101e1365c6bdc3f3d5b420babf2c",
                new Class[] {}, Void.TYPE);
        } else {
            // Fallbacks for when onCreate finds no extras at all; with extras present but no
            // select_mode key, onCreate sets selectMode to true instead.
            position = 0;
            selectMode = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] {savedInstanceState}, this, changeQuickRedirect, false, "4636dbd4bb9ab3bc9df9a5ab3c11fbf1",
            4611686018427387904L, new Class[] {Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {savedInstanceState}, this, changeQuickRedirect, false,
                "4636dbd4bb9ab3bc9df9a5ab3c11fbf1", new Class[] {Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            picasso = Picasso.with(ImagePreviewActivity.this.getApplicationContext());
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }
            // Saved state wins over the intent, so after recreation the page and mode come from
            // onSaveInstanceState rather than the original launch extras.
            Bundle data = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
            if (data != null) {
                bucketId = data.getString(KEY_BUCKET_ID);
                bucketName = data.getString(KEY_BUCKET_NAME);
                position = data.getInt(KEY_POSITION, 0);
                // A bundle that has no select_mode entry yields true here, unlike the false set by
                // the constructor.
                selectMode = data.getBoolean(KEY_SELECT_MODE, true);
            }
            setContentView(R.layout.imagepicker_fragment_image_preview);
            backView = (ImageView) findViewById(R.id.back);
            countView = (TextView) findViewById(R.id.count);
            selectCheckBox = (CompoundButton) findViewById(R.id.select);
            sendButton = (Button) findViewById(R.id.send);
            viewPager = (HackyViewPager) findViewById(R.id.pager);
            titleView = findViewById(R.id.title);
            bottomView = findViewById(R.id.bottom);
            // The top padding equals the system status bar height, which keeps the title row below
            // the status bar; the bottom padding is a fixed 14dp.
            titleView.setPadding(0, getStatusBarHeight(this), 0, ScreenUtils.dp2px(this, 14));
            // Images are not loaded here: onStoragePermissionGranted starts that, and
            // onStoragePermissionDenied closes the activity.
            requestStoragePermission();
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
    }

    @Override
    public void onStoragePermissionGranted() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "dd2ed1c1e2fb0d05aed1595369af888b",
            4611686018427387904L, new Class[] {}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "dd2ed1c1e2fb0d05aed1595369af888b",
                new Class[] {}, Void.TYPE);
        } else {
            super.onStoragePermissionGranted();
            // The && groups before ||, so the loader runs when both bucket id and name are
            // non-empty, or whenever selectMode is false. For example, selectMode true with no
            // bucket falls to the else branch and previews only the URIs already selected.
            if (!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(bucketName) || !selectMode) {
                // Loader id 0 is the only loader this activity uses; onCreateLoader ignores the id
                // and builds its query from the bucket fields.
                getSupportLoaderManager().initLoader(0, null, this);
            } else {
                showImages(resultUris);
            }
        }
    }

    @Override
    public void onStoragePermissionDenied() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "c1a0a749f4a40482df7f471771eca0a7",
            4611686018427387904L, new Class[] {}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "c1a0a749f4a40482df7f471771eca0a7",
                new Class[] {}, Void.TYPE);
        } else {
            super.onStoragePermissionDenied();
            // Without storage access there is nothing to show, so the preview closes.
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[] {outState}, this, changeQuickRedirect, false, "56b827e9be2fc1a2d7523235213c4f49",
            4611686018427387904L, new Class[] {Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {outState}, this, changeQuickRedirect, false,
                "56b827e9be2fc1a2d7523235213c4f49", new Class[] {Bundle.class}, Void.TYPE);
        } else {
            super.onSaveInstanceState(outState);
            // Only these four values are saved; the image list itself is rebuilt after recreation
            // through the permission and loader path.
            outState.putString(KEY_BUCKET_ID, bucketId);
            outState.putString(KEY_BUCKET_NAME, bucketName);
            outState.putInt(KEY_POSITION, position);
            outState.putBoolean(KEY_SELECT_MODE, selectMode);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (PatchProxy.isSupport(new Object[] {id, args}, this, changeQuickRedirect, false, "d88db56963ab842c3357746627a2c033",
            4611686018427387904L, new Class[] {int.class, Bundle.class}, Loader.class)) {
            return (Loader<Cursor>) PatchProxy.accessDispatch(new Object[] {id, args}, this, changeQuickRedirect, false,
                "d88db56963ab842c3357746627a2c033", new Class[] {int.class, Bundle.class}, Loader.class);
        }
        // Only the row id and file path are needed, because onLoadFinished turns each path into a
        // file URI.
        final String[] projection = {Media._ID, Media.DATA};
        String selection = null;
        String[] selectionArgs = null;
        // With a bucket, the query is limited to that bucket's rows; without one it covers all
        // external images. Both forms keep only paths that contain a dot.
        if (!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(bucketName)) {
            selection = Media.BUCKET_ID + "=? AND " + Media.DATA + " like '%.%' ";
            selectionArgs = new String[] {bucketId};
        } else {
            selection = Media.DATA + " like '%.%' ";
        }
        // Sorted newest first by date added, with the higher _id first when two rows share a date.
        return new ImageCursorLoader(this, Media.EXTERNAL_CONTENT_URI,
            projection, selection, selectionArgs, Media.DATE_ADDED + " DESC, " + Media._ID + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (PatchProxy.isSupport(new Object[] {loader, data}, this, changeQuickRedirect, false, "c5a1c2eaaacfdec288dcbf233dbd0d26",
            4611686018427387904L, new Class[] {Loader.class, Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {loader, data}, this, changeQuickRedirect, false,
                "c5a1c2eaaacfdec288dcbf233dbd0d26", new Class[] {Loader.class, Cursor.class}, Void.TYPE);
        } else if (data != null) {
            final ArrayList<Uri> uris = new ArrayList<Uri>(data.getCount());
            // Rewinding to -1 makes the loop start at the first row wherever the cursor was left.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                File imageFile = new File(data.getString(data.getColumnIndex(Media.DATA)));
                // Rows whose file is no longer on disk are skipped, so the pager can have fewer
                // pages than the cursor has rows, and a saved position may then point at a
                // different image.
                if (imageFile.exists()) {
                    uris.add(Uri.fromFile(imageFile));
                }
            }
            showImages(uris);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private int getStatusBarHeight(Context context) {
        // Stays 0 when the platform has no status_bar_height dimension, which leaves the title
        // with no top padding.
        int result = 0;
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, "6ad157805030a6e038077674904475eb",
            4611686018427387904L, new Class[] {Context.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false,
                "6ad157805030a6e038077674904475eb", new Class[] {Context.class}, Integer.TYPE);
        } else {
            // Looks up the status bar height by name in the android package, because this
            // dimension is not exposed as a public constant.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }
    }

    private void updateSendButton() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "f44238af055f5d2de8f57664b1bf5c1e",
            4611686018427387904L, new Class[] {}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "f44238af055f5d2de8f57664b1bf5c1e",
                new Class[] {}, Void.TYPE);
        } else if (resultUris.size() == 0) {
            sendButton.setText(R.string.imagepicker_image_pick);
        } else {
            sendButton.setText(getString(R.string.imagepicker_image_pick) + "(" + resultUris.size() + ")");
        }
    }

    private void showImages(ArrayList<Uri> uris) {
        if (PatchProxy.isSupport(new Object[] {uris}, this, changeQuickRedirect, false, "a2163f99031dd2381131c68e233e051f",
            4611686018427387904L, new Class[] {ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {uris}, this, changeQuickRedirect, false, "a2163f99031dd2381131c68e233e051f",
                new Class[] {ArrayList.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(uris)) {
            this.imageUris = new ArrayList<Uri>(uris);
            updateSendButton();
            backView.setOnClickListener(this);
            sendButton.setOnClickListener(this);
            // The adapter is created only once, so a later call keeps the first adapter and the
            // list it was given, and the page count comes from that list.
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(new ImagePagerAdapter(imageUris));
            }
            // Passing false jumps straight to the start page without a scroll animation.
            viewPager.setCurrentItem(position, false);
            // The listener is registered after the jump, so setCurrentItem here does not call
            // onPageSelected; the checkbox and counter are set by hand below instead.
            viewPager.addOnPageChangeListener(this);
            // Guards the list lookup against a saved position past the end of a shorter list. The
            // checkbox listener is attached only after this, so setting the initial state does not
            // count as a user tap.
            if (position < uris.size()) {
                selectCheckBox.setChecked(resultUris.contains(imageUris.get(position)));
            }
            selectCheckBox.setOnCheckedChangeListener(this);
            // The counter is 1-based, e.g. position 0 of 10 pages reads "1/10".
            countView.setText(String.format("%d/%d", position + 1, viewPager.getAdapter().getCount()));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[] {position}, this, changeQuickRedirect, false, "c764ba8a7707d5a01b7458a68f916778",
            4611686018427387904L, new Class[] {int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {position}, this, changeQuickRedirect, false,
                "c764ba8a7707d5a01b7458a68f916778", new Class[] {int.class}, Void.TYPE);
        } else {
            // Stored so onCheckedChanged and onSaveInstanceState act on the page now on screen.
            this.position = position;
            suppressCheckCallback = true;
            // getUri returns null for an index outside the list, and contains(null) is then false,
            // which leaves the box unchecked.
            selectCheckBox.setChecked(resultUris.contains(((ImagePagerAdapter) viewPager.getAdapter()).getUri(position)));
            suppressCheckCallback = false;
            countView.setText(String.format("%d/%d", position + 1, viewPager.getAdapter().getCount()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[] {buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
            "696aecd569fd59f7a33e46536d0bc2cd", 4611686018427387904L, new Class[] {CompoundButton.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "696aecd569fd59f7a33e46536d0bc2cd", new Class[] {CompoundButton.class, boolean.class}, Void.TYPE);
        } else if (!suppressCheckCallback && buttonView.getId() == R.id.select) {
            Uri itemUri = ((ImagePagerAdapter) viewPager.getAdapter()).getUri(position);
            // When selectUri refuses the change, the box is flipped back under the suppress flag
            // so the undo does not call selectUri again. The send label is refreshed in both
            // outcomes.
            if (!selectUri(itemUri, isChecked)) {
                suppressCheckCallback = true;
                selectCheckBox.setChecked(!isChecked);
                suppressCheckCallback = false;
            }
            updateSendButton();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, "5e0c8a2a4d6b18331c97fd4ecfade547",
            4611686018427387906L, new Class[] {View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, false,
                "5e0c8a2a4d6b18331c97fd4ecfade547", new Class[] {View.class}, Void.TYPE);
        } else {
            int id = v.getId();
            // Back and send are handled alike: both finish with RESULT_OK.
            if (id == R.id.back || id == R.id.send) {
                finishWithResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (PatchProxy.isSupport(new Object[] {view, x, y}, this, changeQuickRedirect, false, "740ef2f9c6cbcdd256b18b8c6284a381", 4611686018427387904L,
            new Class[] {View.class, float.class, float.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {view, x, y}, this, changeQuickRedirect, false,
                "740ef2f9c6cbcdd256b18b8c6284a381", new Class[] {View.class, float.class, float.class}, Void.TYPE);
        } else if (titleView.getVisibility() == View.VISIBLE) {
            titleView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds one page per URI; each page view is itself the key object the pager tracks, which is
     * why isViewFromObject compares by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<Uri> imageUris;

        public ImagePagerAdapter(ArrayList<Uri> imageUris) {
            if (PatchProxy.isSupport(new Object[] {ImagePreviewActivity.this, imageUris}, this, changeQuickRedirect, false, "344b337543a65df43b612592e11bda0b",
                4611686018427387904L, new Class[] {ImagePreviewActivity.class, ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] {ImagePreviewActivity.this, imageUris}, this, changeQuickRedirect, false,
                    "344b337543a65df43b612592e11bda0b", new Class[] {ImagePreviewActivity.class, ArrayList.class}, Void.TYPE);
            } else {
                this.imageUris = imageUris;
            }
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "f2a30a2678730c4fbb7541cadb9217f9",
                4611686018427387904L, new Class[] {}, Integer.TYPE) ? (Integer) PatchProxy.accessDispatch(new Object[] {}, this,
                changeQuickRedirect, false, "f2a30a2678730c4fbb7541cadb9217f9", new Class[] {}, Integer.TYPE) : (imageUris == null ? 0 : imageUris.size());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public View createPageView(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[] {container, position}, this, changeQuickRedirect, false, "436a621ad5babbba2277f47b0e4c4ae3",
                4611686018427387904L, new Class[] {ViewGroup.class, int.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[] {container, position}, this, changeQuickRedirect,
                    false, "436a621ad5babbba2277f47b0e4c4ae3", new Class[] {ViewGroup.class, int.class}, View.class);
            } else {
                final View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.imagepicker_image_preview_layout, container, false);
                // The inflated page is added to the container only when position indexes a URI;
                // for any other index it is returned without being attached.
                if (imageUris != null && position < imageUris.size()) {
                    Uri uri = imageUris.get(position);
                    final PhotoView preview = (PhotoView) layout.findViewById(R.id.review_image_preview_photo_view);
                    ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress);
                    // Every page reports taps to the activity, so the bar toggle in onPhotoTap
                    // works on whichever page is showing.
                    preview.setOnPhotoTapListener(ImagePreviewActivity.this);
                    // The bitmap goes to an ImageLoadTarget rather than straight into the
                    // PhotoView, so it can be scaled and the spinner hidden once it loads.
                    // The page layout holds the target so it stays reachable until the bitmap
                    // arrives.
                    ImageLoadTarget target = new ImageLoadTarget(preview, progressBar);
                    layout.setTag(target);
                    picasso
                        .load(uri)
                        .a(R.drawable.imagepicker_deallist_default_image)
                        .into(target);
                    container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                return layout;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the page view itself, which destroyItem later casts back to View and
            // removes.
            return createPageView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[] {container, position, object}, this, changeQuickRedirect, false, "2fa6a73a93435c876bc88dbd9dde957d",
                4611686018427387904L, new Class[] {ViewGroup.class, int.class, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] {container, position, object}, this, changeQuickRedirect, false,
                    "2fa6a73a93435c876bc88dbd9dde957d", new Class[] {ViewGroup.class, int.class, Object.class}, Void.TYPE);
            } else {
                container.removeView((View)object);
            }
        }

        /**
         * Yields null for a negative index, an index past the end or a null list, rather than
         * throwing.
         */
        private Uri getUri(int position) {
            return PatchProxy.isSupport(new Object[] {position}, this, changeQuickRedirect, false, "a1601363e350703f6e0d7a51a2204c62",
                4611686018427387904L, new Class[] {int.class}, Uri.class) ? (Uri) PatchProxy.accessDispatch(new Object[] {position}, this,
                changeQuickRedirect, false, "a1601363e350703f6e0d7a51a2204c62", new Class[] {int.class}, Uri.class) : (imageUris != null && position >= 0
                && position < imageUris.size() ? imageUris.get(position) : null);
        }
    }

    /**
     * Picasso callback for one page: it holds that page's PhotoView and spinner until the bitmap
     * arrives.
     */
    private class ImageLoadTarget implements Target {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PhotoView photoView;
        private ProgressBar progressBar;

        public ImageLoadTarget(PhotoView photoView, ProgressBar progressBar) {
            if (PatchProxy.isSupport(new Object[] {ImagePreviewActivity.this, photoView, progressBar}, this, changeQuickRedirect, false, "dc9edcbe75bcefb0a13af78bf130799a",
                4611686018427387904L, new Class[] {ImagePreviewActivity.class, PhotoView.class, ProgressBar.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] {ImagePreviewActivity.this, photoView, progressBar}, this,
                    changeQuickRedirect, false, "dc9edcbe75bcefb0a13af78bf130799a",
                    new Class[] {ImagePreviewActivity.class, PhotoView.class, ProgressBar.class}, Void.TYPE);
            } else {
                this.photoView = photoView;
                this.progressBar = progressBar;
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (PatchProxy.isSupport(new Object[] {bitmap, from}, this, changeQuickRedirect, false, "be016ff385b0459af2ddcac75032df8c",
                4611686018427387904L, new Class[] {Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] {bitmap, from}, this, changeQuickRedirect, false,
                    "be016ff385b0459af2ddcac75032df8c", new Class[] {Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE);
            } else {
                // The bitmap is scaled against the screen size read in onCreate before display,
                // and the spinner is hidden only on success; a failed load leaves it visible.
                Bitmap previewBitmap = BitmapUtils.scaleBitmap(bitmap, screenWidth, screenHeight);
                photoView.setImageBitmap(previewBitmap);
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }
}
