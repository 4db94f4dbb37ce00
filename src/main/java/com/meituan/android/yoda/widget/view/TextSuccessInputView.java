/*
 * Draws a one-row code entry field, centred in the view: an optional prefix string, a rounded
 * frame holding a set number of single-character cells, and an optional suffix string. Text
 * reaches insertText in two ways: from the soft keyboard through the BaseInputConnection built in
 * the constructor, or from hardware keys through dispatchKeyEvent and handleKey. Backspace, arrow
 * and Enter keys edit the cells, move the cursor or report completion. Filled cells are kept
 * packed from the left, with cellCount counting them and cursorIndex running from zero to
 * cellCount. onMeasure sizes the row and may shrink its metrics once to fit the screen; onDraw
 * paints it, blinks the cursor and records the touch rectangles that hitTestCell uses to place the
 * cursor. In password input types the filled cells show a tinted star bitmap decoded on a
 * background executor.
 */
package com.meituan.android.yoda.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.android.yoda.model.YodaModelHelper;
import com.meituan.android.yoda.util.BitmapUtils;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.StyledAttributes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;

/**
 * Most methods begin with a PatchProxy.isSupport check; when it returns true, the call is handed
 * to PatchProxy.accessDispatch and the body below it does not run. setPrefixText, setCellCount,
 * setSuffixText and setInputType request neither layout nor redraw, so requestRefresh is needed
 * before such a change is measured.
 */
public class TextSuccessInputView extends PageInfoView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "TextSuccessInputView";
    /**
     * Receives the raw committed text on each accepted insertText call, before the cells are
     * checked for room, so it also fires when every cell is already filled.
     */
    private SelectionCallback<String> textListener;
    private View.OnTouchListener touchListener;
    private View.OnFocusChangeListener focusListener;
    /**
     * Created once per instance in the constructor and returned by every onCreateInputConnection
     * call; its commitText and sendKeyEvent overrides route keyboard input into this view.
     */
    private BaseInputConnection inputConnection;
    private TextPaint textPaint;
    private Paint framePaint;
    private Paint cursorPaint;
    /**
     * One rectangle per cursor position, so its length is the cell count plus one. Slot 0 is the
     * area at the left of the first cell, slot i the area around the boundary between cells i - 1
     * and i, and the last slot the area right of the last cell. onDraw fills a slot only while it
     * is null.
     */
    private RectF[] cellBounds;
    /**
     * Per-character copies of prefixText used for measuring and drawing; onMeasure may swap in a
     * shortened copy, while prefixText keeps the full string for getFullStr.
     */
    private String[] prefixChars;
    private String[] suffixChars;
    private String prefixText;
    private String suffixText;
    /**
     * One entry per cell, with null marking an empty cell; insertion and deletion keep the filled
     * entries packed at indexes 0 to cellCount - 1.
     */
    private String[] cellChars;
    private RectF roundRect;
    private ActionListener completeListener;
    /**
     * Used only by requestStarBitmap, to decode the star off the UI thread.
     */
    private ExecutorService loadExecutor = Jarvis.a("yoda-loadResource");
    /**
     * The dimension fields below start as dp values (textSize as sp) and are turned into pixels
     * once in the constructors. minTextSize and minCharSpacing stay in dp and are converted at
     * each use.
     */
    private float charSpacing = 6f;
    private float minCharSpacing = 3f;
    private float textSize = 25f;
    private float minTextSize = 16f;
    /**
     * Width of the default display in pixels, read in initView; stays zero when no WindowManager
     * is returned.
     */
    private float screenWidth = 0f;
    /**
     * Used as raw pixels; it is not converted from dp, and onMeasure may scale it.
     */
    private int cursorPadding = 10;
    /**
     * Height reported by KeyboardUtils.getFontHeight when the text paint is first created; used to
     * place the cursor bar vertically.
     */
    private float fontHeight = 0f;
    private float cellGap = 10f;
    private float cellWidth = 28f;
    private float cellHeight = 41f;
    private float cornerRadius = 4f;
    private float strokeWidth = 1f;
    /**
     * Starts as twice the unconverted strokeWidth; initView converts it from dp and adds the
     * largest of the four view paddings.
     */
    private float contentPadding = strokeWidth * 2;
    private float cursorWidth = 2f;
    /**
     * Set by onMeasure from the characters, cells, gaps and horizontal padding; onDraw starts the
     * row at (getWidth() - contentWidth) / 2 to centre it.
     */
    private float contentWidth = 0f;
    /**
     * Cell height plus vertical padding; onDraw uses it to place the top of the frame.
     */
    private float contentHeight = 0f;
    private Rect starBitmapRect;
    /**
     * Written on the loader thread and read in onDraw, hence volatile. While it is null, filled
     * cells in password mode draw nothing.
     */
    private volatile Bitmap starBitmap;
    /**
     * Drawn edge length of the star: a quarter of cellWidth at load time.
     */
    private float bitmapSize;
    private RectF starDrawRect = new RectF();
    /**
     * Number of filled cells, which is also the index of the first empty cell; the cursor cannot
     * move past it.
     */
    private int cellCount;
    private int frameColor;
    private int cursorColor;
    /**
     * Set under the view's lock in requestStarBitmap and cleared by the loader, so at most one
     * load is queued at a time.
     */
    private volatile boolean starLoading = false;
    /**
     * Starts at 3, the value of InputType.TYPE_CLASS_PHONE, so by default insertText accepts only
     * text that DimenUtils.isDigits approves.
     */
    private int inputType = 3;
    private boolean passwordMode = false;
    /**
     * Insertion point between cells: 0 is before the first cell, cellCount is after the last
     * filled cell.
     */
    private int cursorIndex = 0;
    /**
     * Whether onDraw paints the blinking cursor. Focus gain and cell taps set it; focus loss
     * clears it, and so does filling the last cell when hideCursorOnInput is set.
     */
    private boolean cursorVisible = false;
    private boolean hideCursorOnInput = false;
    /**
     * Set by showCursor; when true, gaining focus restarts the blink and schedules the delayed
     * keyboard show.
     */
    private boolean cursorRequested = false;
    private SelectionCallback<Boolean> stateListener;
    /**
     * Zero means no shrink ratio has been computed yet. After the first overflow in onMeasure, the
     * metrics are shrunk once by that ratio and later passes do not shrink them again.
     */
    private float scaleRatio = 0;
    /**
     * Time base for the blink. It is -1 until initView stores the current time, and it is reset on
     * focus gain and cell taps so the cursor starts in its visible phase.
     */
    private long cursorBlinkStart;

    /**
     * Static bridge that lets the anonymous input connection reach the private handleKey.
     */
    public static boolean handleKeyEvent(TextSuccessInputView inputView, KeyEvent keyEvent) {
        return inputView.handleKey(keyEvent);
    }

    /**
     * Static bridge that lets commitText reach the private insertText.
     */
    public static boolean handleTextInput(TextSuccessInputView inputView, CharSequence charSequence) {
        return inputView.insertText(charSequence);
    }

    public TextSuccessInputView(Context context) {
        super(context);

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5d3130e6b6b5eaaa3a6b76b164966637", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5d3130e6b6b5eaaa3a6b76b164966637");
            return;
        }
        // commitText turns any committed keyboard text into a cell insertion. sendKeyEvent lets
        // handleKey consume the event first and falls back to BaseInputConnection's own handling
        // for keys it ignores, such as key-up events.
        this.inputConnection = new BaseInputConnection(this, false) {

            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean commitText(CharSequence charSequence, int i) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(i)}, this, changeQuickRedirect, false, "e4d873d768e65baa753844235d0dfda4", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(i)}, this, changeQuickRedirect, false, "e4d873d768e65baa753844235d0dfda4")).booleanValue();
                }
                return handleTextInput(TextSuccessInputView.this, charSequence);
            }

            public boolean sendKeyEvent(KeyEvent keyEvent) {
                if (PatchProxy.isSupport(new Object[]{keyEvent}, this, changeQuickRedirect, false, "8e1e2202abfdb0c3a33fdefaf053a10a", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{keyEvent}, this, changeQuickRedirect, false, "8e1e2202abfdb0c3a33fdefaf053a10a")).booleanValue();
                }
                if (!handleKeyEvent(TextSuccessInputView.this, keyEvent) && !super.sendKeyEvent(keyEvent)) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        // The listeners must exist before initView, which registers them with the view.
        this.touchListener = (view, motionEvent) -> handleTouch(this, view, motionEvent);
        this.cursorBlinkStart = -1;
        this.focusListener = (view, hasFocus) -> handleFocusChange(this, view, hasFocus);
        // With no attribute set, colours come from the yodaTextInputViewStyle theme attribute and
        // the style defaults, unless UiConfigManager's default style is set.
        applyAttributes(context, null, YodaResources.AttrRes.yodaTextInputViewStyle);
        initView();
    }

    public TextSuccessInputView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "386dc31c625ccd3e5e3e207216fc4c7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "386dc31c625ccd3e5e3e207216fc4c7c");
            return;
        }
        // Same routing as the connection in the one-argument constructor.
        this.inputConnection = new BaseInputConnection(this, false) {

            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean commitText(CharSequence charSequence, int i) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(i)}, this, changeQuickRedirect, false, "e4d873d768e65baa753844235d0dfda4", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(i)}, this, changeQuickRedirect, false, "e4d873d768e65baa753844235d0dfda4")).booleanValue();
                }
                return handleTextInput(TextSuccessInputView.this, charSequence);
            }

            public boolean sendKeyEvent(KeyEvent keyEvent) {
                if (PatchProxy.isSupport(new Object[]{keyEvent}, this, changeQuickRedirect, false, "8e1e2202abfdb0c3a33fdefaf053a10a", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{keyEvent}, this, changeQuickRedirect, false, "8e1e2202abfdb0c3a33fdefaf053a10a")).booleanValue();
                }
                if (!handleKeyEvent(TextSuccessInputView.this, keyEvent) && !super.sendKeyEvent(keyEvent)) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        // These bridges reach the same onViewTouch and updateFocusState as the one-argument
        // constructor's listeners.
        this.touchListener = (view, motionEvent) -> forwardTouch(this, view, motionEvent);
        this.cursorBlinkStart = -1;
        this.focusListener = (view, hasFocus) -> forwardFocusChange(this, view, hasFocus);
        // Colours must be set before initView, because the frame and cursor paints copy them when
        // they are created later. This also converts textSize from sp to px.
        applyAttributes(context, attributeSet, i);
        initView();
    }

    public TextSuccessInputView(Context context, @Nullable AttributeSet attributeSet) {
        // All setup happens in the three-argument constructor with yodaTextInputViewStyle as the
        // default style attribute; the check below runs only after that.
        this(context, attributeSet, YodaResources.AttrRes.yodaTextInputViewStyle);

        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "2de7ef1535e82e492865a2dae018848d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "2de7ef1535e82e492865a2dae018848d");
            return;
        }
    }

    private void applyAttributes(Context context, @Nullable AttributeSet attributeSet, int i) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "ee51cf3bdb43c79b8a4f5a4c654e5052", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "ee51cf3bdb43c79b8a4f5a4c654e5052");
            return;
        }
        // A global default style other than -1 overrides XML: the cursor takes the configured
        // primary colour and the frame the configured frame colour. Otherwise both come from the
        // styled attributes, with the yoda default colour resources as fallbacks.
        if (UiConfigManager.getConfig().getDefaultStyle() != -1) {
            this.cursorColor = UiConfigManager.getConfig().getPrimaryColor();
            this.frameColor = UiConfigManager.getConfig().getFrameColor();
        } else {
            StyledAttributes styledAttributes = StyledAttributes.obtain(context, attributeSet, YodaResources.ResStyleable.YodaBase, i, YodaResources.ResStyle.YodaBase_TextInputView);
            this.cursorColor = styledAttributes.getColor(YodaResources.ResStyleable.YodaBase_yodaCursorColor, DimenUtils.getColor(YodaResources.ColorResources.yoda_default_cursor_color));
            this.frameColor = styledAttributes.getColor(YodaResources.ResStyleable.YodaBase_yodaFrameColor, DimenUtils.getColor(YodaResources.ColorResources.yoda_default_frame_color));
            styledAttributes.recycle();
        }
        // The only sp-to-px conversion of textSize; onMeasure later scales the pixel value.
        this.textSize = DimenUtils.sp2px(this.textSize);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40d14e1080718762b573f11d975d2de0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40d14e1080718762b573f11d975d2de0");
            return;
        }
        this.cursorBlinkStart = System.currentTimeMillis();
        // Being focusable in touch mode lets the requestFocus in the touch handler succeed, which
        // in turn drives updateFocusState.
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this.touchListener);
        setOnFocusChangeListener(this.focusListener);
        // Each metric is converted from dp to px here, once; calling initView a second time would
        // convert them twice.
        this.charSpacing = DimenUtils.dp2px(this.charSpacing);
        this.cellGap = DimenUtils.dp2px(this.cellGap);
        this.cellWidth = DimenUtils.dp2px(this.cellWidth);
        this.cellHeight = DimenUtils.dp2px(this.cellHeight);
        this.cornerRadius = DimenUtils.dp2px(this.cornerRadius);
        this.strokeWidth = DimenUtils.dp2px(this.strokeWidth);
        this.cursorWidth = DimenUtils.dp2px(this.cursorWidth);
        // Padding that onMeasure adds on both sides in AT_MOST and UNSPECIFIED modes.
        this.contentPadding = DimenUtils.dp2px(this.contentPadding) + ((float) Math.max(getPaddingBottom(), Math.max(getPaddingTop(), Math.max(getPaddingLeft(), getPaddingRight()))));
        // "window" is Context.WINDOW_SERVICE; the default display's width is what onMeasure
        // compares the requested width against.
        WindowManager windowManager = (WindowManager) getContext().getSystemService("window");
        if (windowManager != null) {
            this.screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        // Creating the text paint now makes fontHeight known before any measure.
        initTextPaint();
    }

    public TextSuccessInputView setPrefixText(String str) {

        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "98d380c388feed5b48f13ff71de819f4", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "98d380c388feed5b48f13ff71de819f4");
        }
        // Null or empty text is ignored, and any earlier prefix is kept.
        if (TextUtils.isEmpty(str)) {
            return this;
        }
        this.prefixText = str;
        // Splits into one String per char so each glyph can be spaced on its own; a character
        // outside the Basic Multilingual Plane becomes two entries, since a Java char is one
        // UTF-16 unit.
        char[] charArray = str.toCharArray();
        this.prefixChars = new String[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            this.prefixChars[i] = String.valueOf(charArray[i]);
        }
        // Does nothing once the paint exists; nothing here requests layout.
        initTextPaint();
        return this;
    }

    public TextSuccessInputView setCellCount(int i) {

        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "9e9d0bd4e07ac45125fa5de0784db590", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "9e9d0bd4e07ac45125fa5de0784db590");
        }
        // Zero or negative counts are ignored.
        if (i <= 0) {
            return this;
        }
        // A new array holds only nulls, so every cell starts empty; cellBounds gets one extra slot
        // for the position after the last cell. cellCount and cursorIndex are left unchanged.
        this.cellChars = new String[i];
        this.cellBounds = new RectF[i + 1];
        // The frame paint is built on the first call. initFramePaint also ensures the text and
        // cursor paints exist, using the colours that applyAttributes has already set.
        if (this.framePaint == null) {
            initFramePaint();
        }
        return this;
    }

    public TextSuccessInputView setSuffixText(String str) {

        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "46f09a62a04ea5d5ac986ba7c017143e", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "46f09a62a04ea5d5ac986ba7c017143e");
        }
        // Handled like setPrefixText: empty text is ignored, and each char becomes its own entry.
        if (TextUtils.isEmpty(str)) {
            return this;
        }
        this.suffixText = str;
        char[] charArray = str.toCharArray();
        this.suffixChars = new String[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            this.suffixChars[i] = String.valueOf(charArray[i]);
        }
        initTextPaint();
        return this;
    }

    public TextSuccessInputView setInputType(int i) {

        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "90b7f2d8076400ea6592fbde7ecc1ddd", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "90b7f2d8076400ea6592fbde7ecc1ddd");
        }
        // Stored for insertText's digit check and for onCreateInputConnection; the keyboard learns
        // the new type only when a new input connection is created.
        this.inputType = i;
        // Password types start loading the star as soon as the type is set, ahead of any input.
        if (isPasswordMode()) {
            requestStarBitmap();
        }
        return this;
    }

    public TextSuccessInputView setTextListener(SelectionCallback<String> function) {

        this.textListener = function;
        return this;
    }

    /**
     * requestLayout runs onMeasure again, which picks up prefix, cell and suffix changes;
     * scaleRatio stays set, so an earlier shrink is not repeated.
     */
    public TextSuccessInputView requestRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ac347ad21c2dc3b54c640d481f35cca", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ac347ad21c2dc3b54c640d481f35cca");
        }
        requestLayout();
        return this;
    }

    /**
     * True when every cell holds a character, and also when no cells have been set up.
     */
    public boolean isFilled() {
        if (this.cellChars != null) {
            for (String str : this.cellChars) {
                if (str == null) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Joins the full prefixText, the cell characters and the full suffixText, so the dots
     * onMeasure may put into prefixChars or suffixChars do not appear. StringBuilder appends an
     * empty cell as the text "null".
     */
    public String getFullStr() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42fab129f158776ed853b7c6940c788a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42fab129f158776ed853b7c6940c788a");
        }
        StringBuilder sb = new StringBuilder();
        if (this.prefixText != null) {
            sb.append(this.prefixText);
        }

        if (this.cellChars != null) {
            for (String str : this.cellChars) {
                sb.append(str);
            }
        }

        if (this.suffixText != null) {
            sb.append(this.suffixText);
        }
        return sb.toString();
    }

    public TextSuccessInputView showCursor() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "876029176d4b8b457bb512ef89d75486", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "876029176d4b8b457bb512ef89d75486");
        }
        // Remembered so that later focus gains also schedule the keyboard; when the view is
        // already focused, the keyboard is scheduled now.
        this.cursorRequested = true;
        if (isFocused()) {
            scheduleCursorBlink();
        }
        return this;
    }

    /**
     * Only takes effect when a state listener is set, since insertText checks it inside the
     * stateListener branch.
     */
    public TextSuccessInputView setHideCursorOnInput(boolean z) {
        this.hideCursorOnInput = z;
        return this;
    }

    /**
     * Receives TRUE after an insertion leaves every cell filled, and FALSE after each deleted
     * character.
     */
    public TextSuccessInputView setStateListener(SelectionCallback<Boolean> function) {

        this.stateListener = function;
        return this;
    }

    /**
     * Fired by the Enter key, and only when isFilled holds.
     */
    public TextSuccessInputView setCompleteListener(ActionListener actionListener) {

        this.completeListener = actionListener;
        return this;
    }

    public TextSuccessInputView clearCells() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45af8c19b5465614c21c4d01dd9f9983", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45af8c19b5465614c21c4d01dd9f9983");
        }
        // Does nothing when setCellCount was never called. Otherwise it empties every cell and
        // puts the cursor back at 0 without notifying any listener.
        if (this.cellChars != null) {
            for (int i = 0; i < this.cellChars.length; i++) {
                this.cellChars[i] = null;
            }

            this.cellCount = 0;
            this.cursorIndex = 0;
            invalidate();
        }
        return this;
    }

    public void closeInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccff185312f636bba95254986e953995", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccff185312f636bba95254986e953995");
            return;
        }
        // Hides the soft keyboard and ends any composing span held by the connection.
        KeyboardUtils.hideKeyboard(this);
        this.inputConnection.finishComposingText();
    }

    @Override
    public void onMeasure(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "ef9c21d0f317642fbb6771c13e6cc27c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "ef9c21d0f317642fbb6771c13e6cc27c");
            return;
        }
        // With no prefix, cells or suffix, the current contentWidth and cellHeight are passed to
        // the parent's onMeasure unchanged.
        if (this.prefixChars == null && this.cellChars == null && this.suffixChars == null) {
            super.onMeasure((int) (this.contentWidth + 0.5), (int) (this.cellHeight + 0.5));
            return;
        }
        // Recomputed from scratch on every pass, including the pass run again after a shrink.
        this.contentWidth = 0f;
        if (this.prefixChars != null) {
            // A prefix of 20 or more characters is cut to 20 entries whose last three are dots, so
            // it shows 17 characters followed by "...". A 25-character prefix, for example, draws
            // its first 17 characters and three dots. The array is replaced, so later passes
            // measure the cut version.
            if (this.prefixChars.length >= 20) {
                this.prefixChars = Arrays.copyOf(this.prefixChars, 20);
                this.prefixChars[17] = ".";
                this.prefixChars[18] = ".";
                this.prefixChars[19] = ".";
            }

            for (String str : this.prefixChars) {
                // Each entry is one char, so measureText(str, 0, 1) measures the whole entry.
                this.contentWidth += this.textPaint.measureText(str, 0, 1);
            }
            // n characters have n - 1 gaps: four characters 20 px wide with 6 px spacing give 80 +
            // 18 = 98 px.
            this.contentWidth += this.charSpacing * (((float) this.prefixChars.length) - 1);
        }

        if (this.cellChars != null) {
            this.contentWidth += this.cellWidth * ((float) this.cellChars.length) + this.cellGap * 2;
        }
        if (this.suffixChars != null) {
            if (this.suffixChars.length >= 20) {
                this.suffixChars = Arrays.copyOf(this.suffixChars, 20);
                this.suffixChars[17] = ".";
                this.suffixChars[18] = ".";
                this.suffixChars[19] = ".";
            }

            for (String str : this.suffixChars) {
                this.contentWidth += this.textPaint.measureText(str, 0, 1);
            }
            this.contentWidth += this.charSpacing * (((float) this.suffixChars.length) - 1);
        }

        // One more cellGap separates the frame from each neighbouring text run.
        if (this.cellChars != null && this.prefixChars != null) {
            this.contentWidth += this.cellGap;
        }

        if (this.cellChars != null && this.suffixChars != null) {
            this.contentWidth += this.cellGap;
        }

        this.contentWidth += (float) (getPaddingLeft() + getPaddingRight());
        this.contentHeight = this.cellHeight + ((float) getPaddingBottom()) + ((float) getPaddingTop());

        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED. In those modes the view
        // asks for its content plus contentPadding on each side, rounded to the nearest pixel;
        // EXACTLY keeps the parent's size. Example: contentWidth 300.4 and contentPadding 18 give
        // (int) (300.4 + 0.5 + 36) = 336.
        int mode = View.MeasureSpec.getMode(i);
        int size3 = View.MeasureSpec.getSize(i);
        if (Integer.MIN_VALUE == mode || mode == 0) {
            size3 = (int) (this.contentWidth + 0.5 + (this.contentPadding * 2));
        }

        int mode2 = View.MeasureSpec.getMode(i2);
        int size2 = View.MeasureSpec.getSize(i2);
        if (Integer.MIN_VALUE == mode2 || mode2 == 0) {
            size2 = (int) (this.contentHeight + 0.5 + (this.contentPadding * 2));
        }

        if (this.prefixChars != null) {
            int length = this.prefixChars.length;
        }

        if (this.cellChars != null) {
            int filledCount = this.cellCount;
        }

        // Shrink all metrics once the measured width exceeds the screen width
        if (((float) size3) > this.screenWidth && this.scaleRatio == 0) {
            float ratio;
            if (this.scaleRatio == 0) {
                // Example: a 1350 px request on a 1080 px screen gives a ratio of 0.8, so a 75 px
                // text size becomes 60 px unless the dp minimum is larger. Storing the ratio keeps
                // the second pass from shrinking again.
                ratio = this.screenWidth / ((float) size3);
                this.scaleRatio = ratio;
            } else {
                ratio = this.scaleRatio;
            }

            this.textSize *= ratio;
            if (this.textSize < DimenUtils.dp2px(this.minTextSize)) {
                this.textSize = DimenUtils.dp2px(this.minTextSize);
            }

            this.textPaint.setTextSize(this.textSize);
            this.charSpacing *= ratio;
            if (this.charSpacing < DimenUtils.dp2px(this.minCharSpacing)) {
                this.charSpacing = DimenUtils.dp2px(this.minCharSpacing);
            }

            this.cellWidth *= ratio;
            // A cell is kept at least as wide as the text size.
            if (this.cellWidth < this.textSize) {
                this.cellWidth = this.textSize;
            }

            this.cellHeight *= ratio;
            // When the cell ends up shorter than the font, its height becomes the font height plus
            // cursorPadding, which has not been scaled yet at this point.
            if (this.cellHeight < this.fontHeight) {
                this.cellHeight = this.fontHeight + ((float) this.cursorPadding);
            }

            this.cellGap *= ratio;
            this.contentHeight *= ratio;
            this.cursorWidth *= ratio;
            // Truncated to an int, so shrinking can round this padding down.
            this.cursorPadding = (int) (ratio * ((float) this.cursorPadding));
            // The ratio is zero only when screenWidth is zero; then scaleRatio also stays zero,
            // and this pass reports the sizes computed before the scaling.
            if (ratio > 0) {
                // Measure again with the shrunk metrics.
                onMeasure(i, i2);
                return;
            }
        }

        setMeasuredDimension(size3, size2);
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, "070a3805922f9a5911694c66f69aaad2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, "070a3805922f9a5911694c66f69aaad2");
            return;
        }
        // Adds nothing to the parent's layout.
        super.onLayout(z, i, i2, i3, i4);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "1f8a00e50c32fe70a6f0fe504d3c727d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "1f8a00e50c32fe70a6f0fe504d3c727d");
            return;
        }
        super.onDraw(canvas);
        // Left edge of the centred content; contentWidth from the last onMeasure already includes
        // the horizontal padding.
        float f2 = (((float) getWidth()) - this.contentWidth) / 2.0f;
        float height = (((float) getHeight()) + this.fontHeight) / 2.0f;
        Rect rect = new Rect();
        getDrawingRect(rect);
        if (this.textPaint != null) {
            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            // Baseline that centres the glyph box in the drawing rect. Example: a rect from 0 to
            // 120 with a font top of -30 and bottom of 8 gives (120 + 30 - 8) / 2 = 71.
            height = ((((float) rect.bottom) + ((float) rect.top)) - fontMetrics.bottom) - fontMetrics.top;
            height /= 2.0f;
        }
        // Top of the frame, with contentHeight centred in the view.
        float height3 = (((float) getHeight()) - this.contentHeight) / 2.0f;
        float f3 = f2;
        if (this.prefixChars != null) {
            // Prefix characters are drawn left to right; with Paint.Align.CENTER the x passed to
            // drawText is the glyph centre, hence the half-width offset.
            for (int i3 = 0; i3 < this.prefixChars.length; i3++) {
                if (i3 != 0) {
                    f2 += this.charSpacing;
                }

                f3 = this.textPaint.measureText(this.prefixChars[i3]);
                canvas.drawText(this.prefixChars[i3], (f3 / 2.0f) + f2, height, this.textPaint);
                f2 += f3;
            }

            // f3 becomes the frame's left edge.
            f2 = this.prefixChars != null && this.cellChars != null ? f2 + this.cellGap : f2;
            f3 = f2;
        }
        if (this.cellChars != null) {
            // The frame is the cells plus charSpacing on each side. drawRoundRect with float
            // coordinates needs API 21 (LOLLIPOP), so older versions reuse a cached RectF.
            float length = (((float) this.cellChars.length) * this.cellWidth) + (this.charSpacing * 2.0f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(f3, height3, f3 + length, height3 + this.cellHeight, this.cornerRadius, this.cornerRadius, this.framePaint);
            } else {
                if (this.roundRect == null) {
                    this.roundRect = new RectF();
                }
                this.roundRect.set(f3, height3, length + f3, this.cellHeight + height3);
                canvas.drawRoundRect(this.roundRect, this.cornerRadius, this.cornerRadius, this.framePaint);
            }

            // f2 becomes the left edge of the first cell.
            f2 = f3 + this.charSpacing;
            // Slot 0 covers the left margin and half of the first cell, so a tap there puts the
            // cursor before the first cell.
            this.cellBounds[0] = new RectF(f3, height3, this.charSpacing + f3 + (this.cellWidth / 2.0f), height3 + this.cellHeight);
            if (this.cursorVisible) {
                if (this.cursorIndex == 0) {
                    // Elapsed milliseconds divided by 500 (long division) give the phase: even
                    // phases make (-1)^n equal 1 and draw the bar, odd phases hide it. Example:
                    // 1200 ms gives 2 and draws; 700 ms gives 1 and skips. The invalidate after it
                    // keeps redrawing while the cursor sits here, so the blink keeps running.
                    if (((int) Math.pow(-1.0d, (double) ((System.currentTimeMillis() - this.cursorBlinkStart) / 500))) > 0) {
                        // The bar is centred charSpacing / 2 right of x and spans the font height
                        // plus cursorPadding above and below the view's centre.
                        canvas.drawRect((f3 + (this.charSpacing / 2.0f)) - (this.cursorWidth / 2.0f), (((float) getHeight()) - this.fontHeight) / 2.0f - ((float) this.cursorPadding), f3 + (this.charSpacing / 2.0f) + (this.cursorWidth / 2.0f), (((float) getHeight()) + this.fontHeight) / 2.0f + ((float) this.cursorPadding), this.cursorPaint);
                    }
                    invalidate();
                }
            }
            f3 = f2;
            // Cursor positions 0 and cellChars.length are handled outside this loop; inside it,
            // position i is drawn near the left edge of cell i.
            for (int i4 = 0; i4 < this.cellChars.length; i4++) {
                if (this.cellChars[i4] != null) {
                    // In password mode a filled cell shows the star as a square of bitmapSize
                    // centred in the cell and the view; nothing is drawn for it until the bitmap
                    // has loaded.
                    if (isPasswordMode()) {
                        if (this.starBitmap != null) {
                            this.starDrawRect.set(((this.cellWidth - this.bitmapSize) / 2.0f) + f3, (((float) getHeight()) - this.bitmapSize) / 2.0f, ((this.cellWidth + this.bitmapSize) / 2.0f) + f3, (((float) getHeight()) + this.bitmapSize) / 2.0f);
                            canvas.drawBitmap(this.starBitmap, this.starBitmapRect, this.starDrawRect, null);
                        }
                    } else {
                        // Plain characters are centred in their cell.
                        canvas.drawText(this.cellChars[i4], f3 + (this.cellWidth / 2.0f), height, this.textPaint);
                    }
                }

                if (this.cursorVisible && i4 != 0) {
                    if (this.cursorIndex == i4) {
                        if (((int) Math.pow(-1.0d, (double) ((System.currentTimeMillis() - this.cursorBlinkStart) / 500))) > 0) {
                            canvas.drawRect((f3 + (this.charSpacing / 2.0f)) - (this.cursorWidth / 2.0f), (((float) getHeight()) - this.fontHeight) / 2.0f - ((float) this.cursorPadding), f3 + (this.charSpacing / 2.0f) + (this.cursorWidth / 2.0f), (((float) getHeight()) + this.fontHeight) / 2.0f + ((float) this.cursorPadding), this.cursorPaint);
                        }
                        invalidate();
                    }
                }

                // Slot i is one cell wide and centred on the boundary between cells i - 1 and i.
                // Example: with 84 px cells and cell 2 starting at x = 300, slot 2 spans 258 to
                // 342. Slots are created only while null, so they hold the positions from the
                // first draw that had cells.
                if (i4 != 0) {
                    if (this.cellBounds[i4] == null) {
                        RectF[] rectFArr = this.cellBounds;
                        float f5 = this.cellWidth;
                        rectFArr[i4] = new RectF(f3 - (f5 / 2.0f), height3, f3 + (f5 / 2.0f), height3 + this.cellHeight);
                    }
                }
                f3 += this.cellWidth;
            }
            // The last slot spans from the middle of the last cell to cellGap past its right edge.
            if (this.cellBounds[this.cellChars.length] == null) {
                RectF[] rectFArr2 = this.cellBounds;
                float f6 = this.cellWidth;
                rectFArr2[this.cellChars.length] = new RectF(f3 - (f6 / 2.0f), height3, f3 + this.cellGap, height3 + this.cellHeight);
            }

            // Cursor after the last cell.
            if (this.cursorVisible && this.cursorIndex == this.cellChars.length) {
                if (((int) Math.pow(-1.0d, (double) ((System.currentTimeMillis() - this.cursorBlinkStart) / 500))) > 0) {
                    canvas.drawRect((f3 + (this.charSpacing / 2.0f)) - (this.cursorWidth / 2.0f), (((float) getHeight()) - this.fontHeight) / 2.0f - ((float) this.cursorPadding), f3 + (this.charSpacing / 2.0f) + (this.cursorWidth / 2.0f), (((float) getHeight()) + this.fontHeight) / 2.0f + ((float) this.cursorPadding), this.cursorPaint);
                }
                invalidate();
            }

            // f3 moves past the frame's right margin.
            f3 += this.charSpacing;
        }
        // The suffix follows the frame after cellGap, mirroring the prefix.
        if (this.suffixChars != null && this.cellChars != null) {
            f3 += this.cellGap;
        }

        // Drawn like the prefix, left to right with charSpacing between glyph boxes.
        if (this.suffixChars != null) {
            for (int i5 = 0; i5 < this.suffixChars.length; i5++) {
                if (i5 != 0) {
                    f3 += this.charSpacing;
                }

                f2 = this.textPaint.measureText(this.suffixChars[i5]);
                canvas.drawText(this.suffixChars[i5], (f2 / 2.0f) + f3, height, this.textPaint);
                f3 += f2;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{keyEvent}, this, changeQuickRedirect, false, "ab53166ca0e16eb91e81591522599e10", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{keyEvent}, this, changeQuickRedirect, false, "ab53166ca0e16eb91e81591522599e10")).booleanValue();
        }
        // handleKey gets the event first; only keys it does not consume reach the default
        // dispatch.
        if (handleKey(keyEvent) || super.dispatchKeyEvent(keyEvent)) {
            return true;
        }
        return false;
    }

    /**
     * Marks the view as a text editor, so the soft keyboard can attach to it through
     * onCreateInputConnection.
     */
    public boolean onCheckIsTextEditor() {
        return true;
    }

    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // The options flag is fixed, and inputType reports the value from setInputType. The single
        // connection created in the constructor is returned.
        editorInfo.imeOptions = 268435456;
        editorInfo.inputType = this.inputType;
        return this.inputConnection;
    }

    private boolean handleKey(KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{keyEvent}, this, changeQuickRedirect, false, "dae5757da4967e3db567d39010ab364d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{keyEvent}, this, changeQuickRedirect, false, "dae5757da4967e3db567d39010ab364d")).booleanValue();
        }
        // Only ACTION_DOWN events are handled; all others return false so the caller's fallback
        // runs.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Digit keys go through insertText, so they obey the same room and input-type rules as
            // keyboard text.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_0) {
                return insertText((CharSequence) "0");
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_1) {
                return insertText((CharSequence) "1");
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_2) {
                return insertText((CharSequence) "2");
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_3) {
                return insertText((CharSequence) "3");
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_4) {
                return insertText((CharSequence) "4");
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_5) {
                return insertText((CharSequence) "5");
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_6) {
                return insertText((CharSequence) "6");
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_7) {
                return insertText((CharSequence) "7");
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_8) {
                return insertText((CharSequence) "8");
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_9) {
                return insertText((CharSequence) "9");
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                return deleteBackward();
            }
            // Both arrow keys are consumed even when the cursor cannot move; left stops at 0.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // The cursor moves right only up to the end of the filled cells, so the filled
                // cells stay packed.
                if (this.cursorIndex < this.cellCount) {
                    this.cursorIndex++;
                    invalidate();
                }
                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (this.cursorIndex != 0) {
                    this.cursorIndex--;
                    invalidate();
                }
                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (isFilled() && this.completeListener != null) {
                    this.completeListener.onAction();
                }
                return true;
            }
        }
        return false;
    }

    private boolean insertText(CharSequence charSequence) {

        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "d4cb1fdb6bb0014880750cf0ea00343f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "d4cb1fdb6bb0014880750cf0ea00343f")).booleanValue();
        }
        // With no cells set up, the text is refused with false.
        if (this.cellChars == null) {
            return false;
        }
        // For the phone and number classes, only text that DimenUtils.isDigits accepts is taken;
        // other types take any text.
        if ((this.inputType != InputType.TYPE_CLASS_PHONE && this.inputType != InputType.TYPE_CLASS_NUMBER) || DimenUtils.isDigits(charSequence)) {
            String charSequence2 = charSequence.toString();
            if (this.textListener != null) {
                this.textListener.onResult(charSequence2);
            }
            int i = 0;
            try {
                // With all cells full, the text is consumed and dropped.
                if (this.cellChars.length == this.cellCount) {
                    return true;
                }

                // i is the number of characters placed: the smaller of the free cell count and the
                // text length, so extra characters are dropped.
                i = this.cellChars.length - this.cellCount < charSequence.length() ? this.cellChars.length - this.cellCount : charSequence.length();
                // Filled cells from the cursor onward shift right by i, starting at the end so
                // nothing is overwritten, and then the new characters are written at the cursor.
                // Example: 6 cells holding 1, 2, 3, cursor 1, text "45": i = 2, the shift gives 1,
                // 2, 3, 2, 3, and writing 4 and 5 at indexes 1 and 2 gives 1, 4, 5, 2, 3, with
                // cellCount 5 and cursorIndex 3.
                for (int i2 = this.cellCount - 1; i2 >= this.cursorIndex; i2--) {
                    this.cellChars[i2 + i] = this.cellChars[i2];
                }

                for (int i3 = 0; i3 < i; i3++) {
                    this.cellChars[this.cursorIndex + i3] = String.valueOf(charSequence.charAt(i3));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            invalidate();
            // isFilled reads the array, which is already updated, even though cellCount is
            // advanced only below. With hideCursorOnInput, the keyboard is hidden and the cursor
            // stopped before the listener hears TRUE.
            if (this.stateListener != null && isFilled()) {
                if (this.hideCursorOnInput) {
                    KeyboardUtils.hideKeyboard(this);
                    this.cursorVisible = false;
                }
                this.stateListener.onResult(Boolean.TRUE);
            }
            // The cursor lands after the last inserted character.
            this.cellCount += i;
            this.cursorIndex = i + this.cursorIndex;
            return true;
        }
        return false;
    }

    private boolean deleteBackward() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebe6efa7a4eb6ecba8ba50c18c387b78", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebe6efa7a4eb6ecba8ba50c18c387b78")).booleanValue();
        }
        // At position 0 there is nothing before the cursor; the key is still consumed.
        if (this.cursorIndex == 0) {
            return true;
        }
        // Removes the character before the cursor, shifts the later filled cells left by one and
        // clears the old last filled cell. Example: 1, 4, 5, 2, 3 with the cursor at 3 becomes 1,
        // 4, 2, 3 with cellCount 4 and the cursor at 2.
        if (this.cellChars[this.cursorIndex - 1] != null) {
            for (int i = this.cursorIndex - 1; i < this.cellCount - 1; i++) {
                this.cellChars[i] = this.cellChars[i + 1];
            }

            if (this.stateListener != null) {
                this.stateListener.onResult(Boolean.FALSE);
            }
            String[] strArr = this.cellChars;
            int i2 = this.cellCount - 1;
            this.cellCount = i2;
            strArr[i2] = null;
            this.cursorIndex--;
            invalidate();
        }
        return true;
    }

    private boolean onViewTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "113ac00cd699040355b94e97b6f37fdd", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "113ac00cd699040355b94e97b6f37fdd")).booleanValue();
        }
        // ACTION_DOWN takes focus, which runs updateFocusState, and then places the cursor.
        // Returning false for a miss or for other actions lets the view's own touch handling run.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            return hitTestCell(motionEvent.getX(), motionEvent.getY());
        }
        return false;
    }

    private boolean hitTestCell(float f, float f2) {
        if (PatchProxy.isSupport(new Object[]{new Float(f), new Float(f2)}, this, changeQuickRedirect, false, "45d3182a2c18309e9a2738a909bd22b2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(f), new Float(f2)}, this, changeQuickRedirect, false, "45d3182a2c18309e9a2738a909bd22b2")).booleanValue();
        }
        // cellBounds is null until setCellCount runs, and its slots stay null until onDraw has
        // run, so earlier taps miss. The first slot containing the point wins, and edges count as
        // inside.
        if (this.cellBounds != null) {
            for (int i = 0; i < this.cellBounds.length; i++) {
                if (this.cellBounds[i] != null) {
                    RectF rectF = this.cellBounds[i];
                    if (f < rectF.left || f > rectF.right || f2 < rectF.top || f2 > rectF.bottom) {
                        continue;
                    }
                    // A slot beyond the filled cells moves the cursor to the first empty cell:
                    // with 6 cells and 2 filled, a tap on slot 4 puts the cursor at 2.
                    if (i >= this.cellCount) {
                        i = this.cellCount;
                    }

                    this.cursorIndex = i;
                    invalidate();

                    // Shows the keyboard directly and restarts the blink in its visible phase.
                    KeyboardUtils.showKeyboard(this);
                    this.cursorVisible = true;
                    this.cursorBlinkStart = System.currentTimeMillis();
                    return true;
                }
            }
        }
        return false;
    }

    private void updateFocusState(View view, boolean z) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d9168d65172d31b0e364ad3f1a93606e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d9168d65172d31b0e364ad3f1a93606e");
            return;
        }
        // Cursor visibility follows focus. On a gain with showCursor requested, the blink restarts
        // and the keyboard is shown after a delay; on a loss the keyboard is hidden. Every gain
        // also notifies the YodaModelHelper for this view, and the invalidate starts or stops the
        // cursor redraws.
        this.cursorVisible = z;
        if (this.cursorVisible && this.cursorRequested) {
            this.cursorBlinkStart = System.currentTimeMillis();
            scheduleCursorBlink();
        } else if (!this.cursorVisible) {
            KeyboardUtils.hideKeyboard(this);
        }
        if (z) {
            YodaModelHelper.from(this).onViewFocused();
        }
        invalidate();
    }

    private void initTextPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21838eb84749289cb4c49c40b58a10d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21838eb84749289cb4c49c40b58a10d4");
            return;
        }
        // Built once, so later calls from the text setters do nothing. Paint.Align.CENTER is why
        // onDraw passes glyph centres to drawText. fontHeight is measured here at the text size of
        // this moment; the shrink in onMeasure changes textSize without measuring it again.
        if (this.textPaint == null) {
            this.textPaint = new TextPaint();
            this.textPaint.setAntiAlias(true);
            this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.textPaint.setColor(-16777216);
            this.textPaint.setDither(true);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setTextSize(this.textSize);
            this.fontHeight = KeyboardUtils.getFontHeight(this.textPaint);
        }
    }

    private void initFramePaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d911ce892a998acb3400af85227429f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d911ce892a998acb3400af85227429f");
            return;
        }
        // An outline-only stroke in frameColor, strokeWidth pixels wide, used for the cell frame.
        if (this.framePaint == null) {
            this.framePaint = new Paint();
            this.framePaint.setColor(this.frameColor);
            this.framePaint.setStyle(Paint.Style.STROKE);
            this.framePaint.setStrokeWidth(this.strokeWidth);
            this.framePaint.setDither(true);
            this.framePaint.setAntiAlias(true);
        }
        // The text and cursor paints are ensured too, because onDraw uses all three once cells are
        // set.
        initTextPaint();
        initCursorPaint();
    }

    private void initCursorPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "047c764475fa2bdb7ea124e885040974", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "047c764475fa2bdb7ea124e885040974");
            return;
        }
        // A solid fill in cursorColor for the cursor bar.
        if (this.cursorPaint == null) {
            this.cursorPaint = new Paint();
            this.cursorPaint.setColor(this.cursorColor);
            this.cursorPaint.setStyle(Paint.Style.FILL);
            this.cursorPaint.setDither(true);
            this.cursorPaint.setStrokeCap(Paint.Cap.SQUARE);
            this.cursorPaint.setAntiAlias(true);
        }
    }

    private void requestStarBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63339eba29c01fc6091ead248e98fec5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63339eba29c01fc6091ead248e98fec5");
            return;
        }
        // Checked twice: the unlocked test skips the lock when a load is done or pending, and the
        // test under the lock stops two threads from queueing two loads.
        if (this.starBitmap == null && !this.starLoading) {
            synchronized (this) {
                if (this.starBitmap == null && !this.starLoading) {
                    this.starLoading = true;
                    this.loadExecutor.execute(() -> runLoadStarBitmap(this));
                }
            }
        }
    }

    private void loadStarBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "330c706ca6f34645f7798cb893219ebc", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "330c706ca6f34645f7798cb893219ebc");

            return;

        }

        // Runs on the executor thread. It decodes the star drawable, tints it with the configured
        // primary colour, records the whole bitmap as the source rectangle and sizes it to a
        // quarter of the current cell width. starLoading is cleared last, so after a null result a
        // later setInputType call can queue another load.
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), YodaResources.DrawableRes2.yoda_pwd_star);

        this.starBitmap = BitmapUtils.tintBitmap(decodeResource, UiConfigManager.getConfig().getPrimaryColor());

        if (this.starBitmap != null) {
            this.starBitmapRect = new Rect(0, 0, this.starBitmap.getWidth(), this.starBitmap.getHeight());
        }

        this.bitmapSize = this.cellWidth / 4.0f;
        this.starLoading = false;
    }

    private boolean isPasswordMode() {
        // 128 is InputType.TYPE_TEXT_VARIATION_PASSWORD and 16 is TYPE_NUMBER_VARIATION_PASSWORD,
        // alone or with their class (1 text, 2 number; 15 masks the class, 4080 the variation).
        // Either one masks the cells with the star.
        int inputClass = this.inputType & InputType.TYPE_MASK_CLASS;
        int variation = this.inputType & InputType.TYPE_MASK_VARIATION;
        return this.passwordMode || (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD && (inputClass == 0 || inputClass == InputType.TYPE_CLASS_TEXT))
                || (variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD && (inputClass == 0 || inputClass == InputType.TYPE_CLASS_NUMBER));
    }

    private void scheduleCursorBlink() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d0df2523cb593659e09a9ae1a907efd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d0df2523cb593659e09a9ae1a907efd");
        } else {
            // Posts showKeyboardFor to the view's message queue to run after 200 ms; it shows the
            // soft keyboard.
            postDelayed(() -> showKeyboardFor(this), 200);
        }
    }

    private void showKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2ed96b73ae951715d1f47a591bd22a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2ed96b73ae951715d1f47a591bd22a1");
        } else {
            KeyboardUtils.showKeyboard(this);
        }
    }

    /**
     * Static bridges for the lambdas: runLoadStarBitmap runs on the loader thread, the focus and
     * touch pairs serve the two constructors' listeners, and showKeyboardFor is the delayed task.
     */
    public static void runLoadStarBitmap(TextSuccessInputView inputView) {
        inputView.loadStarBitmap();
    }

    public static void handleFocusChange(TextSuccessInputView inputView, View view, boolean hasFocus) {
        inputView.updateFocusState(view, hasFocus);
    }

    public static boolean handleTouch(TextSuccessInputView inputView, View view, MotionEvent motionEvent) {
        return inputView.onViewTouch(view, motionEvent);
    }

    public static void showKeyboardFor(TextSuccessInputView inputView) {
        inputView.showKeyboard();
    }

    public static void forwardFocusChange(TextSuccessInputView inputView, View view, boolean hasFocus) {
        inputView.updateFocusState(view, hasFocus);
    }

    public static boolean forwardTouch(TextSuccessInputView inputView, View view, MotionEvent motionEvent) {
        return inputView.onViewTouch(view, motionEvent);
    }
}
