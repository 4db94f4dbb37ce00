/*
 * Draws a square, padding-inset image that switches between an unchecked background bitmap and a
 * success bitmap according to a boolean checked state. The constructors decode the unchecked
 * bitmap up front. onMeasure forces a square size, onLayout records the drawing rectangle in
 * bounds, and onDraw scales whichever bitmap matches the state into that rectangle. setChecked and
 * setColor return this so calls can be chained. A real state change triggers a redraw and, when a
 * listener is present, a posted task. Each method except postNotify first offers the call to
 * PatchProxy, which can take it over and skip the body.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings({"FieldCanBeLocal", "unused", "ResourceAsColor"})
public class RoundCheckBox extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Unchecked-state image, decoded once at construction; it stays null if decoding throws, and
    // onDraw then draws nothing for that state.
    private Bitmap backgroundBitmap = null;
    // Checked-state image, decoded lazily by ensureResources the first time a checked state is
    // drawn.
    private Bitmap successBitmap = null;
    // Created by setColor or, if that was never called, with a default colour by ensureResources;
    // each initPaint call replaces it with a new Paint.
    private Paint paint = null;

    // Destination rectangle for both bitmaps: the view's area minus padding. It stays empty until
    // the first layout with changed set, so a draw before that covers no pixels.
    private RectF bounds = new RectF();

    // setChecked posts a notification only when this is non-null.
    private SelectionCallback<Boolean> listener = null;
    private boolean checked = false;

    public RoundCheckBox(Context context) {
        super(context);
        // When PatchProxy.isSupport reports a replacement for this call, accessDispatch runs it
        // instead and the else branch, which loads the unchecked bitmap, is skipped; the other
        // constructors follow the same shape.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0d508910f624a6313e88a7060b888d44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0d508910f624a6313e88a7060b888d44");
        } else {
            loadBackgroundBitmap();
        }
    }

    public RoundCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8d31a33e791dbea97e0fbe0a99a6d7ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8d31a33e791dbea97e0fbe0a99a6d7ce");
        } else {
            loadBackgroundBitmap();
        }
    }

    public RoundCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1d0ad2ac4041472df30688b1c90a8ef9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1d0ad2ac4041472df30688b1c90a8ef9");
        } else {
            loadBackgroundBitmap();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoundCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "55ca2c51b1850b54544834325964aa9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "55ca2c51b1850b54544834325964aa9c");
        } else {
            loadBackgroundBitmap();
        }
    }

    /**
     * 预先加载 yoda_roundcheckbox_bg_normal （在未勾选状态使用的背景）
     */
    private void loadBackgroundBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b4a7231723feaf9ca42f877fb33c6e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b4a7231723feaf9ca42f877fb33c6e5");
            return;
        }
        try {
            // Any exception from decoding is swallowed so construction does not fail on the
            // resource; backgroundBitmap then remains null and onDraw checks for that.
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), YodaResources.DrawableRes2.yoda_roundcheckbox_bg_normal);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "06c66c57d3272017ed0ba322d10d5dbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "06c66c57d3272017ed0ba322d10d5dbd");
            return;
        }
        int widthResult, heightResult;
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Integer.MIN_VALUE is the value of MeasureSpec.AT_MOST, so for AT_MOST or UNSPECIFIED the
        // width falls back to 20dp whatever size is offered, and only EXACTLY uses the given size.
        if (Integer.MIN_VALUE == widthMode || MeasureSpec.UNSPECIFIED == widthMode) {
            widthResult = (int) DimenUtils.dpToPx(20.0F);
        } else {
            widthResult = widthSize;
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Height follows the same rule as width.
        if (Integer.MIN_VALUE == heightMode || MeasureSpec.UNSPECIFIED == heightMode) {
            heightResult = (int) DimenUtils.dpToPx(20.0F);
        } else {
            heightResult = heightSize;
        }

        // The smaller side wins so the box is always square; e.g. an EXACTLY width of 120px with
        // an AT_MOST height on a 3x-density screen gives a 60px height and a 60x60 view.
        int size = Math.min(widthResult, heightResult);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "cba16d6a22c52efcf1306a3d4c71c0a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "cba16d6a22c52efcf1306a3d4c71c0a7");
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // bounds is recomputed only when the frame changed; e.g. a 60x60 view with 5px padding on
        // every side gets bounds (5, 5, 55, 55).
        if (changed) {
            bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
    }

    public RoundCheckBox setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "43e3c019b8bc52a62880232e4867efda", 4611686018427387904L)) {
            return (RoundCheckBox) PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "43e3c019b8bc52a62880232e4867efda");
        }
        // Setting the current value again is a no-op: no notification and no redraw.
        if (this.checked != checked) {
            this.checked = checked;
            if (listener != null) {
                // The task built by RoundCheckBoxTask.create runs on a later turn of the view's
                // message queue, after setChecked has returned.
                post(RoundCheckBoxTask.create(this));
            }
            invalidate();
        }
        return this;
    }

    /**
     * 勾选状态改变时，会通知监听者
     */
    private void notifyListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41fd13dc0d1c6e07a71639cb4afca256", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41fd13dc0d1c6e07a71639cb4afca256");
            return;
        }
        // Reads checked at the moment this runs, not when a change was made, and needs listener to
        // be non-null, which setChecked checks before posting.
        listener.onSelectionChanged(checked);
    }

    public RoundCheckBox setColor(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "a23562f78dafc33952aa7138f8714c86", 4611686018427387904L)) {
            return (RoundCheckBox) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "a23562f78dafc33952aa7138f8714c86");
        }
        // Replaces the paint and redraws; because ensureResources builds a paint only when none
        // exists, a colour set here before the first checked draw is kept.
        initPaint(color);
        invalidate();
        return this;
    }

    /**
     * 如果没有设置paint，或者没有successBitmap，就创建一个
     */
    private void ensureResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d6f9e441af7c3568c283003a7c54895", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d6f9e441af7c3568c283003a7c54895");
            return;
        }
        if (paint == null) {
            // Default colour, used only when setColor has not been called.
            initPaint(Color.parseColor("#06c1ae"));
        }
        if (successBitmap == null) {
            // A null result leaves successBitmap null, so each later checked draw tries the decode
            // again.
            successBitmap = BitmapFactory.decodeResource(getResources(), YodaResources.DrawableRes2.ninediagram_verify_success);
        }
    }

    /**
     * i just make the paint here
     */
    private void initPaint(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "c6c8d42c2ebbad5bdd5c2c0a306d3015", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "c6c8d42c2ebbad5bdd5c2c0a306d3015");
            return;
        }
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "3dcad02152c4271cdec905876bc16a95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "3dcad02152c4271cdec905876bc16a95");
            return;
        }
        super.onDraw(canvas);
        // A null src rectangle draws the whole bitmap scaled into bounds, and a null Paint uses
        // default drawing.
        if (!checked) {
            if (backgroundBitmap != null) {
                canvas.drawBitmap(backgroundBitmap, null, bounds, null);
            }
        } else {
            // Resources for the checked state are created on the first checked draw, not at
            // construction.
            ensureResources();
            if (successBitmap != null) {
                canvas.drawBitmap(successBitmap, null, bounds, null);
            }
        }
    }

    // Static entry that forwards to the instance's notifyListener; checkBox must be non-null and
    // must have a listener set.
    public static void postNotify(RoundCheckBox checkBox) {
        checkBox.notifyListener();
    }
}
