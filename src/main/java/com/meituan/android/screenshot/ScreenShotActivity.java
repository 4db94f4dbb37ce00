/*
 * Lets the user draw marks and mosaic over a screenshot image file, then upload the result for
 * sharing. onCreate reads a file path from the launch intent and finishes at once if it is empty.
 * After the first layout pass, initViews loads the file into ScreenShotView through Picasso;
 * ImageLoadTarget then shows the bitmap and starts MosaicTask, which builds a pixelated copy off
 * the main thread for the mosaic tool. The mark, mosaic and undo buttons go through setToolMode,
 * which selects at most one of the two tool buttons and reports an event to the config's
 * statistics listener. Commit captures the view, compresses it to JPEG and sends it through the
 * config's upload transformer, then hands a non-empty returned string to the share listener. Most
 * methods first ask PatchProxy and, when it reports support, dispatch through it and skip their
 * own body.
 */
package com.meituan.android.screenshot;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.screenshot.manager.ScreenShotConfig;
import com.meituan.android.screenshot.manager.ScreenShotManager;
import com.meituan.android.screenshot.model.ScreenshotModel;
import com.meituan.android.screenshot.utils.ScreenShotUtils;
import com.meituan.android.screenshot.view.ScreenShotView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b;
import com.sankuai.meituan.android.ui.widget.ToastBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import rx.Subscriber;

public class ScreenShotActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Passed to the PatchProxy checks in the activity's own methods; each nested and anonymous
     * class declares its own field of this name, so their checks read that field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ScreenShotView screenShotView;
    private TextView backButton;

    private TextView mosaicButton;
    private TextView markButton;

    /**
     * Holds a file path despite its name, since it is wrapped with new File and Uri.fromFile
     * before loading; read from the screen_shot_img_uri extra.
     */
    private String imageUri;

    /**
     * Created fresh by each showProgressDialog call and closed by dismissProgressDialog on upload
     * failure, success or a missing config; stays null if the activity was already finishing.
     */
    protected ProgressDialog progressDialog;

    /**
     * Set by ImageLoadTarget once the bitmap arrives and kept so onDestroy can cancel a mosaic
     * build that is still running.
     */
    private MosaicTask mosaicTask;

    /**
     * Despite the name this holds the ScreenShotConfig read once in onCreate; it may be null, so
     * every statistics and share call checks it first.
     */
    private ScreenShotConfig screenShotManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a redirect for this call, the work is dispatched through it and
        // the normal body below is skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "aec92c680de56b13161f9f8096e43e97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "aec92c680de56b13161f9f8096e43e97");
            return;
        }
        super.onCreate(savedInstanceState);
        // setTheme runs before setContentView so the inflated layout picks it up; any exception
        // from the manager or its config, such as a null config, falls back to the bundled
        // ScreenshotThemeBase style.
        try {
            setTheme(ScreenShotManager.getInstance().getConfig().getThemeBase());
        } catch (Exception e) {
            setTheme(R.style.ScreenshotThemeBase);
        }
        setContentView(R.layout.screenshot_procress_layout);

        screenShotManager = ScreenShotManager.getInstance().getConfig();

        if (getIntent().hasExtra("screen_shot_img_uri")) {
            imageUri = getIntent().getStringExtra("screen_shot_img_uri");
        }
        // Covers both a missing extra, where imageUri stays null, and an empty string; finishing
        // here skips initViews, so no views are wired and no mosaic task is ever created.
        if (TextUtils.isEmpty(imageUri)) {
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce4d73b6479ba47be281e30d471aca42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce4d73b6479ba47be281e30d471aca42");
            return;
        }
        screenShotView = (ScreenShotView) findViewById(R.id.screen_shot_img);
        backButton = (TextView) findViewById(R.id.screen_shot_back);
        mosaicButton = (TextView) findViewById(R.id.screen_shot_mosaic);
        markButton = (TextView) findViewById(R.id.screen_shot_mark);

        // Undo starts enabled only if the view already holds strokes; the listener below keeps it
        // in step after each change by asking the view again.
        backButton.setEnabled(screenShotView.hasStrokes());

        screenShotView.setOnDrawListener(new ScreenShotView.OnStrokesChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStrokesChanged(boolean hasStrokes) {
                if (PatchProxy.isSupport(new Object[]{(byte) (hasStrokes ? 1 : 0)}, this, changeQuickRedirect, false, "d3dd66f43e4a962f5521938fed7a8420", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{(byte) (hasStrokes ? 1 : 0)}, this, changeQuickRedirect, false, "d3dd66f43e4a962f5521938fed7a8420");
                    return;
                }
                backButton.setEnabled(screenShotView.hasStrokes());
            }
        });

        findViewById(R.id.screen_shot_commit).setOnClickListener(this);
        findViewById(R.id.screen_shot_finish).setOnClickListener(this);
        backButton.setOnClickListener(this);
        mosaicButton.setOnClickListener(this);
        markButton.setOnClickListener(this);
        // Makes the mark tool the starting mode; because this goes through setToolMode, opening
        // the screen also reports a mark event to the statistics listener.
        onMark();

        // Load the image once the view has been laid out so it can be sized to the view
        screenShotView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71da1440ec9ccb58d550b406a50e234d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71da1440ec9ccb58d550b406a50e234d");
                    return;
                }
                // Removing the listener first means the image is requested only once; otherwise
                // every later layout pass would start another load. Inside this anonymous class,
                // this is the listener, not the activity.
                screenShotView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The view's width and height passed into the request are only meaningful after
                // layout, which is why the load starts here; the result goes to ImageLoadTarget,
                // which holds the activity only weakly.
                Picasso.h(getApplicationContext())
                        .a(Uri.fromFile(new File(imageUri)))
                        .a(screenShotView.getWidth(), screenShotView.getHeight())
                        .h()
                        .e()
                        .a(new ImageLoadTarget(ScreenShotActivity.this));
            }
        });
    }

    /**
     * Receives the loaded bitmap. It keeps only a WeakReference to the activity, so a load that
     * finishes after the activity is gone does not keep it reachable, and in that case it does
     * nothing.
     */
    public static class ImageLoadTarget extends b {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ScreenShotActivity> activityRef;

        public ImageLoadTarget(ScreenShotActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "9a304bb9bf9c06b8ecfc2fdbc0a04dca", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "9a304bb9bf9c06b8ecfc2fdbc0a04dca");
                return;
            }
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (PatchProxy.isSupport(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "d61ca68cd4fd5b304e8a79903708bea4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "d61ca68cd4fd5b304e8a79903708bea4");
                return;
            }
            super.a(bitmap, from);
            ScreenShotActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // With a bitmap, the view is resized to the bitmap's exact pixel size, shown as the
            // base image, and the mosaic copy is built from that same bitmap in the background; a
            // null bitmap leaves the view empty and starts no mosaic task.
            if (bitmap != null) {
                activity.screenShotView.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
                activity.screenShotView.setViewBitmap(bitmap);

                activity.mosaicTask = new MosaicTask(activityRef.get(), bitmap);
                activity.mosaicTask.execute(new Void[0]);
            }
        }
    }

    // Builds the mosaic version of the screenshot in the background
    public static class MosaicTask extends AsyncTask<Void, Void, Bitmap> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ScreenShotActivity> activityRef;
        /**
         * The base bitmap already shown in the view; doInBackground reads it to produce the
         * pixelated copy.
         */
        private Bitmap bitmap;

        public MosaicTask(ScreenShotActivity activity, Bitmap bitmap) {
            if (PatchProxy.isSupport(new Object[]{activity, bitmap}, this, changeQuickRedirect, false, "e632c9c4e3552e45e84e3f89488915b0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity, bitmap}, this, changeQuickRedirect, false, "e632c9c4e3552e45e84e3f89488915b0");
                return;
            }
            activityRef = new WeakReference<>(activity);
            this.bitmap = bitmap;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "b44a6756ea9126286a21349b7e380a5a", 4611686018427387904L)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "b44a6756ea9126286a21349b7e380a5a");
            }
            // Any Throwable from pixelate, including out-of-memory errors, becomes a null result,
            // which onPostExecute ignores, so the mosaic tool simply gets no bitmap.
            try {
                return ScreenShotUtils.pixelate(bitmap, 20);
            } catch (Throwable e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "7a968261e480329d0ac51ac71cc35f3c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "7a968261e480329d0ac51ac71cc35f3c");
                return;
            }
            super.onPostExecute(bitmap);
            ScreenShotActivity activity = activityRef.get();
            // The result is applied only while the activity is still reachable and not finishing;
            // after onDestroy cancels the task, AsyncTask delivers to onCancelled rather than
            // here.
            if (activity != null && !activity.isFinishing()) {
                if (bitmap != null) {
                    activity.screenShotView.setMosaicBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0f7ed2e963cf39dbfa430f88b93b9552", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0f7ed2e963cf39dbfa430f88b93b9552");
            return;
        }
        // Dispatches by view id; the finish button goes through onBackPressed, so it reports the
        // same cancel event as the system back key.
        int id = view.getId();
        if (id == R.id.screen_shot_back) {
            onRevoke();
        } else if (id == R.id.screen_shot_mosaic) {
            onMosaic();
        } else if (id == R.id.screen_shot_mark) {
            onMark();
        } else if (id == R.id.screen_shot_commit) {
            onCommit();
        } else if (id == R.id.screen_shot_finish) {
            onBackPressed();
        }
    }

    private void onRevoke() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2a5507515a7534faa104fae3a5b758b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2a5507515a7534faa104fae3a5b758b");
            return;
        }
        // Mode 1 keeps both button selections as they are and only reports the revoke event.
        setToolMode(1);

        screenShotView.undo();
        // After the undo, re-applies the drawing mode of whichever tool button is still selected;
        // if neither is selected, the view's mode is not set again.
        if (markButton.isSelected()) {
            screenShotView.setLineMode();
        } else if (mosaicButton.isSelected()) {
            screenShotView.setMosaicMode();
        }
    }

    private void onMosaic() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26ea12dd8e200794f64c21279b41bfde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26ea12dd8e200794f64c21279b41bfde");
            return;
        }
        // Selects the mosaic button, clears mark and reports the mosaic event before switching the
        // view's drawing mode.
        setToolMode(2);

        screenShotView.setMosaicMode();
    }

    private void onMark() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d14af23cbc080fc971b732f6976131a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d14af23cbc080fc971b732f6976131a");
            return;
        }
        setToolMode(3);

        screenShotView.setLineMode();
    }

    private void onCommit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57a37559a136acc60fdb172a8cea038d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57a37559a136acc60fdb172a8cea038d");
            return;
        }
        // The dialog appears before capture and compression and is closed only in the upload's
        // error or success paths, so it stays up for the whole round trip.
        showProgressDialog();

        // Captures what the view currently shows rather than rereading the original file;
        // uploadImage then starts the asynchronous upload and returns before it finishes.
        Bitmap reBitmap = ScreenShotUtils.captureView(screenShotView);
        ByteArrayOutputStream byteArrayOutputStream = ScreenShotUtils.compressJpeg(reBitmap, 700);
        uploadImage(byteArrayOutputStream);
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
        }
        // The commit statistic is reported as soon as the upload has been started, not when it
        // succeeds.
        if (screenShotManager != null) {
            if (screenShotManager.getStatisticsListener() != null) {
                screenShotManager.getStatisticsListener().onCommit();
            }
        }
    }

    public void showProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a35f37eb91f31d859f5b12948ec08820", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a35f37eb91f31d859f5b12948ec08820");
            return;
        }
        if (!isFinishing()) {
            // A new dialog is built on each call; being cancelable lets the back key close it,
            // while touches outside it do not.
            progressDialog = new ProgressDialog(this, R.style.ScreenshotDialogStyle);
            progressDialog.setMessage(getString(R.string.screenshot_upload_image));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82766a63b6a1f0e7473045854851da69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82766a63b6a1f0e7473045854851da69");
            return;
        }
        // Skipped while finishing and when no dialog was ever created, as when showProgressDialog
        // ran after finish had begun.
        if (!isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets which of the mosaic and mark buttons is selected and reports the matching event. For
     * example, mode 2 gives mosaic true and mark false with the mosaic event string; mode 1 copies
     * the current selections, so after onMark it leaves mark selected and sends the revoke event;
     * any other mode clears both and sends an empty string.
     */
    private void setToolMode(int mode) {
        if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, false, "46a29b5ce361f7b0cd8844132bc3349e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mode}, this, changeQuickRedirect, false, "46a29b5ce361f7b0cd8844132bc3349e");
            return;
        }

        boolean isMoasic = false, isMark = false;
        String eventString = "";
        switch (mode) {
            case 1:
                isMark = markButton.isSelected();
                isMoasic = mosaicButton.isSelected();
                eventString = getString(R.string.screenshot_act_click_revoke);
                break;

            case 2:
                isMoasic = true;
                eventString = getString(R.string.screenshot_act_click_mosaic);
                break;

            case 3:
                isMark = true;
                eventString = getString(R.string.screenshot_act_click_mark);
                break;

            default:
                break;
        }

        mosaicButton.setSelected(isMoasic);
        markButton.setSelected(isMark);

        if (screenShotManager != null) {
            if (screenShotManager.getStatisticsListener() != null) {
                screenShotManager.getStatisticsListener().onEvent(eventString);
            }
        }
    }

    /**
     * Wraps the JPEG stream in a ScreenshotModel with a fixed file name and mime type, then runs
     * it through the upload transformer taken from the config.
     */
    private void uploadImage(final ByteArrayOutputStream byteArrayOutputStream) {
        if (PatchProxy.isSupport(new Object[]{byteArrayOutputStream}, this, changeQuickRedirect, false, "db5cecaca8dca7fb9d34ce7069032695", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{byteArrayOutputStream}, this, changeQuickRedirect, false, "db5cecaca8dca7fb9d34ce7069032695");
            return;
        }
        ScreenshotModel model = new ScreenshotModel();
        model.fileName = "picture.jpg";
        model.stream = byteArrayOutputStream;
        model.mimeType = "image/jpg";

        // The upload transformer comes from the manager's config at call time, not from the
        // screenShotManager field; a null config here ends the upload as a failure.
        ScreenShotConfig config = ScreenShotManager.getInstance().getConfig();
        if (config == null) {
            dismissProgressDialog();
            new ToastBuilder(ScreenShotActivity.this, getString(R.string.screenshot_upload_image_failed), -1).show();
            return;
        }
        // The transformer's work is subscribed on the io scheduler and its results are observed on
        // the main thread, so the callbacks below can touch the dialog and show toasts.
        rx.Observable.just(model)
                .compose(config.getUploadImageTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Nothing happens on completion; the dialog is closed only in onError and
                    // onSuccess.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "81ca39197c6b392121fe0dd655dba292", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "81ca39197c6b392121fe0dd655dba292");
                            return;
                        }
                        dismissProgressDialog();
                        new ToastBuilder(ScreenShotActivity.this, getString(R.string.screenshot_upload_image_failed), -1).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to String and treated as the URL of the
                        // uploaded image.
                        onSuccess((String) o);
                    }

                    public void onSuccess(String imgUrlInUpload) {
                        if (PatchProxy.isSupport(new Object[]{imgUrlInUpload}, this, changeQuickRedirect, false, "d85d9567d575b798660c2174680979f3", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{imgUrlInUpload}, this, changeQuickRedirect, false, "d85d9567d575b798660c2174680979f3");
                            return;
                        }
                        dismissProgressDialog();

                        // A null or empty result counts as a failure and shows the same toast as
                        // onError, so only a non-empty string reaches shareImage.
                        if (TextUtils.isEmpty(imgUrlInUpload)) {
                            new ToastBuilder(ScreenShotActivity.this, getString(R.string.screenshot_upload_image_failed), -1).show();
                            return;
                        }

                        shareImage(imgUrlInUpload);
                    }
                });
    }

    /**
     * Hands this activity and the uploaded URL to the config's share listener; nothing happens if
     * the config or its listener is null.
     */
    private void shareImage(String imgUrl) {
        if (PatchProxy.isSupport(new Object[]{imgUrl}, this, changeQuickRedirect, false, "08e4aa5be21d6eb111c2142b2df94d1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imgUrl}, this, changeQuickRedirect, false, "08e4aa5be21d6eb111c2142b2df94d1b");
            return;
        }
        if (screenShotManager != null) {
            if (screenShotManager.getShareListener() != null) {
                screenShotManager.getShareListener().onShare(this, imgUrl);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56745df1a16d96abb0eeaebd06bc28f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56745df1a16d96abb0eeaebd06bc28f7");
            return;
        }
        super.onDestroy();
        // Cancels with interruption allowed and clears the field; a null task, as when onCreate
        // finished early or the image never loaded, is skipped.
        if (mosaicTask != null && !mosaicTask.isCancelled()) {
            mosaicTask.cancel(true);
            mosaicTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3938f75a096d742a0ca5769fd6414194", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3938f75a096d742a0ca5769fd6414194");
            return;
        }
        // The cancel statistic is reported only when the activity is not already finishing, while
        // super.onBackPressed still runs in both cases.
        if (!isFinishing()) {
            if (screenShotManager != null && screenShotManager.getStatisticsListener() != null) {
                screenShotManager.getStatisticsListener().onCancel();
            }
        }
        super.onBackPressed();
    }
}
