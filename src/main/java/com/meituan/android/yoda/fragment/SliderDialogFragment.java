/*
 * Runs a slide-to-verify dialog: the user drags a block along a track while a green bar widens
 * behind it, and the touch listener records the points of each drag. When a drag covers the
 * configured slip length, the slide locks and a loading image spins. The recorded attempts, counts
 * and timestamps are built into a trajectory string, which a BehaviorVerifier submits. The
 * verifier answers through onVerifySuccess or onVerifyFailed, which show the matching look and
 * then close the dialog, hand off to another action, or reset the slider. The shared completed
 * flag blocks all touch handling from a finished slide until a reset clears it.
 */
package com.meituan.android.yoda.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.action.ActionFactory;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.BehaviorVerifier;
import com.meituan.android.yoda.config.ResponseCodes;
import com.meituan.android.yoda.config.launch.LaunchConfigHolder;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.data.DataRegistry;
import com.meituan.android.yoda.data.ResultHolder;
import com.meituan.android.yoda.interfaces.VerifyResultListener;
import com.meituan.android.yoda.model.YodaModelHelper;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.BitmapUtils;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.xxtea.XxteaStringCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Acts as the VerifyResultListener handed to BehaviorVerifier, so the outcome of a submitted slide
 * comes back to this fragment.
 */
public final class SliderDialogFragment extends BaseCaptchaFragment implements VerifyResultListener {
    /**
     * Set only by finishSlide and cleared only by resetSlider; while it is true, every touch event
     * is consumed and does nothing.
     */
    private boolean completed;
    /**
     * dragEnabled turns true on each ACTION_DOWN and false when a slide finishes. twoPartText is
     * true only when the configured tip splits into exactly two parts, and then the green bar
     * shows the pass or fail text.
     */
    private boolean dragEnabled = false, twoPartText = false;
    /**
     * Handler built with no looper argument, so it posts to the looper of the thread that
     * constructs the fragment; used for the delayed reset, the toast and the start of
     * verification.
     */
    private Handler handler = new Handler();
    /**
     * Screen position of the block, taken on the first touch only and sent in the trajectory.
     */
    private float blockStartX, blockStartY;

    private float sliderHeight;
    private float sliderLength;
    /**
     * Drag distance along X, from the touch-down point, that completes a slide; sliderLength and
     * sliderHeight are sent only as the zone size.
     */
    private float slipLength;
    private long startTime;//页面打开的时间戳
    private long touchDownTime;//滑块点击的时间戳

    private ImageView blockView;
    private TextView greenBlockView;
    private ImageView loadingView;
    private TextView windowText;
    private SliderTouchListener touchListener;

    @Override
    public int getType() {
        return 71;
    }

    @Override
    public String getCid() {
        return "c_o5uz5nfk";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, YodaResources.ResStyle.YodaAlertDialogStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(YodaResources.YodaLayoutRes.yoda_fragment_slider, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * 初始化View
     */
    private void bindViews(final View rootView) {

        // blockView must be bound before updateBlockDrawable, which applies the drawable to this
        // field.
        blockView = (ImageView) rootView.findViewById(YodaResources.YodaIdRes.yoda_slider_block);
        updateBlockDrawable();

        windowText = (TextView) rootView.findViewById(YodaResources.YodaIdRes.yoda_slider_window_text);
        if (UiConfigManager.getConfig().getSliderTip() != null) {
            // The tip is split on "-". For "Slide-Verify", "Slide" goes to the main text and
            // "Verify" to the second text view. A tip with three parts shows only the first part,
            // and a tip with no dash keeps the single-line layout.
            String[] split = UiConfigManager.getConfig().getSliderTip().split("-");
            windowText.setText(split[0]);
            if (split.length == 2) {
                TextView windowText1 = (TextView) rootView.findViewById(YodaResources.YodaIdRes.yoda_slider_window_text1);
                windowText1.setVisibility(View.VISIBLE);
                windowText1.setText(split[1]);

                // The arrow and lock icons are hidden when the text is in two parts.
                rootView.findViewById(YodaResources.YodaIdRes.yoda_slider_window_arrow).setVisibility(View.GONE);
                rootView.findViewById(YodaResources.YodaIdRes.yoda_slider_window_lock).setVisibility(View.GONE);

                twoPartText = true;
            }
        }

        greenBlockView = (TextView) rootView.findViewById(YodaResources.YodaIdRes.yoda_slider_window_green_block);
        // A configured active background replaces the default look of the green bar; with none,
        // the layout's own background stays.
        Drawable greenBlockDrawable = UiConfigManager.getConfig().getSliderActiveBackground();
        if (greenBlockDrawable != null) {
            greenBlockView.setBackground(greenBlockDrawable);
        }

        loadingView = (ImageView) rootView.findViewById(YodaResources.YodaIdRes.yoda_slider_loading);

        final View closeView = rootView.findViewById(YodaResources.YodaIdRes.yoda_slider_window_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        // Runs last because the touch listener it installs reads blockView, greenBlockView and
        // loadingView, which must already be bound.
        initSliderMetrics();
    }

    /**
     * 初始化滑动验证页面尺寸
     */
    private void initSliderMetrics() {
        // Marks when the page opened; each trail point timestamp is measured from this moment.
        startTime = System.currentTimeMillis();

        slipLength = DimenUtils.getDimension(YodaResources.DimenRes.yoda_slip_length);
        sliderHeight = DimenUtils.getDimension(YodaResources.DimenRes.yoda_slider_height);
        sliderLength = DimenUtils.getDimension(YodaResources.DimenRes.yoda_slider_length);

        touchListener = new SliderTouchListener();
        blockView.setOnTouchListener(touchListener);
    }

    @Override
    public void onVerifySuccess(final String requestCode, final String captchaInfo) {

        // Hides the loading image, shows the success block and, for two-part text, the pass text.
        showSuccessState();

        //稍微延迟500ms关闭弹窗
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                hideDialog();
                return false;
            }
        });

        // The dismiss listener is set before the delayed hide, so callback.onResult fires only
        // when the dialog actually dismisses. It then removes itself so later dismissals do not
        // report again. When getDialog() is null, no result is forwarded here.
        if (getDialog() != null) {
            DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (callback != null) {
                        callback.onResult(requestCode, captchaInfo);
                    }
                    if (getDialog() != null) {
                        getDialog().setOnDismissListener(null);
                    }
                }
            };
            getDialog().setOnDismissListener(listener);
        }
        // The message content is ignored; any message reaching the callback hides the dialog 500
        // ms later.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onVerifyFailed(final String requestCode, final Error error) {

        // The spinner is hidden first on every failure path.
        loadingView.setVisibility(View.GONE);
        // An error that carries its own requestCode leads to a hand-off instead of the failure
        // look: after 300 ms an action from ActionFactory.create(1) starts under that request
        // code, and the return skips everything below.
        if (error.requestCode != null) {
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // If the fragment is already finished, the hand-off is skipped, but the dialog
                    // is still hidden.
                    if (!isFinished()) {
                        // The registry entry for pageKey is replaced by a result with status 1 and
                        // the current action name, stored under the new request code.
                        DataRegistry.remove(pageKey);

                        YodaResult proResult = new YodaResult();
                        proResult.status = 1;
                        proResult.data = new HashMap<>();
                        proResult.data.put("action", actionName);

                        ResultHolder resultHolder = new ResultHolder();
                        resultHolder.result = proResult;

                        DataRegistry.put(error.requestCode, resultHolder);

                        // With no actionKey, pageKey is passed as the key argument instead.
                        if (TextUtils.isEmpty(actionKey)) {
                            ActionFactory.create(1).start(
                                    LaunchConfigHolder.getConfig().getMode(),
                                    pageKey, error.requestCode, getActivity(),
                                    -1,
                                    callback, actionCallback);
                        } else {
                            ActionFactory.create(1).start(
                                    LaunchConfigHolder.getConfig().getMode(),
                                    actionKey, error.requestCode, getActivity(),
                                    -1,
                                    callback, actionCallback);
                        }
                    }
                    hideDialog();
                    return false;
                }
            });

            handler.sendEmptyMessageDelayed(0, 300);

            return;
        }

        // The failure image comes from config if set, otherwise from the built-in failed drawable.
        Drawable failedDrawable = UiConfigManager.getConfig().getSliderFailedDrawable();
        if (failedDrawable != null) {
            applyDrawable(blockView, failedDrawable);
        } else if (blockView != null) {
            blockView.setImageResource(YodaResources.DrawableRes2.yoda_slider_failed);
        }
        if (twoPartText) {
            greenBlockView.setText(YodaResources.YodaStringRes.yoda_slider_failed);
        }

        Drawable greenBlockDrawable = UiConfigManager.getConfig().getSliderFailedBackground();
        if (greenBlockDrawable != null) {
            greenBlockView.setBackground(greenBlockDrawable);
        }

        //此类错误码:关闭弹窗并提示错误信息
        if (ResponseCodes.isIgnoreCode(error.code)) {

            // The toast and the hide run 200 ms later. The dismiss listener is installed right
            // away, before that delay, so callback.onError fires when the dialog closes and then
            // the listener clears itself.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                    DimenUtils.showToast(getActivity(), error.message);
                }
            }, 200);
            DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (callback != null) {
                        callback.onError(requestCode, error);
                    }
                    if (getDialog() != null) {
                        getDialog().setOnDismissListener(null);
                    }
                }
            };
            getDialog().setOnDismissListener(listener);
        } else if (ResponseCodes.isTargetError(error)) {
            DimenUtils.showTip(windowText, YodaResources.YodaStringRes.yoda_error_net);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetSlider();
                }
            }, 300);
        } else {
            DimenUtils.showTip(windowText, error.message);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetSlider();
                }
            }, 300);
        }
    }

    @Override
    public void release() {
        if (blockView != null) {
            blockView.clearAnimation();
        }
        if (greenBlockView != null) {
            greenBlockView.clearAnimation();
            blockView = null;
        }
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
        // Cancels the endless rotation and drops its update listener so loadingView is no longer
        // touched. The listener itself is dropped too.
        if (touchListener != null) {
            if (touchListener.animator != null) {
                touchListener.animator.cancel();
                touchListener.animator.removeAllUpdateListeners();
                touchListener.animator = null;
            }
            touchListener = null;
        }
    }

    private void resetSlider() {
        // The layout is restored before completed is cleared, so the first touch accepted after a
        // reset starts from the home position.
        resetLayout();
        completed = false;
    }

    private void resetLayout() {
        // Both views are needed. The block goes back to x = 0, and the green bar goes back to the
        // width of DimenUtils.dp2px(40). The block's background and default drawable are restored,
        // and the bar text is cleared.
        if (blockView != null && greenBlockView != null) {
            blockView.setX(0);
            ViewGroup.LayoutParams lp = greenBlockView.getLayoutParams();
            lp.width = (int) DimenUtils.dp2px(40);
            greenBlockView.setLayoutParams(lp);
            blockView.setBackgroundResource(YodaResources.DrawableRes2.yoda_slider_bg_white);
            updateBlockDrawable();
            greenBlockView.setText("");
        }
    }

    /**
     * 更新滑块灰色图片
     */
    private void updateBlockDrawable() {
        // The order of choice is: a configured block drawable as is; otherwise the built-in key
        // drawable, tinted with the branding color. That color is the active background's color
        // when it is a ColorDrawable, or else the primary color when a theme color is set. The
        // drawable is left untinted when branding is off or neither color applies.
        Drawable customBlockDrawable = UiConfigManager.getConfig().getSliderBlockDrawable();
        if (customBlockDrawable != null) {
            applyDrawable(blockView, customBlockDrawable);
            return;
        }
        customBlockDrawable = DimenUtils.getDrawable(YodaResources.DrawableRes2.yoda_slider_key);
        //品牌化
        Drawable brandDrawable = null;
        if (UiConfigManager.getConfig().isBrandingEnabled()) {
            brandDrawable = UiConfigManager.getConfig().getSliderActiveBackground();
            if (brandDrawable instanceof ColorDrawable) {
                int brandColorValue = ((ColorDrawable) brandDrawable).getColor();
                brandDrawable = BitmapUtils.tint(BitmapUtils.toBitmap(customBlockDrawable), brandColorValue);
            } else if (UiConfigManager.getConfig().hasThemeColor()) {
                brandDrawable = BitmapUtils.tint(BitmapUtils.toBitmap(customBlockDrawable), UiConfigManager.getConfig().getPrimaryColor());
            }
        }
        if (brandDrawable != null) {
            customBlockDrawable = brandDrawable;
        }
        applyDrawable(blockView, customBlockDrawable);
    }

    private void showSuccessState() {
        loadingView.setVisibility(View.GONE);

        if (twoPartText) {
            greenBlockView.setText(DimenUtils.getString(YodaResources.YodaStringRes.yoda_verify_pass));
        }

        //拉取配置的成功后的图片
        Drawable successDrawable = UiConfigManager.getConfig().getSliderSuccessDrawable();
        if (successDrawable != null) {
            applyDrawable(blockView, successDrawable);
            return;
        }
        successDrawable = DimenUtils.getDrawable(YodaResources.DrawableRes2.yoda_slider_success);
        Drawable brandDrawable = null;
        if (UiConfigManager.getConfig().isBrandingEnabled()) {
            brandDrawable = UiConfigManager.getConfig().getSliderActiveBackground();
            if (brandDrawable instanceof ColorDrawable) {
                int brandColorValue = ((ColorDrawable) brandDrawable).getColor();
                brandDrawable = BitmapUtils.tint(BitmapUtils.toBitmap(successDrawable), brandColorValue);
            } else if (UiConfigManager.getConfig().hasThemeColor()) {
                brandDrawable = BitmapUtils.tint(BitmapUtils.toBitmap(successDrawable), UiConfigManager.getConfig().getPrimaryColor());
            }
        }
        if (brandDrawable != null) {
            successDrawable = brandDrawable;
        }
        applyDrawable(blockView, successDrawable);

    }

    private void applyDrawable(ImageView imageView, Drawable drawable) {
        // The view may be null after release, so the call is skipped then.
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }



    /**
     * Holds the state of each drag for the current fragment: where it started, the points it
     * collected, and the last few attempts that are kept for the trajectory.
     */
    public class SliderTouchListener implements View.OnTouchListener {

        /**
         * Public so that release can cancel it from the outer class.
         */
        public ValueAnimator animator;
        private float downRawX;
        private long downTime;
        private boolean firstTouch = true;
        /**
         * FIFO of point lists, one per finished, released or timed-out attempt; only the three
         * most recent are kept.
         */
        private Queue<List<float[]>> history = new LinkedList<>();
        /**
         * Counts attempts that hit the 3-second hold timeout; sent as the timeout value.
         */
        private int longPressCount = 0;
        private boolean longPressed = false;
        private boolean moved = false;
        /**
         * offsetX and widthOffset are fixed at touch-down so that the block and the bar follow the
         * finger's movement, not its absolute position.
         */
        private float offsetX;
        private List<float[]> points;
        private int moveCount = 0;
        private int widthOffset;

        private SliderTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Events from an unknown source, or whose first pointer has an unknown tool type, are
            // consumed and ignored.
            if (event.getSource() == InputDevice.SOURCE_UNKNOWN
                    || (event.getPointerCount() > 0 && event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN)) {
                return true;
            }

            if (completed) {
                return true;
            }
            //获取验证点初始位置
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only the first press in the listener's lifetime records the press time and the
                // block's screen position.
                if (firstTouch) {
                    touchDownTime = System.currentTimeMillis();
                    int location[] = new int[2];
                    blockView.getLocationOnScreen(location);
                    blockStartY = location[1];
                    blockStartX = location[0];
                    firstTouch = false;
                }
                dragEnabled = true;
                moved = false;
                longPressed = false;
                downTime = System.currentTimeMillis();
                points = new ArrayList<>();
                downRawX = event.getRawX();
                // Example: with the block at x = 0, a green bar 80 px wide and a finger at rawX
                // 120, offsetX is -120 and widthOffset is -40. Moving the finger to 200 puts the
                // block at 80 and widens the bar to 160.
                offsetX = blockView.getX() - downRawX;
                widthOffset = greenBlockView.getLayoutParams().width - (int) downRawX;
                return true;
            }
            //拖动前检查
            else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                moved = true;

                long currentTime = System.currentTimeMillis();
                // The time is measured from touch-down, not from the last move. The first move
                // after 3000 ms counts one timeout, stores the attempt and snaps the block back.
                // Later moves are ignored until the next touch-down clears longPressed.
                if (currentTime - downTime > 3000 && !completed && !longPressed) {
                    //停止滑动超时
                    ++longPressCount;
                    longPressed = true;
                    pushHistory();
                    return true;
                }

                if (longPressed) {
                    return true;
                }
                //拖动启用检查
                if (!dragEnabled) {
                    return true;
                }

                //拖动
                float rawX = event.getRawX();
                // Each point becomes the array [0, rawX, rawY, milliseconds since page open].
                TrailPoint trailPoint = new TrailPoint();
                trailPoint.x = rawX;
                trailPoint.y = event.getRawY();
                trailPoint.timestamp = System.currentTimeMillis() - startTime;
                points.add(trailPoint.toFloatArray());

                // Example: with slipLength 500 and a down at rawX 100, a move to 600 gives 500,
                // which finishes the slide. A move to 599 only moves the block.
                float slidedLength = rawX - downRawX;
                if (slidedLength >= slipLength) {
                    finishSlide();
                    return true;
                }
                moveBlock(rawX);
            }
            // 抬起时,若未完成且未超时,则滑块复位
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The report is sent for any drag that moved, including finished or timed-out
                // ones. Those two cases return afterwards because their attempt is already stored.
                if (moved) {
                    YodaModelHelper.create(buildReport("b_4qonqfpf")).send();
                }
                if (completed || longPressed) {
                    return true;
                }
                // A release before reaching the slip length stores the attempt and snaps the block
                // back.
                pushHistory();
            }
            return true;
        }



        //移动Slider滑块
        private void moveBlock(float newX) {
            // Block x is offsetX plus the finger X, and bar width is widthOffset plus the finger
            // X, cast to int.
            if (blockView != null && greenBlockView != null) {
                blockView.setX(offsetX + newX);
                ViewGroup.LayoutParams lp = greenBlockView.getLayoutParams();
                lp.width = widthOffset + (int) newX;
                greenBlockView.setLayoutParams(lp);
            }
        }

        /**
         * moveCount counts every attempt, including ones later dropped from history. Moving to
         * downRawX puts the block and the bar back where they were at touch-down.
         */
        private void pushHistory() {
            history.add(points);
            ++moveCount;
            if (history.size() > 3) {
                history.poll();
            }
            moveBlock(downRawX);
        }

        private void finishSlide() {
            dragEnabled = false;
            completed = true;
            // Places the block exactly at the end of the slip length, even if the finger overshot
            // it.
            moveBlock(downRawX + slipLength);
            history.add(points);
            ++moveCount;
            if (history.size() > 3) {
                history.poll();
            }
            // Clears the block image and shows the spinner in its place while verification runs.
            applyDrawable(blockView, null);
            loadingView.setVisibility(View.VISIBLE);
            // Posted so that verification starts after the current touch event has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startVerify();
                }
            });
        }

        private void startVerify() {
            // Rotates the loading image from 0 to 360 degrees every 600 ms, repeating until
            // release cancels it.
            animator = ValueAnimator.ofInt(0, 360).setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (loadingView != null) {
                        loadingView.setRotation((int) animation.getAnimatedValue());
                    }
                }
            });
            animator.start();

            YodaModelHelper.create(buildReport("b_d3agi34e")).send();

            BehaviorVerifier.TrajectoryBuilder builder = new BehaviorVerifier.TrajectoryBuilder();

            // The builder receives the zone size, the block's screen position, the page-open and
            // first-touch times, the attempt and timeout counts, and the kept attempts. Its output
            // is passed with pageKey through XxteaStringCodec.decode before submission.
            String trajectory = XxteaStringCodec.decode(
                    builder.setZone(sliderLength, sliderHeight)
                            .setClient(blockStartX, blockStartY)
                            .setTimestamp(startTime, touchDownTime)
                            .setCount(moveCount)
                            .setTimeout(longPressCount)
                            .setTrajectory(history).build(), pageKey);
            // If the fragment is finished, nothing is submitted, and the slider stays completed
            // with the spinner running.
            if (!isFinished()) {

                BehaviorVerifier verifier = new BehaviorVerifier(getActivity(),
                        SliderDialogFragment.this, trajectory, actionName);

                verifier.submitBehavior(pageKey);
            }
        }

    }

    /**
     * A single drag sample; its constructor is private, so only this class creates it.
     */
    public static class TrailPoint {

        public long timestamp;
        public float x;
        public float y;

        private TrailPoint() {
        }

        public float[] toFloatArray() {
            // The first element is always 0, followed by x, y and the relative timestamp as a
            // float.
            return new float[]{0, x, y, timestamp};
        }
    }
}
