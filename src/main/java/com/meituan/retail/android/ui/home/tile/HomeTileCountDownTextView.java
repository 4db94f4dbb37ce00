/*
 * Draws a three-box count-down: one background bitmap is scaled into three equal square boxes
 * placed left to right with a fixed gap. A value is centred in each box, and a separator is
 * centred in each gap. initLayout works out every rectangle, x position and the shared baseline
 * once, from dimension resources, during construction. setHmsBgBitmap and setHmsGapTextColor set
 * the look, setTime stores the three formatted values and invalidates, and onDraw paints from that
 * stored state. Nothing at all is drawn until a background bitmap has been set.
 */
package com.meituan.retail.android.ui.home.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.retail.c.android.home.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Draws an hours:minutes:seconds count-down, each value on its own bitmap background.
 */
public class HomeTileCountDownTextView extends View {


private String TAG = "HomeTileCountDownTextView";


    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays null until setHmsBgBitmap runs; while it is null onDraw returns before drawing
     * anything, text included.
     */
    private Bitmap hmsBgBitmap;
    /**
     * Shared y of every drawText call, so all five strings sit on one baseline.
     */
    private int textBaseline;

    private RectF hourRect;
    private RectF minuteRect;
    private RectF secondRect;

    private String hourText = "";
    private String minuteText = "";
    private String secondText = "";
    private String separator = ":";

    /**
     * Centre x of each box; the text paint is centre-aligned, so these are the midpoints of the
     * drawn values.
     */
    private int hourX;
    private int minuteX;
    private int secondX;

    /**
     * Centre x of the gap between the hour and minute boxes, where the first separator is drawn.
     */
    private int hmsGapX1;

    private int hmsGapX2;

    /**
     * Colour of the separators only; it is 0 until setHmsGapTextColor runs, and 0 as an ARGB
     * colour is fully transparent, so separators draw invisibly before then.
     */
    private int hmsGapColor;
    private int textColor = Color.WHITE;
    private Paint textPaint;
    private Paint bitmapPaint;

    public HomeTileCountDownTextView(Context context) {
        super(context);
        // If PatchProxy.isSupport reports a redirect, the call is handed to accessDispatch and the
        // rest of the body, including initLayout, is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "fb92083a3775c2b610190d7c07cacf39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "fb92083a3775c2b610190d7c07cacf39");
            return;
        }
        initLayout();
    }

    public HomeTileCountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "fafe3d37ed4e8ca2fad31d6bbd38d5ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "fafe3d37ed4e8ca2fad31d6bbd38d5ac");
            return;
        }
        initLayout();
    }

    public HomeTileCountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "aad8f22dfd25c9a2bf3bdb5442720111", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "aad8f22dfd25c9a2bf3bdb5442720111");
            return;
        }
        initLayout();
    }


    /**
     * Must run before the first onDraw, because onDraw dereferences both paints and all three
     * rectangles.
     */
    private void initLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7e3a4c6709096c4bb43b3cc7aa7c29bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7e3a4c6709096c4bb43b3cc7aa7c29bb");
            return;
        }

        int hmsBgSize = getResources().getDimensionPixelSize(R.dimen.home_tile_count_down_image_size_bg);
        int hmsGap = getResources().getDimensionPixelSize(R.dimen.home_tile_count_down_image_hms_gap);
        int textSize = getResources().getDimensionPixelSize(R.dimen.home_tile_count_down_text_size);
        // The text is capped at half the box size when it would not fit; for example, a 40px box
        // with 44px text gives 20px text, and equal sizes are halved too.
        if (textSize >= hmsBgSize) {
            textSize = hmsBgSize / 2;
        }

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);

        bitmapPaint = new Paint();
        // fm.top is negative and fm.bottom positive, so subtracting half their sum lowers the
        // baseline below the box centre; for a 40px box with top -20 and bottom 5 this gives 20 +
        // 10 - 2.5 = 27.5, truncated to 27.
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        // for: 计算基线的绘制位置，保证 整个文本 垂直中心在控件垂直中心
        textBaseline = (int) (hmsBgSize / 2 - fm.top / 2f - fm.bottom / 2f);

        // The boxes are hmsBgSize square and start at multiples of hmsBgSize + hmsGap; with size
        // 40 and gap 10 they span x 0–40, 50–90 and 100–140, a total width of 3 * size + 2 * gap.
        hourRect = new RectF(0, 0, hmsBgSize, hmsBgSize);
        minuteRect = new RectF(hmsBgSize + hmsGap, 0, hmsBgSize * 2 + hmsGap, hmsBgSize);
        secondRect = new RectF(hmsBgSize * 2 + 2 * hmsGap, 0, hmsBgSize * 3 + 2 * hmsGap, hmsBgSize);


        // With the same 40 and 10: hourX 20, hmsGapX1 45, minuteX 70, hmsGapX2 95, secondX 120,
        // each the centre of its box or gap, with half pixels truncated by the int casts.
        hourX = (int) (hmsBgSize / 2f);
        hmsGapX1 = (int) (hmsBgSize + hmsGap / 2f);


        minuteX = (int) (hmsBgSize + hmsGap + hmsBgSize / 2f);
        hmsGapX2 = (int) (hmsBgSize * 2 + hmsGap + hmsGap / 2f);


        secondX = (int) (hmsBgSize * 2 + hmsGap * 2 + hmsBgSize / 2f);

    }

    /**
     * decodeResource returns null when the resource cannot be decoded, which leaves the view
     * blank; nothing is invalidated here, so a new bitmap appears on the next redraw, such as the
     * one setTime triggers.
     */
    public void setHmsBgBitmap(@DrawableRes int hmsBgRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(hmsBgRes)}, this, patchRedirect, false, "98576faae009a021ebee9429ffe9b209", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(hmsBgRes)}, this, patchRedirect, false, "98576faae009a021ebee9429ffe9b209");
            return;
        }
        hmsBgBitmap = BitmapFactory.decodeResource(getResources(), hmsBgRes);
    }

    /**
     * The colour resource is resolved to an ARGB int right away; as with setHmsBgBitmap, no redraw
     * is requested.
     */
    public void setHmsGapTextColor(@ColorRes int colorRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorRes)}, this, patchRedirect, false, "2b8efe122886e1b9ecfc6b0821aa23fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorRes)}, this, patchRedirect, false, "2b8efe122886e1b9ecfc6b0821aa23fc");
            return;
        }
        hmsGapColor = ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * time[0], time[1] and time[2] become the hour, minute and second text, in that order.
     */
    public void setTime(@Size(value = 3) long[] time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, patchRedirect, false, "cb6a8bdd56d1948aeeb32d5c891c3d74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{time}, this, patchRedirect, false, "cb6a8bdd56d1948aeeb32d5c891c3d74");
            return;
        }
        // A null array, or one whose length is not 3, is ignored and the previous text stays on
        // screen.
        if (time == null || time.length != 3) {
            return;
        }
        Context ctx = getContext();
        // All three values go through the same format string resource, each passed as its long
        // argument.
        hourText = ctx.getString(R.string.maicai_controls_sec_kill_time_unit, time[0]);
        minuteText = ctx.getString(R.string.maicai_controls_sec_kill_time_unit, time[1]);
        secondText = ctx.getString(R.string.maicai_controls_sec_kill_time_unit, time[2]);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "e3a8f385e9143d02be0b35983cd4d680", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "e3a8f385e9143d02be0b35983cd4d680");
            return;
        }
        if (hmsBgBitmap == null) {
            return;
        }

        // Backgrounds go down first so the text drawn afterwards lands on top; the null source
        // rectangle scales the whole bitmap into each box.
        canvas.drawBitmap(hmsBgBitmap, null, hourRect, bitmapPaint);
        canvas.drawBitmap(hmsBgBitmap, null, minuteRect, bitmapPaint);
        canvas.drawBitmap(hmsBgBitmap, null, secondRect, bitmapPaint);

        // One paint serves all five strings, so its colour is reset before each: textColor for the
        // values, hmsGapColor for the separators.
        textPaint.setColor(textColor);
        canvas.drawText(hourText, hourX, textBaseline, textPaint);

        textPaint.setColor(hmsGapColor);
        canvas.drawText(separator, hmsGapX1, textBaseline, textPaint);

        textPaint.setColor(textColor);
        canvas.drawText(minuteText, minuteX, textBaseline, textPaint);

        textPaint.setColor(hmsGapColor);
        canvas.drawText(separator, hmsGapX2, textBaseline, textPaint);

        textPaint.setColor(textColor);
        canvas.drawText(secondText, secondX, textBaseline, textPaint);
    }
}
