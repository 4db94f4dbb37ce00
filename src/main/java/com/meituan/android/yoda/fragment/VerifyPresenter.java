/*
 * Runs a nine-grid trajectory captcha inside a fixed-size dialog. It fetches a prompt with base64
 * images, reassembles the shuffled puzzle image into the TouchView, records the user's stroke and
 * submits it. TouchView reports DOWN, MOVE and UP actions to onMotionEvent, which times the stroke
 * and calls submitMotionData. That method packs the points with screen geometry into a JSON
 * trajectory, passes it with requestCode through XxteaStringCodec and hands it to
 * NineDiagramVerifyCallback, whose outcome returns through onVerifySuccess or onVerifyError. The
 * submitting flag, the delayed tasks on the shared handler and TouchView's touchable state
 * together decide when a new stroke is accepted; most methods first ask PatchProxy.isSupport and,
 * when it answers true, return PatchProxy.accessDispatch's result instead of running their own
 * body.
 */
package com.meituan.android.yoda.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.yoda.YodaResources.ColorResources;
import com.meituan.android.yoda.YodaResources.DrawableRes2;
import com.meituan.android.yoda.YodaResources.YodaIdRes;
import com.meituan.android.yoda.YodaResources.YodaLayoutRes;
import com.meituan.android.yoda.YodaResources.YodaResId;
import com.meituan.android.yoda.YodaResources.YodaStringRes;
import com.meituan.android.yoda.action.ActionFactory;
import com.meituan.android.yoda.bean.Prompt2;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.NineDiagramVerifyCallback;
import com.meituan.android.yoda.config.ResponseCodes;
import com.meituan.android.yoda.config.launch.LaunchConfigHolder;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.data.DataRegistry;
import com.meituan.android.yoda.data.ResultHolder;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.widget.view.ImageTextView;
import com.meituan.android.yoda.widget.view.TouchView;
import com.meituan.android.yoda.xxtea.XxteaStringCodec;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the ActionCallback for its own submissions, so the network outcome flows back into
 * onVerifySuccess and onVerifyError on this same instance.
 */
public final class VerifyPresenter extends BaseCaptchaFragment implements ActionCallback{

    /**
     * Read by each PatchProxy.isSupport call below; when that call answers true, the method's own
     * body is skipped entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;
    private View dividerView;
    private TouchView touchView;
    private ImageView tipImageView;
    private TextView captionPrefixView, captionPostfixView;

    private View closeView;
    /**
     * Set once in initViews when the views are built, handed to TouchView, and later sent as the
     * first trajectory timestamp.
     */
    private long initTime;
    private long firstDownTime; // 每次ACTION_DOWN后会改变时间戳
    private int timeoutMillis; // 手势触摸时长限制
    private int moveLimit; // 偏移坐标超限区域坐标范围

    /**
     * Fewest recorded points a stroke needs before submitMotionData sends it; shorter strokes get
     * the move-slowly message and are discarded.
     */
    private int minMotionCount;

    //拖动次数
    private int moveCount;

    /**
     * Filled with TouchView's on-screen x and y only at submission time, then reported as the
     * client origin.
     */
    public int[] viewLocation;

    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * fragment; every 1500 ms, 1000 ms and 200 ms follow-up below is posted to it.
     */
    private Handler handler;

    // Verify Success Text
    private View titleView;
    private ImageTextView successImageText;

    // ninediagram verification start timestamp
    private long startTime;

    // Caption images
    private List captionTexts;
    // Submitting flag
    private boolean submitting;
    // Touched flag
    private boolean touchValid;

    /**
     * Sets the defaults: a 3000 ms limit per stroke, at least 10 points per submission, and
     * startTime -1 as the marker that no stroke has begun yet.
     */
    public VerifyPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f733ca079b1e51653c555c88006a70c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f733ca079b1e51653c555c88006a70c2");
            return;
        }
        timeoutMillis = 3 * 1000;
        moveLimit = 90;
        minMotionCount = 10;
        moveCount = 0;
        viewLocation = new int[2];
        handler = new Handler();
        startTime = -1L;
        captionTexts = null;
        submitting = false;
        touchValid = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c211ac108ddcb0fe45f6f3d6d0d00572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c211ac108ddcb0fe45f6f3d6d0d00572");
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the DialogFragment builds its dialog, for the style to
        // apply to it.
        setStyle(STYLE_NORMAL, YodaResId.YodaAlertDialogStyle);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dffbc4294a57efbd144de2f4d0adc73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dffbc4294a57efbd144de2f4d0adc73");
            return;
        }
        Dialog dialog = getDialog();
        // safe check for dialog
        if (dialog != null && null != dialog.getWindow()) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Sizes the dialog at 300 by 400 density-independent units converted to pixels; at
            // density 2.0 that gives 600 by 800 px, truncated to int.
            params.width = (int) (300.0 * metrics.density);
            params.height = (int) (400.0 * metrics.density);
            // A transparent decor means only the inflated layout's own background shows around the
            // content.
            dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialog.getWindow().setAttributes(params);
        }
        // The attributes are applied before super.onStart, which shows the dialog, so it appears
        // at the new size.
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "baca6aa156df14f513dc899796ad604c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "baca6aa156df14f513dc899796ad604c");
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5894eb5fa9468becb63ee1b29caf59d5", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5894eb5fa9468becb63ee1b29caf59d5");
        }
        return inflater.inflate(YodaLayoutRes.yoda_fragment_ninediagram, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "00ff03756fb5b37f80324d5fc9a573a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "00ff03756fb5b37f80324d5fc9a573a9");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Looks up the views, starts the caption request, applies the UI-config drawables and colors,
     * wires the touch and close listeners, and records initTime.
     */
    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fb091f570d62b49de371765e142b1f4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fb091f570d62b49de371765e142b1f4f");
            return;
        }
        rootView = view;
        touchView = (TouchView) view.findViewById(YodaIdRes.yoda_ninediagram_image);
        dividerView = view.findViewById(YodaIdRes.divider);
        titleView = view.findViewById(YodaIdRes.yoda_ninediagram_title);

        // Starts the prompt request whose callback fills the caption texts, the puzzle image and
        // the tip image.
        loadCaptions();

        //verify success text
        successImageText = (ImageTextView) view.findViewById(YodaIdRes.verify_success_image_tv);
        BitmapDrawable successDrawable = null;
        if (null != getContext()) {
            successDrawable = (BitmapDrawable) getContext().getResources().getDrawable(DrawableRes2.ninediagram_verify_success);
        }
        // setTint exists only from Lollipop, so on older devices the success icon keeps its
        // drawable's own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && null != successDrawable) {
            successDrawable.setTint(DimenUtils.getColor(ColorResources.yoda_img_tint_color));
        }

        // config分割线颜色
        Drawable dividerDrawable = UiConfigManager.getConfig().getDividerDrawable();
        // A null drawable from the UI config means the layout's default divider is kept.
        if (dividerDrawable != null) {
            dividerView.setBackground(dividerDrawable);
        }
        if (null != getContext() && null != successDrawable) {
            successImageText.setIconText(
                    DimenUtils.getString(YodaStringRes.yoda_ninediagram_verify_success),
                    successDrawable.getBitmap(), 0, 14);
        }
        // From here on, each touch action TouchView reports reaches onMotionEvent.
        touchView.setListener(this::onMotionEvent);

        // captionView's
        captionPrefixView = (TextView) view.findViewById(YodaIdRes.yoda_ninediagram_caption_prefix);
        captionPostfixView = (TextView) view.findViewById(YodaIdRes.yoda_ninediagram_caption_postfix);
        tipImageView = (ImageView) view.findViewById(YodaIdRes.yoda_ninediagram_tip_text);
        // close
        closeView = view.findViewById(YodaIdRes.yoda_ninediagram_close);
        // 皮肤更换
        Drawable closeDrawable = UiConfigManager.getConfig().getCloseDrawable();
        if (closeDrawable != null) {
            closeView.setBackground(closeDrawable);
        }
        closeView.setOnClickListener(this::onCloseClick);

        // Init timestamp
        initTime = System.currentTimeMillis();
        // TouchView gets the same initTime that submitMotionData later sends alongside startTime.
        touchView.setInitTime(initTime);

        int despondentColor = UiConfigManager.getConfig().getTextColor();
        // A value of -1 from the config is treated as no color set, and black is used for both
        // caption parts and the success text.
        if (despondentColor == -1) {
            despondentColor = DimenUtils.getColor(android.R.color.black);
        }
        captionPrefixView.setTextColor(despondentColor);
        captionPostfixView.setTextColor(despondentColor);
        successImageText.setTextColor(despondentColor);
    }

    /**
     * Ignores every action while a submission is in flight. DOWN takes TouchView's latest down
     * time and, for the first stroke only, sets startTime. UP counts the stroke, checks the 3000
     * ms limit and submits if touchValid is still true. MOVE sets touchValid from the recorded
     * point count.
     */
    private void onMotionEvent(int action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "83c5e4515c1b61b08c2ff83647473e64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "83c5e4515c1b61b08c2ff83647473e64");
            return;
        }
        if (submitting) {
            return;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                firstDownTime = touchView.getmFirstDownTime();
                // startTime keeps the first-ever down time because later strokes find it no longer
                // -1, so it marks the start of the whole attempt rather than of the current
                // stroke.
                if (startTime == -1) {
                    startTime = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_UP:
                // moveCount rises on every UP, timed-out strokes included, and is sent as the
                // trajectory count.
                ++moveCount;
                // 判断是否超时
                if (System.currentTimeMillis() - firstDownTime > timeoutMillis) {
                    // 显示超时, 提示连线1500ms
                    DimenUtils.showMessage(captionPrefixView, YodaStringRes.yoda_ninediagram_verify_overtime);
                    // Example: a down at 10000 ms and an up at 13500 ms gives 3500 > 3000, so the
                    // stroke is marked invalid, its first segment highlighted, and TouchView
                    // cleared 1500 ms later.
                    touchValid = false;
                    touchView.highlightFirstStroke();
                    handler.postDelayed(this::stopTouchCapture, 1500);
                }
                // A timed-out stroke has just cleared touchValid and so never submits; otherwise
                // the value left by the latest MOVE decides.
                if (touchValid) {
                    // 开始提交
                    submitMotionData();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                List<TouchView.MotionPoint> motionList = touchView.getMotionList();
                // The move-faster warning fires when TouchView holds exactly 200 points.
                if (motionList.size() == 200) {
                    DimenUtils.showMessage(captionPrefixView, YodaStringRes.yoda_ninediagram_please_movefast);
                    touchValid = false;
                } else {
                    TouchView.MotionPoint motionPoint = motionList.get(motionList.size() - 1);
                    touchValid = isOutOfBounds(motionPoint);
                    // the bounds result is overridden: a move is always treated as valid
                    touchValid = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scheduled after a timed-out stroke to clear the drawn trajectory.
     */
    private void stopTouchCapture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f886c3d58188593f7eda468d3b000c51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f886c3d58188593f7eda468d3b000c51");
            return;
        }
        touchView.reset();
    }

    private void onCloseClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2fe5b8b2d29c07307dbfd74f5ef1ba0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2fe5b8b2d29c07307dbfd74f5ef1ba0f");
            return;
        }
        cancel();
    }

    // 超出边界判断
    private boolean isOutOfBounds(TouchView.MotionPoint point) {
        if (PatchProxy.isSupport(new Object[]{point}, this, changeQuickRedirect, false, "20afbefd80aee58f606296b77cc6be73", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{point}, this, changeQuickRedirect, false, "20afbefd80aee58f606296b77cc6be73");
        }
        // True when the point lies outside TouchView's own width and height, for example x = -3 or
        // y = height + 1; the edges themselves count as inside.
        return point.getX() < 0 || point.getX() > touchView.getWidth()
                ||
                point.getY() < 0 || point.getY() > touchView.getHeight();

    }

    /**
     * Touch is switched off before any check, so even a rejected call leaves TouchView untouchable
     * until enableTouch, enableTouchDelayed or enableTouchAfterDelay turns it back on.
     */
    private void submitMotionData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3fa733421eeb070f74ecc11dc7b83e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3fa733421eeb070f74ecc11dc7b83e7");
            return;
        }
        // 禁止TouchView响应触摸
        touchView.setTouchable(false);
        if (submitting) {
            return;
        }
        List<TouchView.MotionPoint> galleryList = touchView.getMotionList();
        // With the default minMotionCount of 10, a 9-point stroke is rejected here and submitting
        // stays false.
        if (galleryList.size() < minMotionCount) {
            // 点过于密集，短时间提示
            DimenUtils.showMessage(captionPrefixView, YodaStringRes.yoda_ninediagram_pease_moveslow);
            touchView.highlightFirstStroke();
            // 延时清除
            handler.postDelayed(this::pauseTouch, 1500);
            // 延时重启触控
            handler.postDelayed(this::enableTouch, 1500);
            // Both tasks use the same 1500 ms delay and run in posting order, so pauseTouch clears
            // the stroke before enableTouch lets TouchView accept a new one.
            return;
        }
        // Set before the request so later UP events and repeated calls return early; in this class
        // only resetSubmitting clears it again.
        submitting = true;

        // Each row is one point. Column 0 stays at Java's default 0.0, and columns 1 to 4 hold x,
        // y, time and pressure, so a 12-point stroke gives a 12 by 5 array.
        float[][] data = new float[galleryList.size()][5];
        for (int i = 0; i < galleryList.size(); i++) {
            TouchView.MotionPoint point = galleryList.get(i);
            data[i][1] = point.getX();
            data[i][2] = point.getY();
            data[i][3] = point.getTime();
            data[i][4] = point.getPressure();
        }
        NineDiagramVerifyCallback.TrajectoryBuilder builder = new NineDiagramVerifyCallback.TrajectoryBuilder()
                .setCount(moveCount)
                .addPoint(data);
        int[] p = new int[2];
        // The screen positions and sizes of TouchView and of the whole dialog content let the
        // receiver place the points relative to both.
        touchView.getLocationOnScreen(viewLocation);
        rootView.getLocationOnScreen(p);
        builder.setClient(viewLocation[0], viewLocation[1])
                .setDialogClient(p[0], p[1])
                .setZone(touchView.getWidth(), touchView.getHeight())
                .setDialogZone(rootView.getWidth(), rootView.getHeight())
                .setTimestamp(initTime, startTime);

        String baseString = builder.toJson();
        // Xxtea加密
        String xxteaString = XxteaStringCodec.decode(baseString, requestCode);
        // The string produced from the JSON and requestCode is the submitted payload; this
        // fragment is passed as the callback, so the outcome arrives at onVerifySuccess or
        // onVerifyError.
        new NineDiagramVerifyCallback(getActivity(), this, xxteaString, getAction()).submitVerify(requestCode);
    }

    /**
     * Clears the rejected short stroke from TouchView.
     */
    private void pauseTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fbf746363db98d876f899f60f84c418", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fbf746363db98d876f899f60f84c418");
            return;
        }
        touchView.reset();
    }

    /**
     * Undoes the setTouchable(false) done at the top of submitMotionData.
     */
    private void enableTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39469669622a3e89a73256c90ace852c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39469669622a3e89a73256c90ace852c");
            return;
        }
        touchView.setTouchable(true);
    }

    /**
     * Rebuilds the puzzle image from strips. cropParam[0] picks the mode: 1 for horizontal strips
     * stacked top to bottom, 2 for vertical strips laid left to right. cropParam[1] gives the
     * strip count, and the remaining entries give each source strip's 1-based target slot in
     * order. Example: height 300, count 3 and targets {3,1,2} in mode 1 send rows 0-99 to y=200,
     * rows 100-199 to y=0 and rows 200-299 to y=100.
     */
    private void cropImage(Bitmap source, int[] cropParam) {
        if (PatchProxy.isSupport(new Object[]{source, cropParam}, this, changeQuickRedirect, false, "f2286e63423ee8addbe0bd8c7051b9b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{source, cropParam}, this, changeQuickRedirect, false, "f2286e63423ee8addbe0bd8c7051b9b4");
            return;
        }
        final int mode = cropParam[0];
        final int count = cropParam[1];
        // cropParam needs at least 2 + count entries, one target for each strip.
        final int[] blockIdxes = Arrays.copyOfRange(cropParam, 2, cropParam.length);

        int width = source.getWidth();
        int height = source.getHeight();

        // The output keeps the source size and config; for any mode other than 1 or 2, nothing is
        // drawn onto it.
        final Bitmap newBitmap = Bitmap.createBitmap(width, source.getHeight(), source.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        // Blocksource
        Bitmap blockSource;
        switch (mode) {
            // 横排
            case 1:
                for (int i = 0; i < count; ++i) {
                    // Offsets and sizes use integer division, so with height 301 and count 3 each
                    // strip is 100 rows tall and the last row is not copied.
                    blockSource = Bitmap.createBitmap(source, 0, i * height / count,
                            width, height / count);
                    canvas.drawBitmap(blockSource,
                            0f, (blockIdxes[i] - 1) * height / count,
                            paint);
                    // Each temporary strip is recycled right after drawing, so strips do not pile
                    // up while the loop runs.
                    blockSource.recycle();
                }
                break;
            // 竖排
            case 2:
                for (int i = 0; i < count; ++i) {
                    blockSource = Bitmap.createBitmap(source,
                            i * width / count, 0, width / count, height);
                    canvas.drawBitmap(blockSource,
                            (blockIdxes[i] - 1) * width / count, 0f,
                            paint);
                    blockSource.recycle();
                }
                break;
            default:
                break;
        }
        // Without a context no image is set, even though the strips were already drawn.
        if (null != getContext()) {
            this.touchView.setImageDrawable(new BitmapDrawable(getContext().getResources(), newBitmap));
        }
    }

    /**
     * Shows the success text, dismisses after 1000 ms, and installs a one-time dismiss listener
     * that forwards requestCode and sessionId; submitting is not cleared here.
     */
    @Override
    public void onVerifySuccess(String requestCode, String sessionId) {
        if (PatchProxy.isSupport(new Object[]{requestCode, sessionId}, this, changeQuickRedirect, false, "7cb15a2d57acae320bd9a8df323f1967", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, sessionId}, this, changeQuickRedirect, false, "7cb15a2d57acae320bd9a8df323f1967");
            return;
        }
        showSuccessView();
        // A separate Handler on the current thread runs handleMessage once after 1000 ms.
        new Handler(this::handleMessage)
                .sendEmptyMessageDelayed(0, 1000);
        // The listener is installed before the delayed dismissal, so responseListener receives the
        // success when that dismissal happens.
        DialogInterface.OnDismissListener listener = dialogInterface -> onDismiss(requestCode, sessionId, dialogInterface);
        if (null != getDialog()) {
            getDialog().setOnDismissListener(listener);
        }
        handler.postDelayed(this::enableTouchAfterDelay, 1500);
    }

    /**
     * Returning false lets the Handler's own handleMessage run too, which by default does nothing.
     */
    private boolean handleMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "55681bb3abb5c0c95f77675cef2cda95", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "55681bb3abb5c0c95f77675cef2cda95");
        }
        // 重置TouchView
        touchView.reset();
        dismissVerify();
        return false;
    }

    /**
     * After reporting, the listener removes itself so a later dismissal does not report the same
     * success again.
     */
    private void onDismiss(String requestCode, String sessionId, DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{requestCode, sessionId, dialogInterface}, this, changeQuickRedirect, false, "d32a2a3d73e59ebae2ba667e344f7ba7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, sessionId, dialogInterface}, this, changeQuickRedirect, false, "d32a2a3d73e59ebae2ba667e344f7ba7");
            return;
        }
        if(responseListener != null) {
            responseListener.onResponse(requestCode, sessionId);
        }
        if (null != getDialog()) {
            getDialog().setOnDismissListener(null);
        }
    }

    private void enableTouchAfterDelay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c11a60e635c47c07571d271c619462dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c11a60e635c47c07571d271c619462dd");
            return;
        }
        // 重启触控开放
        touchView.setTouchable(true);
    }

    /**
     * Swaps the title for the success icon and text, and does nothing if those views were never
     * looked up.
     */
    public void showSuccessView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e55e3dfbfd63988fbe0bb77c95b6b5b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e55e3dfbfd63988fbe0bb77c95b6b5b3");
            return;
        }
        if (null == titleView || null == successImageText) {
            return;
        }
        titleView.setVisibility(View.INVISIBLE);
        successImageText.setVisibility(View.VISIBLE);
    }

    /**
     * 103 is the page type sent with the prompt request in loadCaptions.
     */
    @Override
    public int getPageType() {
        return 103;
    }

    /**
     * Handles the error, then allows touch again after 1500 ms, the same delay at which
     * handleError clears TouchView.
     */
    @Override
    public void onVerifyError(String message, Error error) {
        if (PatchProxy.isSupport(new Object[]{message, error}, this, changeQuickRedirect, false, "0aa23c84e3968a4fc77ad8219785ee68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message, error}, this, changeQuickRedirect, false, "0aa23c84e3968a4fc77ad8219785ee68");
            return;
        }
        handleError(message, error);
        handler.postDelayed(this::enableTouchDelayed, 1500);
    }

    @Override
    public String getPageId() {
        return "c_o5uz5nfk";
    }

    /*Runnable to be executed after error occurred*/
    private void enableTouchDelayed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4c15e5a01bd06423b75a536c2dbdc2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4c15e5a01bd06423b75a536c2dbdc2d");
            return;
        }
        // 重启TouchView触控
        touchView.setTouchable(true);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not a decodable image.
     */
    private Bitmap decodeBase64Bitmap(final String encodedPic) {
        if (PatchProxy.isSupport(new Object[]{encodedPic}, this, changeQuickRedirect, false, "e8be4bd37b38fde5a2949c054b1bb7f9", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{encodedPic}, this, changeQuickRedirect, false, "e8be4bd37b38fde5a2949c054b1bb7f9");
        }
        byte[] buffer = Base64.decode(encodedPic, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
    }

    /**
     * Routes an error by kind, and TouchView is always cleared after 1500 ms. An error carrying a
     * new requestCode switches to another verification after 300 ms, and an ignore code ends the
     * flow after 200 ms through handleFailure. Anything else shows a message and resets submitting
     * after 1000 ms so the user can try again; captions are reloaded first unless isTargetError
     * matches.
     */
    private void handleError(String tag, Error error) {
        if (PatchProxy.isSupport(new Object[]{tag, error}, this, changeQuickRedirect, false, "4c982357638f790e452fd167a7b9c572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, error}, this, changeQuickRedirect, false, "4c982357638f790e452fd167a7b9c572");
            return;
        }
        handler.postDelayed(this::resetTouchView, 1500);
        // Checked before the code, so a redirect wins even when the code is also an ignore code.
        if (error.requestCode != null) {
            new Handler(message -> redirectWithReset(error, message))
                    .sendEmptyMessageDelayed(0, 300);
            return;
        }

        if (ResponseCodes.isIgnoreCode(error.code)) {
            handler.postDelayed(() -> handleFailure(error, tag), 200);
        } else {
            if (error.requestCode != null) {
                new Handler(message -> redirectWithoutReset(error, message))
                        .sendEmptyMessageDelayed(0, 300);
                return;
            }
            // Errors matched by isTargetError get the generic network message instead of the
            // server text, and the captions are kept.
            if (ResponseCodes.isTargetError(error)) {
                DimenUtils.showMessage(touchView, YodaStringRes.yoda_error_net);
            } else {
                touchView.highlightFirstStroke();
                // A fresh prompt is requested so the next attempt uses a new image; until then the
                // failed stroke's first segment is highlighted.
                handler.postDelayed(this::loadCaptions, 1000);
                DimenUtils.showMessageText(touchView, error.message);
            }

            // Only this branch clears submitting; the redirect and ignore-code paths dismiss the
            // dialog instead.
            handler.postDelayed(this::resetSubmitting, 1000);
        }
    }

    private void resetTouchView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ee68b76d50cbea63175e0c5b3aec106", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ee68b76d50cbea63175e0c5b3aec106");
            return;
        }
        touchView.reset();
    }

    /*handle error with activity action*/
    private boolean redirectWithReset(Error error, Message message) {
        if (PatchProxy.isSupport(new Object[]{error, message}, this, changeQuickRedirect, false, "02a50b39b8cca005e9bbe34be8d6fd4a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{error, message}, this, changeQuickRedirect, false, "02a50b39b8cca005e9bbe34be8d6fd4a");
        }
        // Removes the registry entry for the current requestCode and registers a result with
        // status 1 and this action under the error's new requestCode. It then launches the
        // follow-up through ActionFactory.obtain(1) with both codes, and the dialog is dismissed
        // whether or not the activity has finished.
        if (!isActivityFinished()) {
            DataRegistry.remove(requestCode);
            // reset 保持数据接口
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap<>();
            yodaResult.data.put("action", action);
            ResultHolder ResultHolder = new ResultHolder();
            ResultHolder.result = yodaResult;
            DataRegistry.put(error.requestCode, ResultHolder);
            ActionFactory
                    .obtain(1)
                    .launch(LaunchConfigHolder.getConfig().getMode(), requestCode, error.requestCode, getActivity(), -1, responseListener, launchSource);
        }
        dismissVerify();
        return false;
    }

    /**
     * Dismisses the dialog, shows the server message at activity level, and reports the error with
     * the given tag to responseListener when one is set.
     */
    private void handleFailure(Error error, String tag) {
        if (PatchProxy.isSupport(new Object[]{error, tag}, this, changeQuickRedirect, false, "b3ef2f69317691efa402eab2b0a69b1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error, tag}, this, changeQuickRedirect, false, "b3ef2f69317691efa402eab2b0a69b1e");
            return;
        }
        dismissVerify();
        DimenUtils.showActivityMessage(getActivity(), error.message);
        if(responseListener != null) {
            responseListener.onError(tag, error);
        }
    }

    /*handle error with dismiss*/
    private boolean redirectWithoutReset(Error error, Message message) {
        if (PatchProxy.isSupport(new Object[]{error, message}, this, changeQuickRedirect, false, "9d31755de6f2a63245b7560904460a65", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{error, message}, this, changeQuickRedirect, false, "9d31755de6f2a63245b7560904460a65");
        }
        // Works like redirectWithReset, except that the entry under the current requestCode stays
        // in DataRegistry.
        if (!isActivityFinished()) {
            // reset 保持数据接口
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap<>();
            yodaResult.data.put("action", action);
            ResultHolder ResultHolder = new ResultHolder();
            ResultHolder.result = yodaResult;
            DataRegistry.put(error.requestCode, ResultHolder);
            ActionFactory
                    .obtain(1)
                    .launch(LaunchConfigHolder.getConfig().getMode(), requestCode, error.requestCode, getActivity(), -1, responseListener, launchSource);
        }
        dismissVerify();
        return false;
    }

    /**
     * Reopens onMotionEvent and submitMotionData to new strokes.
     */
    private void resetSubmitting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5367c9cc0b107c61f5ccd8426c55fbda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5367c9cc0b107c61f5ccd8426c55fbda");
            return;
        }
        submitting = false;
    }

    /**
     * touchView is assigned only in initViews, hence the null check.
     */
    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc057bc13131f5adc59d2420adc30c5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc057bc13131f5adc59d2420adc30c5d");
            return;
        }
        if (null != touchView) {
            touchView.release();
        }
    }

    /*runtime load captions*/
    public void loadCaptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "649b855535d232578391dc2bbff30277", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "649b855535d232578391dc2bbff30277");
            return;
        }
        // Requests the prompt for page type 103 with this action and requestCode. The result feeds
        // the captions and images, and a failure goes to handleError with requestCode as its tag;
        // handleError also calls this again after a failed attempt.
        NetworkManager.getInstance().requestInfo(requestOwner, getPageType(), action, requestCode, null, null, new ResultCallback<YodaResult>() {
            @Override
            public void onResult(String requestCode, @NonNull YodaResult result) {
                if (PatchProxy.isSupport(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "d4edff3e233d80f8d51f41efa88691dd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "d4edff3e233d80f8d51f41efa88691dd");
                    return;
                }
                // Parsed with the fragment's requestCode, not the callback parameter of the same
                // name that shadows it.
                Prompt2 prompt = Prompt2.parse(result, VerifyPresenter.this.requestCode);

                // message needs at least two entries: the text before the tip image and the text
                // after it.
                if (null != prompt) {
                    captionTexts = prompt.items;
                    // 文案渲染
                    captionPrefixView.setText(prompt.message[0]);
                    captionPostfixView.setText(prompt.message[1]);
                }
                // Caption1 & Caption2
                if (captionTexts == null) {
                    return;
                }
                // If prompt is null, captionTexts left by an earlier load, if any, is reused.
                // items must hold at least two base64 strings, the puzzle image first and the tip
                // image second.
                String captionImage1 = (String) captionTexts.get(0);
                String captionImage2 = (String) captionTexts.get(1);


                // Both strings must be non-empty or neither image changes; the puzzle image is
                // rebuilt only when this result also parsed into a prompt with its hint.
                if (!TextUtils.isEmpty(captionImage1) && !TextUtils.isEmpty(captionImage2)) {
                    if (prompt != null) {
                        cropImage(decodeBase64Bitmap(captionImage1), prompt.hint);
                    }
                    tipImageView.setImageBitmap(
                            decodeBase64Bitmap(captionImage2));
                }
            }

            @Override
            public void onFailure(String requestCode, @NonNull Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "a753b616ec5108e801f020827cf3cb6b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "a753b616ec5108e801f020827cf3cb6b");
                    return;
                }
                // The request code becomes handleError's tag, which reaches
                // responseListener.onError on an ignore-code failure.
                handleError(requestCode, error);
            }
        });
    }

}
