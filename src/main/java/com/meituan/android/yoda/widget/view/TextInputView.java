/*
 * Draws a row of fixed-size boxes for typing a verification code, optionally with prefix and
 * suffix text drawn one character at a time on either side. Callers configure it through chained
 * setters: setBoxCount creates the empty slots in inputChars and the paints, and apply or refresh
 * re-measures. onMeasure adds up the widths of the groups, and onDraw lays them out from a
 * horizontally centred start, storing each box's bounds in inputRects so that touches can pick a
 * box. Typed text arrives either through the InputConnection (commitText into handleTextInput) or
 * as key events (handleKeyEvent). Both paths write into inputChars at focusIndex and advance it,
 * and a full row reports true to completeCallback while deleting a filled box reports false. In
 * password mode each filled box shows a dot instead of its character, but only once a star bitmap
 * has been loaded on a background executor.
 */
package com.meituan.android.yoda.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.meituan.android.yoda.YodaResources.AttrResources;
import com.meituan.android.yoda.YodaResources.ColorResources;
import com.meituan.android.yoda.YodaResources.DrawableRes2;
import com.meituan.android.yoda.YodaResources.ResStyle;
import com.meituan.android.yoda.YodaResources.ResStyleable;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.android.yoda.model.YodaModelHelper;
import com.meituan.android.yoda.util.BaselineTextDrawer;
import com.meituan.android.yoda.util.BitmapUtils;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.StyledAttributes;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

/**
 * 验证码输入框
 */
public class TextInputView extends PageInfoView {

    private static final String TAG = "TextInputView";

    /**
     * Full prefix and suffix strings are kept so getFullStr can join them around the typed
     * characters.
     */
    private String prefix;
    private String suffix;

    /**
     * One String per char of the prefix or suffix, because onMeasure and onDraw measure and place
     * each character separately with charSpacing between them.
     */
    private String[] prefixChars;
    private String[] suffixChars;
    /**
     * Filled by onDraw with each box's on-screen bounds and read by selectBoxAt, so a tap before
     * the first draw finds no box.
     */
    private RectF[] inputRects;
    /**
     * One slot per box, where null means empty; the array length is the box count, and isFull
     * scans it for nulls.
     */
    private String[] inputChars;


    private SelectionCallback<String> inputCallback;
    private SelectionCallback<Boolean> completeCallback;
    private ActionListener completeListener;

    //间距
    private float charSpacing = 5.0f;
    /**
     * Starts as 21 and is replaced in initAttributes by the TextAppearance size, or by 21 sp
     * converted to pixels.
     */
    private float textSize = 21.0f;
    /**
     * Text height taken from KeyboardUtils.getTextHeight when the text paint is created, and zero
     * until then; it shifts the prefix and suffix baseline and sets the cursor height.
     */
    private float textOffset = 0.0f;
    /**
     * Gap between neighbouring boxes, and also between the prefix group, the box group and the
     * suffix group.
     */
    private float groupSpacing = 10.0f;
    /**
     * Box size, corner radius and stroke start as dp values that initView converts to pixels once.
     */
    private float boxWidth = 31.0f;
    private float boxHeight = 43.0f;
    private float cornerRadius = 4.0f;
    private float strokeWidth = 1.0f;
    /**
     * Set from the unconverted strokeWidth, so it starts at 2 and becomes pixels in initView.
     */
    private float boxPadding = 2 * strokeWidth;
    private float cursorWidth = 2.0f;


    /**
     * Recomputed on every onMeasure that has content; onDraw subtracts it from the view width to
     * centre the row.
     */
    private float contentWidth = 0;
    private float contentHeight = 0;

    /**
     * Stays null until setPrefix, setSuffix, setBoxCount or setTextSize calls initTextPaint.
     */
    private TextPaint textPaint;
    /**
     * Created once, on the first onDraw that has a text paint, using half the view height at that
     * moment.
     */
    private BaselineTextDrawer textDrawer;

    private Paint borderPaint;
    private Paint bgPaint;
    private Paint cursorPaint;
    /**
     * Reused rectangle for the RectF overload of drawRoundRect below API 21.
     */
    private RectF roundRect;

    /**
     * Reused on each draw to place the password dot inside a box.
     */
    private RectF starRect = new RectF();
    private Rect bitmapBounds;

    /**
     * Volatile because loadStarBitmap writes it from the load task while onDraw reads it on the UI
     * thread.
     */
    private volatile Bitmap starBitmap;
    /**
     * Set while a load is queued or running, so repeated password setters schedule only one load.
     */
    private volatile boolean starLoading = false;
    /**
     * A quarter of boxWidth, set when the bitmap load finishes.
     */
    private float starSize;


    private int frameColor;              // 边框颜色
    private int filledColor;             // 录入后颜色
    /**
     * Fill colour of the cursor bar, taken from the UI config or from the style attributes.
     */
    private int cursorColor;


    /**
     * Executor that runs the star bitmap load off the UI thread.
     */
    private ExecutorService loadExecutor = Jarvis.a("yoda-loadResource");

    /**
     * Passed to the IME in onCreateInputConnection and checked by handleTextInput and
     * isPasswordMode.
     */
    private int inputType = InputType.TYPE_CLASS_PHONE;
    /**
     * With 0 each box is drawn as a rounded rectangle, with 1 as an underline along its bottom
     * edge.
     */
    private int boxStyle = 0;
    /**
     * Set by enablePasswordMode; it makes isPasswordMode true whatever inputType is.
     */
    private boolean passwordForced = false;

    /**
     * Index of the active box, kept between 0 and inputChars.length - 1; after the last box is
     * filled it stays on that box.
     */
    private int focusIndex = 0;

    /**
     * Mirrors the last focus change, and onDraw draws the cursor only while it is true.
     */
    private boolean focused = false;
    private boolean hideKeyboardOnComplete = false;
    /**
     * Set by enableCursor; a later gain of focus then schedules showCursorDelayed.
     */
    private boolean pendingCursor = false;


    /**
     * Installs TextInputTouchListener and TextInputFocusListener, while the AttributeSet
     * constructor installs the Second variants; both must be created before initView registers
     * them.
     */
    public TextInputView(Context context) {
        super(context);
        this.touchListener = TextInputTouchListener.create(this);
        this.focusListener = TextInputFocusListener.create(this);
        initAttributes(context, null, AttrResources.yodaTextInputViewStyle);
        initView();
    }

    /**
     * Falls back to the view's default style attribute when none is given.
     */
    public TextInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, AttrResources.yodaTextInputViewStyle);
    }


    public TextInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchListener = TextInputSecondTouchListener.create(this);
        this.focusListener = TextInputSecondFocusListener.create(this);
        initAttributes(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * When the global UI config defines a default style (not -1), cursor and frame colours come
     * from that config and XML colour attributes are ignored; otherwise they come from the
     * YodaBase styleable with resource colours as fallback.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (UiConfigManager.getConfig().getDefaultStyle() != -1) {
            cursorColor = UiConfigManager.getConfig().getPrimaryColor();
            frameColor = UiConfigManager.getConfig().getFrameColor();
        } else {
            StyledAttributes a = StyledAttributes.obtain(context, attrs, ResStyleable.YodaBase, defStyleAttr, ResStyle.YodaBase_TextInputView);
            cursorColor = a.getColor(ResStyleable.YodaBase_yodaCursorColor, DimenUtils.getColor(ColorResources.yoda_colorPrimary));
            frameColor = a.getColor(ResStyleable.YodaBase_yodaFrameColor, DimenUtils.getColor(ColorResources.yoda_default_frame_color));
            a.recycle();
        }

        // The text size is always read from TextAppearance, whichever branch supplied the colours.
        StyledAttributes t = StyledAttributes.obtain(context, attrs, ResStyleable.TextAppearance, defStyleAttr, ResStyle.YodaBase_TextInputView);
        textSize = t.getDimension(ResStyleable.TextAppearance_android_textSize, DimenUtils.sp2px(textSize));
        t.recycle();
    }

    /**
     * Makes the view focusable by touch so it can receive key and IME input, and converts the dp
     * defaults to pixels; it must run only once, or the values would be scaled twice.
     */
    private void initView() {
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(touchListener);
        setOnFocusChangeListener(focusListener);

        charSpacing = DimenUtils.dp2px(charSpacing);
        groupSpacing = DimenUtils.dp2px(groupSpacing);
        boxWidth = DimenUtils.dp2px(boxWidth);
        boxHeight = DimenUtils.dp2px(boxHeight);
        cornerRadius = DimenUtils.dp2px(cornerRadius);
        strokeWidth = DimenUtils.dp2px(strokeWidth);
        cursorWidth = DimenUtils.dp2px(cursorWidth);
        // Example at density 3 with a largest padding of 8 px: 2 dp becomes 6 px, plus 8, giving
        // 14 px, which onMeasure adds on both sides.
        boxPadding = DimenUtils.dp2px(boxPadding) + Math.max(getPaddingBottom(), Math.max(getPaddingTop(), Math.max(getPaddingLeft(), getPaddingRight())));
    }

    /**
     * 输入框左边显示的前缀
     *
     * @param prefix 前缀
     * @return TextInputView
     */
    public TextInputView setPrefix(String prefix) {
        // A null or empty prefix is ignored, so an earlier prefix stays in place.
        if (TextUtils.isEmpty(prefix)) return this;
        this.prefix = prefix;
        // Each UTF-16 char becomes its own entry, so a surrogate pair is split into two entries.
        char[] chars = prefix.toCharArray();
        prefixChars = new String[chars.length];
        for (int j = 0; j < chars.length; j++) {
            prefixChars[j] = String.valueOf(chars[j]);
        }
        // onMeasure measures the prefix with textPaint, so the paint has to exist before the next
        // layout.
        initTextPaint();
        return this;
    }

    /**
     * 需要输入的字符数量
     *
     * @param count 输入的验证码数量
     * @return TextInputView
     */
    public TextInputView setBoxCount(int count) {
        // A count of zero or less is ignored; otherwise any earlier entries are replaced by empty
        // slots.
        if (count <= 0) return this;
        inputChars = new String[count];
        inputRects = new RectF[count];
        // Also creates the text and cursor paints, so onDraw has every paint it needs once a count
        // is set.
        initBorderPaint();
        return this;
    }

    /**
     * 输入框右边显示的后缀
     *
     * @param suffix 后缀
     * @return TextInputView
     */
    public TextInputView setSuffix(String suffix) {
        if (TextUtils.isEmpty(suffix)) return this;
        this.suffix = suffix;
        char[] chars = suffix.toCharArray();
        suffixChars = new String[chars.length];
        for (int i = 0; i < chars.length; i++) {
            suffixChars[i] = String.valueOf(chars[i]);
        }
        initTextPaint();
        return this;
    }

    /**
     * 键盘输入类型
     * {@link android.text.InputType}
     *
     * @param inputType 输入类型
     * @return TextInputView
     */
    public TextInputView setInputType(int inputType) {
        this.inputType = inputType;
        // Password input types start the star bitmap load, because onDraw shows nothing in a
        // filled box until the bitmap exists.
        if (isPasswordMode()) {
            loadStarAsync();
        }
        return this;
    }

    /** A listener of the typed text or of the input being complete. */
    public interface OnInputListener<T> extends SelectionCallback<T> {
    }

    /** Phone number entry: the keyboard shows the phone pad. */
    public TextInputView setMobileMode(boolean mobile) {
        // Passing false leaves the current input type unchanged.
        if (mobile) {
            setInputType(InputType.TYPE_CLASS_PHONE);
        }
        return this;
    }

    /** Lays the boxes out again after prefix, suffix or count changed. */
    public TextInputView apply() {
        // Only requests a new layout; the setters themselves do not trigger one.
        requestLayout();
        return this;
    }

    /**
     * 激活密码模式
     *
     * @return TextInputView
     */
    public TextInputView enablePasswordMode() {
        passwordForced = true;
        // The load is started here so the dot can appear by the time the first character is typed.
        loadStarAsync();
        return this;
    }

    /**
     * 输入框的高度
     *
     * @param height 输入框高度
     * @return TextInputView
     */
    public TextInputView setBoxHeight(float height) {
        // The value is used as pixels, with no dp conversion, and takes effect at the next
        // measure, for example after apply.
        boxHeight = height;
        return this;
    }

    /**
     * 输入框的宽度
     *
     * @param width 输入框的宽度
     * @return TextInputView
     */
    public TextInputView setBoxWidth(float width) {
        boxWidth = width;
        return this;
    }

    /**
     * 输入框的圆角
     *
     * @param radius 输入框的圆角
     * @return TextInputView
     */

    public TextInputView setCornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    /**
     * 输入框的边框厚度
     *
     * @param width 输入框的边框厚度
     * @return TextInputView
     */

    public TextInputView setStrokeWidth(float width) {
        // Resets boxPadding to twice the new width, which replaces the view padding added in
        // initView; the paint is created first if missing, then given the width.
        strokeWidth = width;
        boxPadding = 2 * strokeWidth;
        initBorderPaint();
        borderPaint.setStrokeWidth(width);
        return this;
    }

    /**
     * 输入框的边框颜色
     *
     * @param color 输入框的边框颜色
     * @return TextInputView
     */
    public TextInputView setBorderColor(int color) {
        // With boxStyle 1, onDraw overwrites this colour with frameColor or filledColor for each
        // box, so it lasts only for boxStyle 0.
        initBorderPaint();
        borderPaint.setColor(color);
        return this;
    }

    /**
     * 输入框的背景色, 0代表透明
     *
     * @param color 输入框的背景色
     * @return TextInputView
     */

    public TextInputView setBgColor(int color) {
        // A colour of 0 is ignored, so an earlier non-zero background stays in place.
        if (color != 0) {
            if (bgPaint == null)
                bgPaint = new Paint();
            bgPaint.setColor(color);
        }
        return this;
    }

    /**
     * 输入框和输入框之间的距离
     *
     * @param spacing 输入框和输入框之间的距离
     * @return TextInputView
     */

    public TextInputView setGroupSpacing(float spacing) {
        groupSpacing = spacing;
        return this;
    }


    public TextInputView setTextSize(float textSize) {
        // Changes only the paint's size; the textSize field and textOffset keep the values they
        // had when the paint was created.
        initTextPaint();
        textPaint.setTextSize(textSize);
        return this;
    }

    /**
     * 刷新布局
     *
     * @return TextInputView
     */
    public TextInputView refresh() {
        // Same effect as apply: a new layout, after which onDraw recomputes all positions.
        requestLayout();
        return this;
    }

    /**
     * 判断验证码是否输入完成
     *
     * @return 是否输完验证码
     */
    public boolean isFull() {
        // With no boxes configured there is nothing left to type, so the row counts as full.
        if (inputChars == null) {
            return true;
        }
        for (String item : inputChars) {
            if (item == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins prefix, typed characters and suffix in order; StringBuilder appends an empty slot as
     * the text null, so the result is the entered code only when isFull is true.
     */
    public String getFullStr() {
        StringBuilder sb = new StringBuilder();
        if (prefix != null) {
            sb.append(prefix);
        }
        if (inputChars != null) {
            for (String item : inputChars) {
                sb.append(item);
            }
        }
        if (suffix != null) {
            sb.append(suffix);
        }
        return sb.toString();
    }


    public TextInputView enableCursor() {
        // If the view is not focused yet, onFocusChanged schedules the cursor once focus arrives.
        pendingCursor = true;
        //focused状态
        if (isFocused()) {
            showCursorDelayed();
        }
        return this;
    }


    public TextInputView setHideKeyboardOnComplete(boolean hide) {
        hideKeyboardOnComplete = hide;
        return this;
    }

    /**
     * 回调
     *
     * @param callback callback
     * @return TextInputView
     */

    public TextInputView setInputCallback(final SelectionCallback<String> callback) {
        this.inputCallback = callback;
        return this;
    }

    /**
     * 回调
     *
     * @param completeCallback completeCallback
     * @return TextInputView
     */

    public TextInputView setCompleteCallback(final SelectionCallback<Boolean> completeCallback) {
        this.completeCallback = completeCallback;
        return this;
    }

    /**
     * 回调
     *
     * @param completeListener completeListener
     * @return TextInputView
     */

    public TextInputView setCompleteListener(final ActionListener completeListener) {
        this.completeListener = completeListener;
        return this;
    }

    /**
     * 清空输入
     *
     * @return TextInputView
     */
    public TextInputView clearInput() {
        // Empties every slot and returns focus to the first box without calling any callback;
        // nothing happens if no boxes exist.
        if (inputChars != null) {
            for (int i = 0; i < inputChars.length; i++) {
                inputChars[i] = null;
            }
            focusIndex = 0;
            invalidate();
        }
        return this;
    }

    public void hideKeyboard() {
        // Also ends any composing text on the connection this view hands to the IME.
        KeyboardUtils.hideKeyboard(this);
        inputConnection.finishComposingText();
    }

    /**
     * 测量输入框的宽高
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no prefix, boxes or suffix, measuring is left to the parent implementation, given
        // the rounded contentWidth and boxHeight.
        if (prefixChars == null && inputChars == null && suffixChars == null) {
            super.onMeasure((int) (contentWidth + 0.5), (int) (boxHeight + 0.5));
            return;
        }
        contentWidth = 0;
        if (prefixChars != null) {
            for (String str : prefixChars) {
                // Only the first char of each entry is measured, which matches the one-char
                // entries built by the setters.
                contentWidth += textPaint.measureText(str, 0, 1);
            }
            // n characters have n - 1 gaps between them.
            contentWidth += charSpacing * (prefixChars.length - 1);
        }

        if (inputChars != null) {
            // Example: 6 boxes 93 px wide with 30 px spacing give 558 + 150 = 708 px.
            contentWidth += boxWidth * inputChars.length + groupSpacing * (inputChars.length - 1);
        }
        if (suffixChars != null) {
            for (String str : suffixChars) {
                contentWidth += textPaint.measureText(str, 0, 1);
            }
            contentWidth += charSpacing * (suffixChars.length - 1);
        }
        // One extra groupSpacing separates each pair of neighbouring groups, matching the gaps
        // onDraw inserts.
        if (prefixChars != null && inputChars != null) contentWidth += groupSpacing;
        if (inputChars != null && suffixChars != null) contentWidth += groupSpacing;
        contentWidth += getPaddingLeft() + getPaddingRight();

        contentHeight = boxHeight + getPaddingBottom() + getPaddingTop();

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int mWidth;
        int mHeight;

        // For wrap_content or unspecified sizes the content plus boxPadding on both sides is used;
        // for an exact size the given size is kept and onDraw centres the content inside it.
        if (MeasureSpec.AT_MOST == widthMode || widthMode == MeasureSpec.UNSPECIFIED) {
            // Example: 708 px of content with 14 px boxPadding measures to (int) (708 + 0.5 + 28)
            // = 736 px.
            mWidth = (int) (contentWidth + 0.5 + boxPadding * 2);
        } else {
            mWidth = widthSize;
        }
        if (MeasureSpec.AT_MOST == heightMode || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = (int) (contentHeight + 0.5 + boxPadding * 2);
        } else {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 计算布局
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the parent layout runs; box positions are computed during drawing instead.
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 画出验证码的轮廓
     *
     * @param canvas 画布
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // contentWidth includes the left and right padding, so the row, padding included, is
        // centred in whatever width was granted.
        float contentStartXPos = (getWidth() - contentWidth) / 2f;
        // The prefix and suffix baseline sits half the text height below the vertical centre.
        float centerY = (getHeight() + textOffset) / 2f;
        // Vertically centres the box band, padding included.
        float top = (getHeight() - contentHeight) / 2f;

        float currentWidth = contentStartXPos;
        //画出验证码的前缀
        if (prefixChars != null) {
            for (int i = 0; i < prefixChars.length; i++) {
                // Spacing goes before every character but the first, which matches the n - 1 gaps
                // counted in onMeasure.
                if (i != 0) currentWidth += charSpacing;
                float textwidth = textPaint.measureText(prefixChars[i]);
                // The paint is centre-aligned, so x is the middle of the character: left edge plus
                // half its width.
                canvas.drawText(prefixChars[i], textwidth / 2 + currentWidth, centerY, textPaint);
                currentWidth += textwidth;
            }
        }

        if (prefixChars != null && inputChars != null) currentWidth += groupSpacing;
        //画出输入框的轮廓
        if (textDrawer == null && textPaint != null) {
            textDrawer = new BaselineTextDrawer(textPaint, getHeight() / 2);
        }
        if (inputChars != null) {
            for (int i = 0; i < inputChars.length; i++) {
                if (i != 0) currentWidth += groupSpacing;

                // Rects are allocated on first draw and reused afterwards, keeping inputRects
                // current for selectBoxAt.
                if (inputRects[i] == null) {
                    inputRects[i] = new RectF(currentWidth, top, currentWidth + boxWidth, top + boxHeight);
                } else {
                    inputRects[i].set(currentWidth, top, currentWidth + boxWidth, top + boxHeight);
                }

                if (boxStyle == 0) {
                    // API 21 added the drawRoundRect overload that takes float coordinates; older
                    // versions go through the reused RectF.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (bgPaint != null) {
                            canvas.drawRoundRect(currentWidth, top, currentWidth + boxWidth, top + boxHeight, cornerRadius, cornerRadius, bgPaint);
                        }
                        canvas.drawRoundRect(currentWidth, top, currentWidth + boxWidth, top + boxHeight, cornerRadius, cornerRadius, borderPaint);
                    } else {
                        if (roundRect == null) {
                            roundRect = new RectF();
                        }
                        roundRect.set(currentWidth, top, currentWidth + boxWidth, top + boxHeight);
                        if (bgPaint != null) {
                            canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, bgPaint);
                        }
                        canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, borderPaint);
                    }
                } else if (boxStyle == 1) {
                    // The underline uses the frame colour for an empty box and the filled colour
                    // once a character is in it.
                    if (borderPaint != null) {
                        if (inputChars[i] == null) {
                            borderPaint.setColor(frameColor);
                        } else {
                            borderPaint.setColor(filledColor);
                        }
                        canvas.drawLine(currentWidth, top + boxHeight, currentWidth + boxWidth, top + boxHeight, borderPaint);
                    }
                }

                // In password mode the loaded bitmap only gates drawing: what is drawn is a circle
                // of radius 12 px in textPaint at the centre of starRect.
                if (inputChars[i] != null) {
                    if (isPasswordMode()) {
                        if (starBitmap != null) {
                            // starRect is a starSize square centred horizontally in the box and
                            // vertically in the view.
                            starRect.set(
                                    currentWidth + (boxWidth - starSize) / 2.0f,
                                    (getHeight() - starSize) / 2.0f,
                                    currentWidth + (boxWidth + starSize) / 2.0f,
                                    (getHeight() + starSize) / 2.0f
                            );
                            float mRadius = (starRect.right - starRect.left) / 2.0f;
                            float mPadding = (starRect.bottom - starRect.top) / 2.0f;
                            canvas.drawCircle(
                                    starRect.left + mRadius,
                                    starRect.top + mPadding,
                                    12,
                                    textPaint
                            );
                        }
                    } else {
                        // Drawn centred on the box's horizontal midpoint, at the baseline computed
                        // by textDrawer.
                        textDrawer.drawText(inputChars[i], currentWidth + boxWidth / 2, canvas);
                    }
                }

                // The cursor is centred in an empty box and moved two cursor widths in from the
                // right edge of a filled box, so it does not cover the character. Its height is
                // textOffset + 20 px: for textOffset 60 on a 200 px view it runs from y 60 to y
                // 140.
                if (focused && focusIndex == i) {
                    if (inputChars[i] == null) {
                        float left = currentWidth + boxWidth / 2 - cursorWidth / 2f;
                        float top1 = (getHeight() - textOffset) / 2f;
                        int cursorH = 10;
                        float right = currentWidth + boxWidth / 2 + cursorWidth / 2f;
                        float bottom = (getHeight() + textOffset) / 2f + cursorH;
                        canvas.drawRect(left, top1 - cursorH, right, bottom, cursorPaint);
                    } else {

                        float left = currentWidth + boxWidth - cursorWidth * 2 - cursorWidth / 2f;
                        float top1 = (getHeight() - textOffset) / 2f;
                        int cursorH = 10;
                        float right = currentWidth + boxWidth - cursorWidth * 2 + cursorWidth / 2f;
                        float bottom = (getHeight() + textOffset) / 2f + cursorH;
                        canvas.drawRect(left, top1 - cursorH, right, bottom, cursorPaint);
                    }
                }


                // Moves past the box so the next gap and box start at its right edge.
                currentWidth += boxWidth;
            }
        }

        // Adds the gap between the last box and the suffix, matching the extra spacing counted in
        // onMeasure.
        if (suffixChars != null && inputChars != null) currentWidth += groupSpacing;
        if (suffixChars != null) {
            for (int i = 0; i < suffixChars.length; i++) {
                if (i != 0) currentWidth += charSpacing;
                float textwidth = textPaint.measureText(suffixChars[i]);
                canvas.drawText(suffixChars[i], textwidth / 2 + currentWidth, centerY, textPaint);
                currentWidth += textwidth;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Hardware key events go through the same handler as IME key events; anything it does not
        // consume goes on to the default dispatch.
        return handleKeyEvent(event) || super.dispatchKeyEvent(event);

    }

    /**
     * Counts digit key presses minus delete presses in handleKeyEvent.
     */
    private int keyCount = 0;

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Turns off the fullscreen extract editor and gives the IME the configured inputType; the
        // same connection object is returned each time.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        outAttrs.inputType = inputType;
        return inputConnection;
    }


    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true lets the IME attach to this view, which is not an EditText.
        return true;
    }

    private OnTouchListener touchListener;
    private OnFocusChangeListener focusListener;

    /**
     * commitText sends committed IME text to handleTextInput, and its result tells the IME whether
     * the text was taken; newCursorPosition is not used.
     */
    private BaseInputConnection inputConnection = new BaseInputConnection(this, false) {
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            return handleTextInput(text);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Key events the handler does not take fall back to the default connection behaviour.
            return handleKeyEvent(event) || super.sendKeyEvent(event);
        }
    };

    private boolean handleKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled, so key-up events are never consumed here.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                // Digit keys are written straight into the current box, whatever inputType is, and
                // bypass handleTextInput and inputCallback.
                if (event.getKeyCode() == KeyEvent.KEYCODE_0 ||
                        event.getKeyCode() == KeyEvent.KEYCODE_1 ||
                        event.getKeyCode() == KeyEvent.KEYCODE_2 ||
                        event.getKeyCode() == KeyEvent.KEYCODE_3 ||
                        event.getKeyCode() == KeyEvent.KEYCODE_4 ||
                        event.getKeyCode() == KeyEvent.KEYCODE_5 ||
                        event.getKeyCode() == KeyEvent.KEYCODE_6 ||
                        event.getKeyCode() == KeyEvent.KEYCODE_7 ||
                        event.getKeyCode() == KeyEvent.KEYCODE_8 ||
                        event.getKeyCode() == KeyEvent.KEYCODE_9) {
                    keyCount++;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_0) {
                    return inputChar("0");
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_1) {
                    return inputChar("1");
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_2) {
                    return inputChar("2");
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_3) {
                    return inputChar("3");
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_4) {
                    return inputChar("4");
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_5) {
                    return inputChar("5");
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_6) {
                    return inputChar("6");
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_7) {
                    return inputChar("7");
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_8) {
                    return inputChar("8");
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_9) {
                    return inputChar("9");
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    keyCount--;
                    return deleteChar();
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Moves focus right but stops at the last box.
                    if (focusIndex != inputChars.length - 1) focusIndex++;
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

                    if (focusIndex != 0) {
                        focusIndex--;
                        invalidate();
                    }
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Enter is always consumed, but completeListener is called only when every box
                    // is filled.
                    if (isFull() && completeListener != null) {
                        completeListener.onAction();
                        return true;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean handleTextInput(CharSequence text) {
        // The trimmed text must fit in the boxes from focusIndex to the end. Example: with 6 boxes
        // and focusIndex 4 at most 2 characters are accepted, so pasting a 6-digit code there is
        // rejected.
        String chars = text.toString().trim();
        if (inputChars == null || chars.length() < 1 || chars.length() > inputChars.length - focusIndex) {
            return false;
        }
        // inputType is compared by equality, so a type carrying variation or flag bits skips this
        // numeric check.
        if ((inputType == InputType.TYPE_CLASS_PHONE || inputType == InputType.TYPE_CLASS_NUMBER)
                && !DimenUtils.isNumeric((CharSequence) chars)) {
            return false;
        }
        // inputCallback receives the untrimmed text and is called before the type 5 check, so it
        // can see text that is then rejected.
        final String str = text.toString();
        if (inputCallback != null) {
            inputCallback.onCallback(str);
        }
        // 类型 5 只接受数字或 x
        if (inputType == 5) {
            if (!DimenUtils.isNumeric((CharSequence) chars) && !chars.equals("x")) {
                return false;
            }
        }
        // The untrimmed length decides the path; text such as " 5" takes the multi-character path,
        // which also handles a single character.
        if (text.length() == 1) {
            return inputChar(chars);
        }

        String[] strings = new String[chars.length()];
        for (int i = 0; i < chars.length(); i++) {
            strings[i] = String.valueOf(chars.charAt(i));
        }
        return inputChars(strings);
    }

    /**
     * Overwrites the slot at focusIndex and advances unless already on the last box.
     * completeCallback fires on every write while the row is full, so retyping the last box fires
     * true again.
     */
    private boolean inputChar(String str) {
        // With no boxes the input is reported as handled but nothing is stored.
        if (inputChars == null) return true;
        inputChars[focusIndex] = str;

        if (focusIndex != inputChars.length - 1) {
            focusIndex++;
        }
        invalidate();
        if (completeCallback != null && isFull()) {
            if (hideKeyboardOnComplete) {
                KeyboardUtils.hideKeyboard(this);
            }
            completeCallback.onCallback(true);
        }
        return true;
    }

    /**
     * A touch-down takes focus first, then picks the box under it; other touch actions are not
     * consumed.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            return selectBoxAt(event.getX(), event.getY());
        }
        return false;
    }

    /**
     * Losing focus hides the keyboard; gaining it shows a pending cursor and notifies the model
     * helper; either way the view redraws to show or hide the cursor.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        focused = hasFocus;
        if (focused && pendingCursor) {
            showCursorDelayed();
        } else if (!focused) {
            KeyboardUtils.hideKeyboard(this);
        }
        if (hasFocus) {
            YodaModelHelper.of(this).onViewFocused();
        }
        invalidate();
    }

    /**
     * Writes consecutive slots from focusIndex and checks completion after each write. Example:
     * with only slot 2 empty and focusIndex 2, pasting 34 fills slots 2 and 3, and
     * completeCallback receives true twice.
     */
    private boolean inputChars(String[] str) {
        int start = focusIndex;
        for (int i = focusIndex; i < inputChars.length; i++) {
            int position = i - start;
            if (position <= str.length - 1) {
                inputChars[i] = str[position];
                if (i != inputChars.length - 1) {
                    focusIndex = i + 1;
                }
                //填充完成
                if (completeCallback != null && isFull()) {
                    if (hideKeyboardOnComplete) {
                        KeyboardUtils.hideKeyboard(this);
                    }
                    completeCallback.onCallback(true);
                }
            } else {
                break;
            }
        }
        invalidate();
        return true;
    }

    /**
     * Edges count as inside a box. A hit shows the keyboard even when that box was already active;
     * a miss returns false, so the touch is not consumed.
     */
    private boolean selectBoxAt(float eventX, float eventY) {
        if (inputRects != null) {
            for (int i = 0; i < inputRects.length; i++) {
                if (inputRects[i] == null) continue;
                RectF rectF = inputRects[i];
                if (eventX >= rectF.left && eventX <= rectF.right && eventY >= rectF.top && eventY <= rectF.bottom) {
                    if (focusIndex != i) {
                        focusIndex = i;
                        invalidate();
                    }
                    //点击的区域处于当前输入框范围内
                    KeyboardUtils.showKeyboard(this);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears a filled current box and reports false; on an empty box it steps back and clears the
     * previous one without a callback; on an empty first box it does nothing. inputChars must
     * already exist.
     */
    private boolean deleteChar() {
        if (inputChars[focusIndex] != null) {
            inputChars[focusIndex] = null;
            if (completeCallback != null) {
                completeCallback.onCallback(false);
            }
            invalidate();
        } else {
            if (focusIndex > 0) {
                inputChars[--focusIndex] = null;
                invalidate();
            }
        }
        return true;
    }

    /**
     * The paint is created once; its size comes from textSize at that moment, and centre alignment
     * is what the x positions in onDraw rely on.
     */
    private void initTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(Color.BLACK);
            textPaint.setDither(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize);
            textOffset = KeyboardUtils.getTextHeight(textPaint);
        }
    }

    /**
     * Calling this also ensures the text and cursor paints exist, which onDraw needs together with
     * the border paint.
     */
    private void initBorderPaint() {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setColor(frameColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokeWidth);
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
        }
        initTextPaint();
        initCursorPaint();
    }

    private void initCursorPaint() {
        if (cursorPaint == null) {
            cursorPaint = new Paint();
            cursorPaint.setColor(cursorColor);
            cursorPaint.setStyle(Paint.Style.FILL);
            cursorPaint.setDither(true);
            cursorPaint.setStrokeCap(Paint.Cap.SQUARE);
            cursorPaint.setAntiAlias(true);
        }
    }

    /**
     * 异步加载图片
     */
    private void loadStarAsync() {
        // A quick check without the lock, repeated inside the lock; the volatile fields make the
        // first check see writes from the load thread.
        if (starBitmap != null || starLoading) {
            return;
        }
        //后台线程加载图片
        synchronized (TextInputView.this) {
            if (starBitmap != null || starLoading) {
                return;
            }
            starLoading = true;
            // starLoading stays true until loadStarBitmap finishes, which blocks a second
            // schedule.
            loadExecutor.execute(TextInputRefreshTask.create(this));
        }
    }

    /**
     * Decodes the star drawable and tints it with the configured primary colour. If tinting gives
     * null, starBitmap stays null and starLoading is cleared, so a later password setter tries
     * again.
     */
    private void loadStarBitmap() {
        Bitmap rawBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes2.yoda_pwd_star);
        starBitmap = BitmapUtils.tintBitmap(rawBitmap, UiConfigManager.getConfig().getPrimaryColor());
        if (starBitmap != null) {
            bitmapBounds = new Rect(0, 0, starBitmap.getWidth(), starBitmap.getHeight());
        }
        // Sized from boxWidth as it is at load time; a later setBoxWidth does not resize it.
        starSize = boxWidth / 4;
        starLoading = false;
    }

    /**
     * Splits inputType into class and variation with the Android masks. Example: TYPE_CLASS_NUMBER
     * | TYPE_NUMBER_VARIATION_PASSWORD gives class 2 and variation 0x10, so the result is true; a
     * class of 0 is accepted for both variations.
     */
    private boolean isPasswordMode() {
        int inputClass = inputType & InputType.TYPE_MASK_CLASS;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        return passwordForced
                || (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        && (inputClass == 0 || inputClass == InputType.TYPE_CLASS_TEXT))
                || (variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                        && (inputClass == 0 || inputClass == InputType.TYPE_CLASS_NUMBER));
    }

    private void showCursorDelayed() {
        // Posts the task built by TextInputResetTask.create to run 200 ms later on the view's
        // handler.
        postDelayed(TextInputResetTask.create(this), 200L);
    }

    private void hideCursor() {
        // Shows the soft keyboard for this view.
        KeyboardUtils.showKeyboard(this);
    }

    /**
     * Static entry points that forward to this view's private handlers, for the helper objects
     * created in the constructors and in loadStarAsync.
     */
    public static void runLoadStar(TextInputView view) {
        view.loadStarBitmap();
    }

    public static void dispatchFocusChange(TextInputView view, View target, boolean hasFocus) {
        view.onFocusChanged(target, hasFocus);
    }

    public static boolean dispatchTouch(TextInputView view, View target, MotionEvent event) {
        return view.handleTouch(target, event);
    }

    public static boolean dispatchTextToView(TextInputView view, CharSequence text) {
        return view.handleTextInput(text);
    }

    public static boolean dispatchKeyToView(TextInputView view, KeyEvent event) {
        return view.handleKeyEvent(event);
    }

    public static void runHideCursor(TextInputView view) {
        view.hideCursor();
    }


    /**
     * Same forwarding as dispatchFocusChange, kept under a second name.
     */
    public static void dispatchFocusChangeAlt(TextInputView view, View target, boolean hasFocus) {
        view.onFocusChanged(target, hasFocus);
    }

    /**
     * Same forwarding as dispatchTouch, kept under a second name.
     */
    public static boolean dispatchTouchAlt(TextInputView view, View target, MotionEvent event) {
        return view.handleTouch(target, event);
    }

}
