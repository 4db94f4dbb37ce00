/*
 * Draws a span's text as a rounded tag with an optional gradient or solid background, an optional
 * outline and centered text. The constructor stores the color strings and gradient, converts the
 * dp sizes, loads resource colors and builds a separate textPaint. getSize measures the text at
 * the tag's text size plus padding and caches the width and font spacing. draw then uses those
 * cached values to lay out the box, so getSize must run first. Every color string goes through
 * parseColorOr, which falls back to a default when a string is empty or cannot be parsed.
 */
package com.meituan.retail.c.android.widget.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.c.android.model.style.GradientColor;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带边框的标签
 * 1. 背景可用纯色，或者渐变色
 * 2. 文字和边框可用纯色
 * 3. 支持圆角
 */
public class TagSpan extends ReplacementSpan {

	public static ChangeQuickRedirect redirectTarget;
	/**
	 * Default sizes in dp. minWidthDp also serves as the fallback value in setMinWidth, and
	 * textSizeDp as the fallback in setTextSize.
	 */
	private static float strokeWidthDp = 0.5f;
	private static int radiusDp = 3;
	private static int paddingDp = 4;
	private static int textSizeDp = 10;
	private static int minWidthDp = 15;

	/**
	 * Color strings. An empty or null value means the matching part is not drawn (stroke, fill) or
	 * uses a default color (text).
	 */
	private String strokeColorName;
	private String fillColorName;
	private String textColorName;
	private GradientColor gradient;

	private int textSizePx;
	private int strokeWidthPx;
	private int radiusPx;
	private int paddingPx;
	private int minWidthPx;

	/**
	 * Set by getSize and read by draw.
	 */
	private int textWidth;
	private int fontHeight;

	/**
	 * Kept apart from the host paint, so the tag text's size, color and center alignment do not
	 * depend on the surrounding text style.
	 */
	private Paint textPaint;

	private int whiteColor;
	private int transparentColor;
	private int primaryColor;

	/**
	 * @param strokeColorName 标签边框颜色字符串，如 "#FFFF8000"
	 * @param fillColorName   标签填充颜色字符串
	 * @param textColorName   标签文字颜色，如 "#FFFFFFFF"
	 * @param gradient        渐变色
	 */
	public TagSpan(String strokeColorName, String fillColorName, String textColorName, GradientColor gradient) {
		if (PatchProxy.isSupport(new Object[]{strokeColorName, fillColorName, textColorName, gradient}, this, redirectTarget, false, "8a81dd6c2f05b66d7afb7964d51e888b", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{strokeColorName, fillColorName, textColorName, gradient}, this, redirectTarget, false, "8a81dd6c2f05b66d7afb7964d51e888b");
			return;
		}
		this.fillColorName = fillColorName;
		this.strokeColorName = strokeColorName;
		this.textColorName = textColorName;
		this.gradient = gradient;
		// initDimens must run before initPaint, because initPaint reads textSizePx and
		// primaryColor. In the reverse order, textPaint would get size 0 and color 0.
		initDimens();
		initPaint();
	}

	private void initPaint() {
		if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "448fc4d8616ee9b9d0466ba8eb5e0177", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "448fc4d8616ee9b9d0466ba8eb5e0177");
			return;
		}
		textPaint = new Paint();
		textPaint.setTextSize(textSizePx);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
		textPaint.setFakeBoldText(false);
		// An empty text color uses primaryColor directly. A non-empty but unparsable one also ends
		// up as primaryColor through parseColorOr.
		if (!TextUtils.isEmpty(textColorName)) {
			textPaint.setColor(parseColorOr(textColorName, primaryColor));
		} else {
			textPaint.setColor(primaryColor);
		}
		// With CENTER alignment, the x passed to drawText is the middle of the text, which is why
		// draw passes rf.centerX().
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	private void initDimens() {
		if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "446818b3e23e870d9e4d3d6e19debe25", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "446818b3e23e870d9e4d3d6e19debe25");
			return;
		}
		Context context = AppDelegate.getAppContext();
		strokeWidthPx = ScreenUtils.dpToPx(context, strokeWidthDp);
		radiusPx = ScreenUtils.dpToPx(context, radiusDp);
		paddingPx = ScreenUtils.dpToPx(context, paddingDp);
		textSizePx = ScreenUtils.dpToPx(context, textSizeDp);
		minWidthPx = ScreenUtils.dpToPx(context, minWidthDp);

		// Resource colors are resolved once here and used as fallbacks: white for fill and
		// gradient ends, transparent for the stroke, primary for the text.
		whiteColor = ContextCompat.getColor(context, ControlsResources.color.white);
		primaryColor = ContextCompat.getColor(context, ControlsResources.color.maicai_controls_colorPrimary);
		transparentColor = ContextCompat.getColor(context, ControlsResources.color.maicai_controls_transparent);
	}

	@Override
	public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, redirectTarget, false, "1c9689918fded3e6f11e7bd093cebe93", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, redirectTarget, false, "1c9689918fded3e6f11e7bd093cebe93")).intValue();
		}
		// fontHeight is read before the host paint's text size changes, so it reflects the
		// surrounding line's font. The text is then measured at the tag size: a measured width of
		// 24 with paddingPx 8 gives 24 + 16 = 40. fm is left untouched, so the line height is not
		// changed.
		fontHeight = (int) paint.getFontSpacing();
		paint.setTextSize(textSizePx);
		textWidth = (int) paint.measureText(text, start, end) + paddingPx * 2;
		return textWidth;
	}

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
		if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, redirectTarget, false, "5cc8bb847753e014f93f64b5320c8001", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, redirectTarget, false, "5cc8bb847753e014f93f64b5320c8001");
			return;
		}
		// Empty text returns before anything is drawn, including the background and outline.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		// This uses textWidth and fontHeight cached by the last getSize call, so getSize must run
		// before draw. With fontHeight 40 and minWidthPx 30, delta is 5, which gives a box from
		// top+5 to top+35. delta goes negative when minWidthPx is greater than fontHeight.
		int delta = (fontHeight - minWidthPx) / 2;
		RectF rf = new RectF(x, top + delta, textWidth + x, top + fontHeight - delta);
		// The background is filled first so that the outline drawn next sits on top of it.
		drawBackground(paint, canvas, rf);
		if (!TextUtils.isEmpty(strokeColorName)) {
			// An unparsable stroke color falls back to transparentColor.
			paint.setColor(parseColorOr(strokeColorName, transparentColor));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidthPx);
			canvas.drawRoundRect(rf, radiusPx, radiusPx, paint);
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float textTop = fm.top;
		float textBottom = fm.bottom;
		// This moves the baseline so the glyph box is centered vertically. With fm.top -12 and
		// fm.bottom 3, the baseline is centerY + 6 - 1.5; for centerY 20 that gives 24.5,
		// truncated to 24.
		int baseLineY = (int) (rf.centerY() - textTop / 2 - textBottom / 2);
		canvas.drawText(text, start, end, rf.centerX(), baseLineY, textPaint);
	}

	private void drawBackground(Paint paint, Canvas canvas, RectF rf) {
		if (PatchProxy.isSupport(new Object[]{paint, canvas, rf}, this, redirectTarget, false, "20a4b2ca9242f7d1876554c1a5634cdb", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{paint, canvas, rf}, this, redirectTarget, false, "20a4b2ca9242f7d1876554c1a5634cdb");
			return;
		}
		// A non-null gradient takes precedence over fillColorName. If both are absent, no
		// background is drawn.
		if (gradient != null) {
			int startColor = parseColorOr(gradient.fromColor, whiteColor);
			int endColor = parseColorOr(gradient.toColor, whiteColor);
			// The endpoints are chosen from gradient.direction. For example, direction 4 gives x
			// from left to right and y from bottom to top, so the gradient runs from the
			// bottom-left corner to the top-right corner.
			int x1 = horizontalEdge(rf, gradient.direction, true);
			int y1 = verticalEdge(rf, gradient.direction, true);
			int x2 = horizontalEdge(rf, gradient.direction, false);
			int y2 = verticalEdge(rf, gradient.direction, false);
			// The shader is cleared after the fill so it does not stay on the shared paint.
			paint.setShader(new LinearGradient(x1, y1, x2, y2, startColor, endColor, Shader.TileMode.MIRROR));
			canvas.drawRoundRect(rf, radiusPx, radiusPx, paint);
			paint.setShader(null);
		} else if (!TextUtils.isEmpty(fillColorName)) {
			paint.setColor(parseColorOr(fillColorName, whiteColor));
			canvas.drawRoundRect(rf, radiusPx, radiusPx, paint);
		}
	}

	// direction：1 左到右，2 上到下，3 左上到右下，4 左下到右上
	private int horizontalEdge(RectF rectF, int direction, boolean start) {
		if (PatchProxy.isSupport(new Object[]{rectF, new Integer(direction), new Byte(start ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, "f41e72592e31fdc3300e3794bda573aa", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{rectF, new Integer(direction), new Byte(start ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, "f41e72592e31fdc3300e3794bda573aa")).intValue();
		}
		// Direction 2 returns the left edge for both endpoints, so the gradient has no horizontal
		// change. Any direction other than 2 runs from left to right.
		switch (direction) {
			case 1:
			case 3:
			case 4:
				return (int) (start ? rectF.left : rectF.right);
			case 2:
				return (int) rectF.left;
			default:
				return (int) (start ? rectF.left : rectF.right);
		}
	}

	// direction：1 左到右，2 上到下，3 左上到右下，4 左下到右上
	private int verticalEdge(RectF rectF, int direction, boolean start) {
		if (PatchProxy.isSupport(new Object[]{rectF, new Integer(direction), new Byte(start ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, "798373296c7a8dcd5615b3e4218c34a2", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{rectF, new Integer(direction), new Byte(start ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, "798373296c7a8dcd5615b3e4218c34a2")).intValue();
		}
		// Direction 1 and any unlisted value return the top edge for both endpoints, which gives a
		// purely horizontal gradient. Together with horizontalEdge, an unknown direction behaves
		// like direction 1.
		switch (direction) {
			case 1:
				return (int) rectF.top;
			case 2:
				return (int) (start ? rectF.top : rectF.bottom);
			case 3:
				return (int) (start ? rectF.top : rectF.bottom);
			case 4:
				return (int) (start ? rectF.bottom : rectF.top);
			default:
				return (int) rectF.top;
		}
	}

	private int parseColorOr(String colorString, int defaultColor) {
		if (PatchProxy.isSupport(new Object[]{colorString, new Integer(defaultColor)}, this, redirectTarget, false, "58ff5de59b9f72e496d9961dada99106", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{colorString, new Integer(defaultColor)}, this, redirectTarget, false, "58ff5de59b9f72e496d9961dada99106")).intValue();
		}
		int color = defaultColor;
		// A null or empty string returns the default without attempting to parse.
		if (TextUtils.isEmpty(colorString)) {
			return color;
		}
		try {
			// Color.parseColor throws on unrecognized input; the exception is caught and the
			// default is kept.
			color = Color.parseColor(colorString);
		} catch (Exception ex) {
			// 解析失败时使用默认颜色
		}
		return color;
	}

	public void setTextSize(int textSizeSp) {
		if (PatchProxy.isSupport(new Object[]{new Integer(textSizeSp)}, this, redirectTarget, false, "1214bce4baaff642dd71bcd9825fafa5", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(textSizeSp)}, this, redirectTarget, false, "1214bce4baaff642dd71bcd9825fafa5");
			return;
		}
		// Zero or negative values fall back to the default of 10. The value goes through dpToPx,
		// so it is treated as dp. Later getSize calls and textPaint both use textSizePx.
		if (textSizeSp <= 0) {
			textSizeSp = textSizeDp;
		}
		// textPaint is updated right away, and textSizePx is also picked up by the next getSize
		// call for measuring.
		textSizePx = ScreenUtils.dpToPx(AppDelegate.getAppContext(), textSizeSp);
		textPaint.setTextSize(textSizePx);
	}

	public void setMinWidth(int minWidthDp) {
		if (PatchProxy.isSupport(new Object[]{new Integer(minWidthDp)}, this, redirectTarget, false, "c1f5c13fe4974c56fe668693ae903805", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(minWidthDp)}, this, redirectTarget, false, "c1f5c13fe4974c56fe668693ae903805");
			return;
		}
		// The parameter shadows the static field, so TagSpan.minWidthDp is needed to reach the
		// default. minWidthPx is read only in draw, where it sets the box's vertical inset;
		// getSize does not use it.
		if (minWidthDp <= 0) {
			minWidthDp = TagSpan.minWidthDp;
		}
		minWidthPx = ScreenUtils.dpToPx(AppDelegate.getAppContext(), minWidthDp);
	}
}
