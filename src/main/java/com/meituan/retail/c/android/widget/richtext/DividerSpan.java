/*
 * Draws a thin vertical divider between pieces of text, centered vertically in the line. getSize
 * reserves paddingPx on each side of lineWidthPx. It also caches the font height and the offset
 * that centers a line of lineHeightPx inside it. draw reads those cached values, so it relies on
 * getSize having run first for the current paint.
 */
package com.meituan.retail.c.android.widget.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 竖线分割居中
 */
public class DividerSpan extends ReplacementSpan {

	/**
	 * Passed to every PatchProxy check in this class; when a check reports support, the call goes
	 * to accessDispatch and the method body is skipped.
	 */
	public static ChangeQuickRedirect redirectTarget;
	private int paddingPx;
	private int lineWidthPx;
	private int lineHeightPx;

	private int fontHeight;
	private int topOffset;

	private int lineColor;
	private RectF rect;

	public DividerSpan(int color) {
		if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, redirectTarget, false, "da04ecd9641c59fbcad4483bca8b680a", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, redirectTarget, false, "da04ecd9641c59fbcad4483bca8b680a");
			return;
		}
		lineColor = color;
		Context context = AppDelegate.getAppContext();
		// Sizes are converted from dp once, with the application context. For example, with
		// paddingPx 5 and lineWidthPx 2, getSize returns 5*2+2 = 12.
		paddingPx = ScreenUtils.dpToPx(context, 2.5f);
		lineWidthPx = ScreenUtils.dpToPx(context, 1.0f);
		lineHeightPx = ScreenUtils.dpToPx(context, 7.0f);
		rect = new RectF();
	}

	@Override
	public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, redirectTarget, false, "208021ebdacc27a50dc1fb74de2a0b0f", 4611686018427387904L)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, redirectTarget, false, "208021ebdacc27a50dc1fb74de2a0b0f")).intValue();
		}
		// The float font spacing is truncated to int. With fontHeight 40 and lineHeightPx 14,
		// topOffset is (40-14)/2 = 13, so the line spans top+13 to top+27. If lineHeightPx exceeds
		// fontHeight, topOffset goes negative and the line extends past the font height.
		fontHeight = (int) paint.getFontSpacing();
		topOffset = (fontHeight - lineHeightPx) / 2;
		return paddingPx * 2 + lineWidthPx;
	}

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
		if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, redirectTarget, false, "4b75ff3b181d663159d147a69a9f5d94", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, redirectTarget, false, "4b75ff3b181d663159d147a69a9f5d94");
			return;
		}
		// The single rect field is reused on every draw instead of allocating a new one. The left
		// edge sits paddingPx to the right of x, and the vertical edges come from the values
		// cached in getSize.
		rect.set(paddingPx + x, topOffset + top, paddingPx + x + 1.0f, top + fontHeight - topOffset);
		paint.setColor(lineColor);
		// setAlpha is called after setColor, so it replaces the color's own alpha with 204 of 255,
		// which is 80% opacity.
		paint.setAlpha(204);
		canvas.drawRect(rect, paint);
	}
}
