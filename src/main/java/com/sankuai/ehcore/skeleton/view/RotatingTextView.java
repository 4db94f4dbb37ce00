/*
 * Renders one skeleton item as a text label whose content cycles through a list with fade
 * animations. The constructor reads the item's props and builds an inner auto-sizing TextView. It
 * lets a page URL query parameter replace the configured content, then adds the label at once or
 * after a delay and starts rotation. Rotation runs on a java.util.Timer whose TextRotateTask posts
 * each text back to the main handler; detaching cancels the timer, and reattaching starts a fresh
 * one from the first item. An optional clickable prop records click counts in the shared listener
 * and can open a web URI inside the host app.
 */
package com.sankuai.ehcore.skeleton.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sankuai.ehcore.module.core.EhCore;
import com.sankuai.ehcore.module.core.PageViewRegistry;
import com.sankuai.ehcore.tools.Logger2;
import com.sankuai.ehcore.tools.ModuleStateCache;
import com.sankuai.ehcore.util.AnimationUtil;
import com.sankuai.ehcore.util.AppUtils;
import com.sankuai.ehcore.util.JsonUtils;
import com.sankuai.ehcore.util.ScreenUtils;
import com.sankuai.ehcore.util.UrlUtils;

import java.util.Timer;

public class RotatingTextView extends RelativeLayout implements View.OnClickListener {

    /**
     * Texts to cycle through; loaded from the content prop and possibly replaced by
     * loadContentFromQuery before any rotation starts.
     */
    private JsonArray contents;
    private final SkeletonViewRenderer.SkeletonItem config;

    private TextView textView;
    /**
     * Time in ms of the last opened jump, used to ignore clicks within 1000 ms of it.
     */
    private long lastJumpTime;
    private ObjectAnimator fadeIn, fadeOut;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Total taps on this item, written into config.listener.counts under the item id on each
     * click.
     */
    private int clickCount;
    private final int alignLeft = 1;
    private final int alignRight = 2;
    private int alignCenter = 3;
    private int rotateDuration = 1000;
    /**
     * Set only while a periodic rotation is scheduled; rotationPaused records that a detach
     * cancelled it, so reattaching can reschedule.
     */
    private Timer rotateTimer;
    private boolean rotationPaused;

    public RotatingTextView(Context context, SkeletonViewRenderer.SkeletonItem skeletonItem) {
        super(context);
        this.config = skeletonItem;
        this.contents = JsonUtils.asJsonArray(config.props.get("content"));
        initialize();
    }

    JsonArray getContents() {
        return contents;
    }

    Handler getMainHandler() {
        return mainHandler;
    }

    TextView getTextView() {
        return textView;
    }

    ObjectAnimator getFadeIn() {
        return fadeIn;
    }

    ObjectAnimator getFadeOut() {
        return fadeOut;
    }

    /**
     * Order matters: the text view must exist before query content is loaded and before
     * showWithDelay adds it and starts animators on it.
     */
    private void initialize() {
        config.applyLayout(this);
        createTextView();
        loadContentFromQuery();
        showWithDelay();
    }

    private void createTextView() {
        // 创建TextView
        textView = new AutoSizeTextView(getContext());
        applyLayoutParams();

        // 设置TextView属性
        String colorStr = JsonUtils.getString(config.props.get("color"), "");
        textView.setTextColor(AnimationUtil.parseColorOrDefault(colorStr, Color.BLACK));

        boolean bold = JsonUtils.getBoolean(config.props.get("bold"), false);
        textView.getPaint().setFakeBoldText(bold); // 设置文本加粗

        textView.setEllipsize(TextUtils.TruncateAt.END); // 超长时末尾省略

        // 获取并设置文本尺寸
        float textSize = getTextSize();
        textView.setTextSize(textSize);

        // 设置单个区块点击监听
        if (config.props.get("clickable") != null) {
            // Seeding the count with 0 gives a clickable item an entry in the shared counts map
            // even before any tap.
            config.listener.counts.put(config.itemId, 0);
            textView.setOnClickListener(this);
        }
    }

    private void applyLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params.addRule(CENTER_VERTICAL);

        // 处理文本对齐
        int align = JsonUtils.getInt(config.props.get("align"), alignLeft);
        if (align == alignLeft) {
            params.addRule(ALIGN_PARENT_LEFT);
        } else if (align == alignRight) {
            params.addRule(ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(CENTER_IN_PARENT);
        }

        textView.setLayoutParams(params);
    }

    private void loadContentFromQuery() {
        // The override comes from the query parameter eh_<itemId> of listener.region; for example
        // a value a|b%20c becomes the two items "a" and "b c", replacing the content prop
        // entirely. An empty or missing parameter keeps the configured content.
        String queryContent = getQueryItemId();
        if (TextUtils.isEmpty(queryContent)) {
            return;
        }
        // 处理格式是：item1|item2|item3
        String[] split = queryContent.split("\\|");
        JsonArray jsonArray = new JsonArray();

        for (int i = 0; split != null && i < split.length; i++) {
            String str = UrlUtils.decodeUrl(split[i]);
            jsonArray.add(str);
        }

        contents = jsonArray;
    }

    private void showWithDelay() {
        // Delay is in milliseconds; with a positive value the view posts AddViewRunnable to
        // itself, otherwise it shows the label at once.
        int delay = JsonUtils.getInt(config.props.get("delay"), 0);
        if (delay > 0) {
            postDelayed(AddViewRunnable.create(this), delay);
        } else {
            addView(textView);
            startRotation();
        }
    }

    public static void showNow(RotatingTextView view) {
        view.addView(view.textView); // 添加到屏幕
        view.startRotation();
    }

    private void startRotation() {
        // Animators are rebuilt first because both the single-text path and TextRotateTask use
        // fadeIn and fadeOut.
        setupAnimators();
        int interval = JsonUtils.getInt(config.props.get("interval"), 0);
        // 启动轮播定时器, 无内容不轮播
        if (contents.size() <= 0) {
            return;
        }
        // With no positive interval or only one item, the first item is shown once with a fade-in
        // and no timer; otherwise the timer fires right away and then every interval ms.
        if (interval <= 0 || contents.size() <= 1) {
            textView.setText(JsonUtils.getString(contents.get(0), ""));
            fadeIn.start();
            return;
        }
        rotateTimer = new Timer();
        rotateTimer.schedule(new TextRotateTask(this), 0, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a timer cancelled by onDetachedFromWindow is restarted, and the new task starts
        // again from the first item.
        if (rotationPaused) {
            rotationPaused = false;
            rotateTimer = new Timer();
            rotateTimer.schedule(new TextRotateTask(this), 0,
                    JsonUtils.getInt(config.props.get("interval"), 0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateTimer != null) {
            rotateTimer.cancel();
            rotateTimer = null;
            rotationPaused = true;
        }
    }

    private float getTextSize() {
        // The sp font size scales the size prop (default 300) by screen width capped at 768 dp: a
        // 360 dp screen with size 300 gives 360 / 7.5 * 300 / 1000 = 14.4, rounded to 14, and any
        // screen wider than 768 dp gives 30.72, rounded to 31.
        int baseSize = JsonUtils.getInt(config.props.get("size"), 300);
        // 按屏幕宽度（上限 768）等比换算字号
        long rootSize = Math.round(
                Math.min(ScreenUtils.getScreenWidthDp(), 768) / 7.5 * baseSize / 1000.0);

        return rootSize;
    }

    public int getFontHeight() {
        // Pixel height of one line at this item's font size: the sp size is converted to px, and
        // the ceiling of descent minus top gets 2 px of slack.
        float textSize = getTextSize();
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    @Override
    public void onClick(View v) {
        try {
            // The counter increases on every tap, but only items with a clickable prop publish it
            // and try a jump.
            clickCount++;

            if (config.props.get("clickable") != null) {
                config.listener.counts.put(config.itemId, clickCount);
                handleClick();
            }
        } catch (Exception e) {
            // A failure in counting or jumping is only logged, so the tap does not propagate the
            // exception.
            Logger2.log(e.getMessage());
        }
    }

    private void handleClick() {
        // Jumps are allowed only when the app identifier matches one of two fixed host
        // identifiers.
        if (!"com.sankuai.meituan".equals(AppUtils.getIdentifier())
                && !"com.sankuai.ehwebviewdemo".equals(AppUtils.getIdentifier())) {
            // 仅指定宿主应用支持跳转
            return;
        }

        JsonElement clickable = config.props.get("clickable");
        String uri = JsonUtils.getString(JsonUtils.getMember(clickable, "uri"), "");
        // The clickable prop must carry a non-empty, hierarchical uri member.
        if (TextUtils.isEmpty(uri) || !Uri.parse(uri).isHierarchical()) {
            return;
        }

        // Only URIs with the fixed web prefix open, and at most once per 1000 ms, so rapid
        // repeated taps open one page.
        if (uri.startsWith("imeituan://www.meituan.com/web") && System.currentTimeMillis() - lastJumpTime > 1000) {
            openUri(Uri.parse(uri));
            lastJumpTime = System.currentTimeMillis();
        }
    }

    private void openUri(Uri uri) {
        // Nothing starts if no activity resolves the intent; once resolved, the intent is limited
        // to this app's own package, carries the module switch value under ehJumpExtras, and the
        // jump is then reported.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // 检查 Intent 是否可以被处理
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            // 没有应用可以处理该 Intent
            return;
        }
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("ehJumpExtras", getEHState().switchValue);
        getContext().startActivity(intent);
        reportJump(uri.toString());
    }

    private ModuleStateCache.ModuleInfo getEHState() {
        // The module state comes from the EhCore registered for the hosting activity; a
        // non-activity context or an unregistered page yields a default ModuleInfo.
        if (getContext() instanceof Activity) {
            EhCore ehCore = PageViewRegistry.find((Activity) getContext());
            if (ehCore != null) {
                return ModuleStateCache.fromEhCore(ehCore);
            }
        }
        return new ModuleStateCache.ModuleInfo();
    }

    private void reportJump(String uri) {
        // Reports an ehJump event with the opened URI plus the module state parameters.
        Logger2.report("", "eh_report",
                new Logger2.EhLogEvent()
                        .put("name", "eh.report")
                        .put("event", "ehJump")
                        .put("jumpUri", uri)
                        .putAll(Logger2.ehParams(getEHState()))
                        .build(),
                "at_eh_open");
    }

    public void setupAnimators() {
        // Each call creates new 300 ms alpha animators, so listeners attached to earlier instances
        // are not carried over.
        fadeIn = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
        fadeOut = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);

        fadeIn.setDuration(300);
        fadeOut.setDuration(300);

        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeOut.setInterpolator(new AccelerateInterpolator());
    }

    private String getQueryItemId() {
        // Either a missing region URL or a missing item id means no override.
        if (TextUtils.isEmpty(config.listener.region)) {
            return null;
        }

        if (TextUtils.isEmpty(config.itemId)) {
            return null;
        }

        String key = "eh_" + config.itemId;
        String value = Uri.parse(config.listener.region).getQueryParameter(key);

        return value;
    }

    /**
     * TextView that shrinks its font until one line fits the view's height, re-fitting on every
     * text change and every height change.
     */
    public class AutoSizeTextView extends AppCompatTextView {
        private Paint textPaint;
        private float minTextSize = 8f; // 最小字体大小

        public AutoSizeTextView(Context context) {
            super(context);
            initPaint();
        }

        private void initPaint() {
            textPaint = new TextPaint();
            textPaint.set(this.getPaint());
        }

        @Override
        public void onTextChanged(final CharSequence text, final int start,
                                  final int before, final int after) {
            // Fitting uses the current height, so text set before the first layout, when the
            // height is 0, keeps its size until onSizeChanged runs.
            fitTextToHeight(text.toString(), getHeight());
            super.onTextChanged(text, start, before, after);
        }

        private void fitTextToHeight(String text, int height) {
            if (height > 0) {
                // 获取可用高度
                final int availableHeight = height - getPaddingTop() - getPaddingBottom();

                // 初始字体适配
                float textSize = getTextSize();
                textPaint.setTextSize(textSize);

                // 逐步缩小直至高度容纳
                while (textPaint.descent() - textPaint.ascent() > availableHeight) {
                    textSize -= 1f; // 每次减小1px
                    if (textSize <= minTextSize) {
                        textSize = minTextSize;
                        break;
                    }
                    textPaint.setTextSize(textSize);
                }

                // 设置最终字体大小
                setTextSize(toSp(getContext(), textSize));
            }
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (h != oldh) {
                // 立即重新计算以适应新的高度
                fitTextToHeight(getText().toString(), h);
            }
        }

        public float toSp(Context context, float pxValue) {
            // Dividing by scaledDensity reverses the sp-to-px scaling, so the pixel size found by
            // fitTextToHeight is applied unchanged.
            final float scale = context.getResources().getDisplayMetrics().scaledDensity;
            return pxValue / scale;
        }
    }


}
